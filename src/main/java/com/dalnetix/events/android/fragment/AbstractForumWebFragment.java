/*
 * Shows the current forum's content in a WebView, either by loading a URL or by rendering HTML
 * into a bundled template with configurable CSS. Subclasses decide what text to show through
 * formatForumContent and whether that text is a URL through shouldLoadUrl. onCreateView binds the
 * layout views. onActivityCreated then builds the WebView, starts the forum loader and requests
 * the configuration. Both results arrive asynchronously and each calls configureViews (the forum
 * only when non-null), so the page is drawn again when the second one arrives. reload syncs the
 * forum in the background and then reads it again through the same loader.
 */
package com.dalnetix.events.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.loader.EntityByIdLoader;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.parsing.Configuration;
import com.dalnetix.events.android.tasks.ForumSyncTask;
import com.dalnetix.events.android.tasks.SyncListener;
import com.dalnetix.events.android.util.ConfigurationCallback;
import com.dalnetix.events.android.util.ConfigurationRepository;
import com.dalnetix.events.android.util.FontUtils;
import com.dalnetix.events.android.util.StreamUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Locale;

public abstract class AbstractForumWebFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Forum>, ConfigurationCallback {
    
    static final String TAG = AbstractForumWebFragment.class.getSimpleName();
    /**
     * Last loaded forum; set to null whenever a load starts or the loader resets, so a
     * configuration callback in between renders nothing.
     */
    protected Forum forum;
    /**
     * Stays null until onConfigurationReady runs; until then loadStringContent renders without
     * configuration CSS.
     */
    protected Configuration configuration;
    /**
     * Parent view from the inflated layout that receives the WebView built in onActivityCreated.
     */
    protected ViewGroup container;
    /**
     * Created in code in onActivityCreated rather than inflated, so it is null before that;
     * showLoading and configureViews must not run earlier.
     */
    protected WebView webView;
    protected TextView emptyView;
    protected ProgressBar progressBar;
    
    
    /**
     * Held as a field so every sync task started by reload gets the same listener, which calls
     * back into this fragment.
     */
    private SyncListener refreshListener = new ForumReloadListener(this);
    
    /**
     * Delegates all result handling to handleForumLoaded.
     */
    public void onLoadFinished(
                               Loader<Forum> theLoader, Forum theForum) {
        handleForumLoaded(theLoader, theForum);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "onCreateView");
        }
        
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        bindViews(view);
        return view;
        
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "onActivityCreated");
        }
        
        super.onActivityCreated(savedInstanceState);
        
        // The WebView and the typeface use the application context, which lives as long as the
        // app.
        Context ctx = getActivity().getApplicationContext();
        FontUtils.applyTypeface(ctx, emptyView, FontUtils.getDefaultTypeface(ctx));
        
        webView = new WebView(ctx);
        
        // Both clients come from overridable factory methods, so subclasses can supply their own
        // before any page loads.
        webView.setWebChromeClient(createWebChromeClient());
        webView.setWebViewClient(createWebViewClient());
        
        webView.setBackgroundColor(Color.WHITE);
        
        // Plugins, DOM storage and JavaScript are enabled before the first load, so every page
        // shown later runs with them.
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        
        webView.getSettings().setDomStorageEnabled( true);
        
        webView.getSettings().setJavaScriptEnabled( true);
        
        container.addView(webView);
        
        // The forum load and the configuration request run side by side; whichever finishes last
        // triggers the final configureViews.
        startLoadForum();
        
        ConfigurationRepository.getInstance(ctx).requestConfiguration(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // When isDataStale reports stale data, the loader is restarted so returning to the screen
        // reads the forum again.
        if (isDataStale()) {
            startLoadForum();
        }
    }
    
    /**
     * Returns the text to show; an empty or null result makes configureViews show the empty view
     * instead of the WebView.
     */
    protected abstract String formatForumContent(Forum forum);
    
    /**
     * True makes configureViews treat the formatted text as a URL to load; false renders it into
     * the HTML template.
     */
    protected abstract boolean shouldLoadUrl();
    
    /**
     * A null view leaves the container, progress bar and empty view fields unset.
     */
    protected void bindViews(View view) {
        
        if (view != null) {
            container = (ViewGroup) view.findViewById(R.id.Fragment_WebView_ViewGroup_Container);
            progressBar = (ProgressBar) view.findViewById(R.id.Fragment_WebView_ProgressBar);
            emptyView = (TextView) view.findViewById(R.id.Fragment_WebView_TextView_Empty_Data);
            
        }
    }
    
    /**
     * Called from onCreateLoader, which runs after onActivityCreated has built the WebView.
     */
    protected void showLoading() {
        
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "showLoading");
        }
        
        webView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        
    }
    
    /**
     * Syncs the forum in the background. When the sync ends, refreshListener reloads the forum from
     * the database. The task is also handed to the app through setActiveTask.
     */
    public void reload() {
        
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "refresh");
        }
        
        ForumSyncTask task = new ForumSyncTask(getActivity().getApplicationContext(), getDataManager(), getFragmentManager(),
                                               refreshListener);
        
        getApp().setActiveTask(task);
        
        // The sync task takes no input here; an empty array satisfies the varargs execute.
        task.execute(new Integer[0]);
    }
    
    /**
     * The progress bar is hidden in every case, even when forum is null and nothing else changes,
     * which happens when the configuration arrives before the forum.
     */
    protected void configureViews(Forum forum, Configuration configuration) {
        
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "configureViews");
        }
        
        progressBar.setVisibility(View.GONE);
        
        if (forum != null) {
            String lsContent = formatForumContent(forum);
            
            if (TextUtils.isEmpty(lsContent)) {
                webView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            
            else {
                webView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                
                if (shouldLoadUrl()) {
                    loadUrl(lsContent);
                }
                
                else {
                    loadStringContent(lsContent, configuration);
                }
            }
        }
        
        
    }
    
    protected WebChromeClient createWebChromeClient() {
        return new FragmentChromeClient(this);
    }
    
    protected WebViewClient createWebViewClient() {
        return new FragmentWebViewClient(this);
    }
    
    /**
     * Fills the raw webview_template with String.format, passing the configuration CSS as the
     * first argument and the forum HTML as the second, then loads the result as HTML.
     */
    protected void loadStringContent(String forumContent, Configuration configuration) {
        
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "loadStringContent");
        }
        
        if (!TextUtils.isEmpty(forumContent)) {
            // The resource locale is handed to String.format so locale-sensitive conversions in
            // the template follow the app's locale.
            Locale locale = getResources().getConfiguration().locale;
            
            String lsWebViewTemplate = StreamUtils.readStreamAsString(getResources().openRawResource(
                                                                                                     R.raw.webview_template));
            // Stays empty when there is no configuration or its CSS is empty, so the template
            // still receives two arguments.
            String lsConfigurationCSS = "";
            if (configuration != null && !TextUtils.isEmpty(configuration.getCss())) {
                String lsCSS = configuration.getCss();
                // Html.fromHtml turns HTML-escaped CSS into plain text, e.g. the entity &gt;
                // becomes >; when the result is not a SpannableStringBuilder the CSS is used as
                // received.
                Spanned lSpanned = Html.fromHtml(lsCSS);
                if (lSpanned instanceof SpannableStringBuilder) {
                    lsCSS = ((SpannableStringBuilder)lSpanned).toString();
                }
                lsConfigurationCSS = lsCSS;
            } 
            
            String lsFormattedContent = String.format(locale, lsWebViewTemplate,
                                                      lsConfigurationCSS, forumContent);
            if (EnvironmentConfig.verboseLogging) {
                Log.d(TAG, "loadStringContent - lsFormattedContent:\n\n" + lsFormattedContent);
            }
            
            webView.loadDataWithBaseURL("file:///android_asset/", lsFormattedContent,
                                        "text/html", "UTF-8", null);
        }
        
    }
    
    protected void loadUrl(String psUrl) {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "loadUrl");
        }
        
        // Empty or null URLs are ignored, leaving the WebView on whatever it showed before.
        if (!TextUtils.isEmpty(psUrl)) {
            if (EnvironmentConfig.verboseLogging) {
                Log.d(TAG, "loadUrl - psUrl:"+psUrl);
            }
            webView.loadUrl(psUrl);
        }
    }
    
    /**
     * restartLoader discards any earlier loader with this id and runs a new query, so the result
     * is never a cached earlier forum; the loader id is a string resource id, used as a unique
     * int.
     */
    protected void startLoadForum() {
        
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "startLoadForum");
        }
        
        forum = null;
        getLoaderManager().restartLoader(R.string.loader_id_forum_by_id, null, this);
    }
    
    @Override
    public Loader<Forum> onCreateLoader(int id,
                                        Bundle args) {
        
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "onCreateLoader");
        }
        
        // Stays null for other ids and when the DAO lookup throws SQLException.
        Loader<Forum> loader = null;
        if (id == R.string.loader_id_forum_by_id) {
            
            forum = null;
            
            showLoading();
            
            try {
                Context lContext = getActivity().getApplicationContext();
                Dao<Forum, Integer> rForumDao = getDataManager().getDbHelper().getForumDao();
                // The forum id is read from preferences when the loader is created, so a change of
                // current forum is picked up on the next restart.
                Integer loForumId = AppPreferences.getInstance(lContext).getCurrentForumId();
                
                loader = new EntityByIdLoader<Forum, Integer>(lContext, rForumDao, loForumId);
                
            } catch (SQLException e) {
                if (EnvironmentConfig.errorLogging) {
                    Log.e(TAG, "onCreateLoader - " + e.getMessage());
                    e.printStackTrace();
                }
                
                // On failure the empty view replaces the loading state set by showLoading above.
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } 
            
        }
        
        return loader;
    }
    
    public void handleForumLoaded(
                                  Loader<Forum> theLoader, Forum theForum) {
        
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "onLoadFinished");
        }
        
        // A null result leaves the loading state from onCreateLoader on screen, since
        // configureViews is skipped.
        if (theLoader.getId() == R.string.loader_id_forum_by_id) {
            
            forum = theForum;
            
            if (forum != null) {
                configureViews(forum, configuration);
            }
        }
    }
    
    /**
     * Clears the cached forum so a later configuration callback does not render an old forum.
     */
    public void onLoaderReset(Loader<Forum> loader) {
        
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "onLoaderReset");
        }
        
        if (loader.getId() == R.string.loader_id_forum_by_id) {
            forum = null;
            
        }
    }
    
    /**
     * Supplies this fragment's LoaderManager as the ConfigurationCallback contract requires.
     */
    public android.support.v4.app.LoaderManager getConfigurationLoaderManager()  {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "getConfigurationLoaderManager");
        }
        return getLoaderManager();
    }
    
    /**
     * Stores the configuration and redraws; while the forum is still loading, configureViews only
     * hides the progress bar.
     */
    public void onConfigurationReady(Configuration configuration) {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "onConfigurationLoaded");
        }
        
        this.configuration = configuration;
        configureViews(forum, this.configuration);
    }
    
    /**
     * Only logs; the configuration keeps its previous value, so content renders without
     * configuration CSS if none arrived before.
     */
    public void onError(Exception exception) {
        if (EnvironmentConfig.errorLogging) {
            Log.e(TAG, "onConfigurationLoadError - exception = " + exception.getMessage());
            exception.printStackTrace();
        }
    }

    /**
     * Static so it reaches the fragment through an explicit field rather than an implicit outer
     * reference.
     */
    private static class ForumReloadListener implements SyncListener {
        final AbstractForumWebFragment fragment;
        ForumReloadListener(AbstractForumWebFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Whether or not the sync succeeded, the forum is read again from the local database while
         * the fragment is still attached to its activity.
         */
        public void onSyncFinished(boolean success)
        {
            if (fragment.attached)
            {
                fragment.startLoadForum();
            }
        }
    }
}
