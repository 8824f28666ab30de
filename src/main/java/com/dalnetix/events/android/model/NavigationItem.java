/*
 * Builds the side menu entries for a forum. Each entry holds a title, an icon resource or an image
 * URL, the Fragment class to open, its argument Bundle and, for built-in modules, a module id.
 * getNavigationItems adds every built-in entry and the forum's external links in a fixed order. It
 * then removes the modules that the forum's deactivation string names or that have no content,
 * matching them by module id through removeNavigationItemWithId.
 */
package com.dalnetix.events.android.model;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.dalnetix.events.R;
import com.dalnetix.events.android.DS3Application;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.fragment.FragmentQRCodeScan;
import com.dalnetix.events.android.fragment.FragmentSessions;
import com.dalnetix.events.android.fragment.DashboardFragment;
import com.dalnetix.events.android.fragment.ExhibitorsFragment;
import com.dalnetix.events.android.fragment.ForumMapsFragment;
import com.dalnetix.events.android.fragment.InformationFragment;
import com.dalnetix.events.android.fragment.MediasFragment;
import com.dalnetix.events.android.fragment.SpeakersListFragment;
import com.dalnetix.events.android.fragment.TwitterFragment;
import com.dalnetix.events.android.fragment.UrlWebFragment;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.MenuItem;
import com.dalnetix.events.android.util.UrlParamsBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NavigationItem {

  public static final String MODULE_QRCODE = "qrcode";

  public static final String MODULE_MEDIA = "media";

  public static final String MODULE_INFORMATION = "information";

  public static final String MODULE_MAP = "map";

  public static final String MODULE_TWITTER = "twitter";

  public static final String MODULE_SPEAKER = "speaker";

  public static final String MODULE_COMPANY = "company";

  public static final String MODULE_SESSIONS = "sessions";

  public static final String MODULE_AGENDA = "agenda";

  /**
   * Leaves the module id null, so removeNavigationItemWithId never matches entries built this way.
   */
  public NavigationItem(int textResId, int imageResId, Class<? extends Fragment> fragClass, Bundle fragBundle) {
    this(textResId, imageResId, null, fragClass, fragBundle);
  }

  public NavigationItem(int textResId, int imageResId, String menuItemId, Class fragClass, Bundle fragBundle) {
    // The title is resolved from the resource id at construction time through the application
    // instance.
    this.mText = DS3Application.getInstance().getString(textResId);
    this.mImageResource = imageResId;
    this.mFragmentClass = fragClass;
    this.mBundle = fragBundle;
	  this.mMenuItemId = menuItemId;
  }

  /**
   * Built from a server-side MenuItem: title, image URL and URL come from it, mImageResource stays
   * 0 and mMenuItemId stays null, so these entries are never removed by module id.
   */
  public NavigationItem(MenuItem menuItem, Class<? extends Fragment> fragClass, Bundle fragBundle) {
    this.mImageUrl = menuItem.getImage();
    this.mText = menuItem.getTitle();
    this.mUrlData = menuItem.getUrl(DS3Application.getInstance());
    this.mFragmentClass = fragClass;
    this.mBundle = fragBundle;
  }

  /**
   * Key matched by removeNavigationItemWithId; null for entries that are never removed.
   */
  public String mMenuItemId;

  public String mText;

  public int mImageResource;

  public Class<? extends Fragment> mFragmentClass;

  public Bundle mBundle;

  public String mUrlData;

  public String mImageUrl;


	/**
	 * Removes only the first entry whose module id equals moduleId; a null or empty list is left
	 * alone and entries with a null id are skipped.
	 */
	public static void removeNavigationItemWithId(List<NavigationItem> menuItems, String moduleId) {
		if (menuItems != null && menuItems.size() > 0) {
			Iterator<NavigationItem> iterator = menuItems.iterator();
			while (iterator.hasNext()) {
				NavigationItem item = iterator.next();
				// moduleId must not be null whenever an entry has an id, because compareTo is
				// called on it.
				if (item.mMenuItemId != null && moduleId.compareTo(item.mMenuItemId) == 0) {
					menuItems.remove(item);
					// The break is required: the removal went through the list and not the
					// iterator, so advancing the iterator again would throw
					// ConcurrentModificationException on an ArrayList.
					break;
				}
			}
		}
	}

  public static List<NavigationItem> getNavigationItems(Context context, Forum forum, int forumUid) {

    // Stays null for a null forum, so callers get null rather than an empty list.
    List<NavigationItem> menuItems = null;
    if (forum != null) {
      menuItems = new ArrayList<NavigationItem>();

      String moduleId = NavigationItem.MODULE_AGENDA;
      Bundle bundleSessions = new Bundle();
      // This one Bundle instance is shared by the dashboard, sessions and map entries.
      bundleSessions.putInt("forum-uid", forumUid);


      Bundle bundleTwitter = new Bundle();
      bundleTwitter.putString("key_search", forum.getTwitterSearch());

      // The dashboard has no module id, so no check below can remove it.
      menuItems.add(new NavigationItem(R.string.menu_dashboard, R.drawable.menu_picto_home , DashboardFragment.class, bundleSessions));

      menuItems.add(new NavigationItem(R.string.menu_sessions, R.drawable.menu_picto_agenda, moduleId, FragmentSessions.class, bundleSessions));


      moduleId = NavigationItem.MODULE_SPEAKER;
      menuItems.add(new NavigationItem(R.string.menu_speakers, R.drawable.menu_picto_speakers , moduleId, SpeakersListFragment.class, null));

      moduleId = NavigationItem.MODULE_COMPANY;
      menuItems.add(new NavigationItem(R.string.menu_exhibitors, R.drawable.menu_picto_exhibitors, moduleId, ExhibitorsFragment.class, null));

      moduleId = NavigationItem.MODULE_INFORMATION;
      menuItems.add(new NavigationItem(R.string.menu_pi, R.drawable.menu_picto_info, moduleId, InformationFragment.class, null));

      moduleId = NavigationItem.MODULE_MAP;
      menuItems.add(new NavigationItem(R.string.menu_map, R.drawable.menu_picto_map , moduleId, ForumMapsFragment.class, bundleSessions));


      moduleId = NavigationItem.MODULE_QRCODE;
      menuItems.add(new NavigationItem(R.string.menu_item_qrcode, R.drawable.menu_picto_qrcode, moduleId, FragmentQRCodeScan.class, null));

      // if there is external menu items related to this forum
      ArrayList<MenuItem> forumMenuItems = EventDataManager.getInstance(context).getMenuItemsForForum(forum);
      // External links go between the QR code and Twitter entries, and only when the forum's own
      // list is non-empty and the data manager returns a list.
      if (forum.getMenuItems() != null && forum.getMenuItems().size() > 0 && forumMenuItems != null) {
        for (MenuItem menuItem : forumMenuItems) {

          Bundle bundleMenuItem = new Bundle();
          // Each link opens in UrlWebFragment, with EXTRA_URL built from the smartphone URL and
          // the item's add-parameters flag.
          bundleMenuItem.putString("EXTRA_URL", UrlParamsBuilder.buildUrlWithUser(context, menuItem.getUrlSmartphone(),
                                                                                               menuItem.isMenuItemNeedAddParameters()));
          menuItems.add(new NavigationItem(menuItem, UrlWebFragment.class, bundleMenuItem));
        }
      }

      moduleId = NavigationItem.MODULE_TWITTER;
      menuItems.add(new NavigationItem(R.string.menu_twitter, R.drawable.menu_picto_twitter, moduleId, TwitterFragment.class, bundleTwitter));

      moduleId = NavigationItem.MODULE_MEDIA;
      menuItems.add(new NavigationItem(R.string.menu_medias, R.drawable.menu_picto_media, moduleId, MediasFragment.class, null));

      // The change-event entry has no fragment class, bundle or module id, so it always stays
      // last.
      menuItems.add(new NavigationItem(R.string.menu_change_event, R.drawable.cn_close_forum, null, null));

      String desactivatedModules = forum.getDesactivated_modules();
      // A null string becomes empty, so contains is false for every module and only the content
      // checks below apply.
      if (desactivatedModules == null) {
        desactivatedModules = "";
      }

      // Matching is by substring: a value such as "agenda,twitter" removes the sessions entry and
      // the Twitter entry.
      if (desactivatedModules.contains("agenda")) {
        removeNavigationItemWithId(menuItems, NavigationItem.MODULE_AGENDA);
      }
      else {
        if (forum.getSessions() == null || forum.getSessions().isEmpty()) {
          removeNavigationItemWithId(menuItems, NavigationItem.MODULE_AGENDA);
        }
      }

      if (desactivatedModules.contains("company") || forum.getCompanies() == null || forum.getCompanies().size() == 0) {
        removeNavigationItemWithId(menuItems, NavigationItem.MODULE_COMPANY);
      }

      if (desactivatedModules.contains("speaker") || forum.getSpeakers() == null || forum.getSpeakers().size() == 0) {
        removeNavigationItemWithId(menuItems, NavigationItem.MODULE_SPEAKER);
      }

      // Twitter and QR code depend only on the deactivation string, with no content check.
      if (desactivatedModules.contains("twitter")) {
        removeNavigationItemWithId(menuItems, NavigationItem.MODULE_TWITTER);
      }

      if (desactivatedModules.contains("qrcode")) {
        removeNavigationItemWithId(menuItems, NavigationItem.MODULE_QRCODE);
      }

      if (desactivatedModules.contains("map") || forum.getMaps() == null || forum.getMaps().size() == 0) {
        removeNavigationItemWithId(menuItems, NavigationItem.MODULE_MAP);
      }

      // && binds tighter than ||, so information goes when deactivated or when all five sources
      // are empty; empty at-a-glance, transport and legal texts, no hotels and null contacts
      // remove it, while any one non-empty source keeps it.
      if (desactivatedModules.contains("information") || TextUtils.isEmpty(forum.getAt_a_glance()) && TextUtils.isEmpty(forum.getTransportDetails()) && TextUtils.isEmpty(forum.getLegalInformation()) && (forum.getHotels() == null || forum.getHotels().size() == 0) && (forum.getContact_forum() == null || forum.getContact_forum().size() == 0)) {
        removeNavigationItemWithId(menuItems, NavigationItem.MODULE_INFORMATION);
      }


      // Media has no deactivation check and goes only when both picture collections and videos are
      // null or empty.
      if ((forum.getPictureCollections() == null || forum.getPictureCollections().size() == 0) && (forum.getVideos() == null || forum.getVideos().size() == 0)) {
        removeNavigationItemWithId(menuItems, NavigationItem.MODULE_MEDIA);
      }

    }



		return menuItems;
	}
}
