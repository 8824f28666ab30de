package com.dalnetix.events.drawer;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.adobe.mobile.Config;
import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.ConnectionCheck;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base for drawer screens. Subclasses supply the layout ids, the drawer adapter and title, and the
 * main fragment; this class wires the toolbar, the drawer toggle and back handling.
 */
public abstract class BaseDrawerActivity extends AppCompatActivity implements ConnectionCheck
{
	static final String logTag = BaseDrawerActivity.class.getSimpleName();

	/*
	 * Drawer elements
	 */
    private ActionBarDrawerToggle drawerToggle;

	public DrawerLayout drawerLayout;

	public ListView navigationList;

	/**
	 * current drawer opening status
	 */
	boolean drawerOpen;

	private boolean started;
	
	String title;

	String drawerTitle;

	protected int position = 0;

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        initialize();

        // On recreation, the title is restored here and upper-cased below.
        if (savedInstanceState != null)
        {
        	position = savedInstanceState.getInt("Position dans le sliding menu");
        	title = savedInstanceState.getString("KEY_TITLE");
	    }
		else
		{
			// On first creation the position is the launching intent's extra, 0 if absent.
			position = getIntent().getIntExtra("Position dans le sliding menu", 0);
		}

    	setContentView(getLayoutId());
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

    	if (title == null)
    	{
    		title = getString(R.string.menu_dashboard).toUpperCase();
    	}
    	else
    	{
    		title = title.toUpperCase();
    	}

		drawerTitle = getDrawerTitle();


        drawerLayout = (DrawerLayout) findViewById(getDrawerLayoutId());
		drawerLayout.setFocusableInTouchMode(false);
        navigationList = (ListView) findViewById(getListViewId());

        // Swaps the action bar title between drawerTitle and title, and keeps drawerOpen current
        // for onBackPressed.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.accessibility_menu_opened, R.string.accessibility_menu_closed)
        {
            @Override
            public void onDrawerClosed(View view)
            {
                if (EnvironmentConfig.verboseLogging) Log.d(logTag, "onDrawerClosed mTitle=" + title);

              	BaseDrawerActivity.this.setTitle(title);
                supportInvalidateOptionsMenu();

                drawerOpen = false;
            }

            @Override
            public void onDrawerOpened(View drawerView)
            {
                if (EnvironmentConfig.verboseLogging) Log.d(logTag, "onDrawerOpened mDrawerTitle=" +  drawerTitle);

              	BaseDrawerActivity.this.setTitle(drawerTitle);
                supportInvalidateOptionsMenu();

                drawerOpen = true;
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

		// Runs before the adapter is attached, so subclasses can still change the list here.
		onListViewReady(navigationList);

        ListAdapter adapter = createAdapter();

		//liste des éléments du menu latéral
		navigationList.setAdapter(adapter);

		navigationList.setOnItemClickListener(new DrawerItemClickListener(this));
		setTitle(title);


		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = fragmentManager.findFragmentById(getFragmentContainerId());

		// After recreation the FragmentManager has already restored the fragment, so a new one is
		// only added on first creation.
		if (fragment == null)
		{

            // Test hook: this extra overrides the position and defaults to getDefaultPosition().
            int intentPosition = getIntent().getIntExtra("intent_extra_test_position", getDefaultPosition());
            //uniquement pour les tests
            position = intentPosition;

            // At the default position the main fragment is added directly; any other position is
            // left to onPositionSelected.
            if (position == getDefaultPosition())
            {
                fragment = createFragment();
                setTitle(title);

                //selection de la position par defaut au lancement de l'appli
                checkItem(getDefaultPosition());

                FragmentTransaction trans = fragmentManager.beginTransaction();
                // The lookup above uses getFragmentContainerId(), so it only finds this fragment
                // if that id is R.id.content_frame.
                trans.add(R.id.content_frame, fragment);
                trans.commit();
            }
            else
            {
                onPositionSelected(intentPosition);
            }

		}
	}

	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// Read by isAvailable(); true only between onStart and onStop.
		started = true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		Config.collectLifecycleData(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Config.pauseCollectingLifecycleData();
	}

    @Override
    protected void onStop()
    {
        super.onStop();

        started = false;
    }

	/**
	 * Hook that runs before setContentView, so no views exist yet.
	 */
	protected void initialize()
	{

	}

	/**
	 * notifie les sous-classes que la liste du drawer est prête
	 * @param listView	la liste du drawer
	 */
	protected void onListViewReady(ListView listView)
	{

	}

	@Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

    	outState.putInt("Position dans le sliding menu", position);
    	// setTitleText must not be given null, or this call throws.
    	outState.putString("KEY_TITLE", title.toString());
    }

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * cette méthode est appelée lorsqu'un item du drawer est cliqué
	 * @param aPosition la position cliquée
	 */
	protected void onPositionSelected(int aPosition)
	{

	}

	/**
	 * selection d'une position
	 * @param aPosition la position à selectionner
	 */
	public void selectPosition(int aPosition)
	{
		// Records the position that DrawerItemClickListener compares clicks against; the drawer
		// stays open and no fragment is swapped.
		checkItem(aPosition);
		position = aPosition;
	}

	/**
	 * cocher l'item dans le menu latéral et fermer l'accordéon
	 *
	 * @param aPosition la position dans le menu latéral
	 */
	protected void selectItemAndClose(int aPosition)
	{
		// Only checks the item and closes the drawer; position is not updated.
		navigationList.setItemChecked(aPosition, true);
		drawerLayout.closeDrawer(navigationList);
	}

	protected void replaceFragment(Fragment newFragment)
	{
		FragmentManager fragmentMgr = getSupportFragmentManager();

		FragmentTransaction trans = fragmentMgr.beginTransaction();

		// Not added to the back stack, so back never returns to the previous fragment.
		trans.replace(getFragmentContainerId(), newFragment);
		trans.commit();
	}

	/**
	 * cocher l'item dans le menu lateral
	 *
     * @param position la position de l'item dans le menu lateral
     */
	protected void checkItem(int position)
	{
		navigationList.setItemChecked(position, true);
	}

	/**
	 * Only changes the action bar text. Closing the drawer restores the stored title, so use
	 * setTitleText for a title that must persist.
	 */
	@Override
	public void setTitle(CharSequence title)
	{
		if (EnvironmentConfig.verboseLogging) Log.d(logTag, "setTitle title=" + title);
		getSupportActionBar().setTitle(title);
	}


	/**
     * Sets the title of the action bar and remembers it
     *
     * @param text the new title
	 */
	public void setTitleText(String text)
	{
		if (EnvironmentConfig.verboseLogging) Log.d(logTag, "setTitle title=" + text);
		title = text;

		getSupportActionBar().setTitle(title);
    }

    protected abstract int getDefaultPosition();

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Synchronisation du togglebutton avec l'etat du drawer
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // passage de la nouvelle configuration au toggle button
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toggle consumes the home button to open or close the drawer.
        if (drawerToggle.onOptionsItemSelected(item))
        {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


	/**
	 * A closed drawer is opened; with the drawer open, back finishes the activity.
	 */
	@Override
	public void onBackPressed()
	{

		if (drawerOpen)
		{
			if (EnvironmentConfig.verboseLogging) Log.d(logTag, "onBackPressed finish");
			finish();
		}
		else
		{
			if (EnvironmentConfig.verboseLogging) Log.d(logTag, "onBackPressed open");
			drawerLayout.openDrawer(navigationList);
		}

	}

	@Override
	public boolean isAvailable()
	{
		return started;
	}

	/**
	 * @return fragment container resource id
	 */
	protected abstract int getFragmentContainerId();

	/**
	 * create main fragment
	 *
	 * @return create main fragment
	 */
	protected abstract Fragment createFragment();

	/**
	 * create main adapter
	 *
	 * @return create main adapter
	 */
	protected abstract ListAdapter createAdapter();

	/**
	 * @return listview resource id
	 */
	protected abstract int getListViewId();

	/**
	 * @return drawer layout resource id
	 */
	protected abstract int getDrawerLayoutId();

	/**
	 * @return drawer title
	 */
	protected abstract String getDrawerTitle();

	/**
	 * @return main layout resource id
	 */
	protected abstract int getLayoutId();
}
