/*
 * Embedded browser for the LinkedIn OAuth flow. It loads the "url" extra in a WebView and inspects
 * each navigation. A URL containing the fixed test host ends the screen with RESULT_CANCELED. A
 * URL containing the LinkedIn OAuth callback scheme is stored whole in AppPreferences and ends it
 * with RESULT_OK. Any other URL is loaded in the same WebView, and without the extra the activity
 * finishes at once.
 */
package com.dalnetix.events.android.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalnetix.events.R;
import com.dalnetix.events.android.custom.AppPreferences;

public class BrowserActivity extends ConnectivityActivity {

    /**
     * Overridden empty, so no bootstrap work runs for this screen.
     */
    @Override
    protected void onBootstrap() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.browser_layout);

        final WebView webView = (WebView) findViewById(R.id.BrowserWebView);

        final Bundle b = getIntent().getExtras();
        if (b != null && b.containsKey("url")) {
            webView.loadUrl(b.getString("url"));
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Stays true for the two ending cases, telling WebView the navigation was
                    // handled. Other URLs set it to false.
                    boolean result = true;

                    if (url.contains("www.test.com")) {
                        setResult(RESULT_CANCELED);
                        finish();
                    } else {
                        if (url.contains("x-oauthflow-linkedin://callback")) {
                            // The entire callback URL, query included, is saved as the profile
                            // data.
                            AppPreferences.getInstance(BrowserActivity.this).setLinkedInProfileData(url);

                            setResult(RESULT_OK);
                            finish();
                        } else {
                            view.loadUrl(url);
                            result = false;
                        }
                    }

                    return result;
                }
            });
        } else
            finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
