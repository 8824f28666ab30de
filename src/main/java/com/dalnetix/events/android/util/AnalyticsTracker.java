/*
 * Sends page-view tags to an analytics tagger, building each page name as a "::"-joined path of a
 * root level, optional sub-levels and the page name. Forum-dependent public methods ask the
 * current forum, found through the saved forum id, whether it is partial and route to a
 * Forum_light or Forum_Full variant. Several use the forum's xtn2 value as the root. Names taken
 * from sessions, speakers and companies are normalized by toPageName first. One shared instance
 * serves all callers.
 */
package com.dalnetix.events.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.model.ForumSingleton;
import com.dalnetix.events.android.model.entities.Company;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.model.entities.Speaker;

/**
 * Tracker utility class
 */
public class AnalyticsTracker
{
   private static final String LOG_TAG = AnalyticsTracker.class.getSimpleName();

   /**
    * Shared instance; it keeps the context passed to the first getInstance call, and later
    * contexts are ignored.
    */
   private static AnalyticsTracker instance;
   private Context                 context;

   private AnalyticsTracker(Context context)
   {
      this.context = context;
   }

   public static AnalyticsTracker getInstance(Context context)
   {
      // Checked again under the class lock so that two threads racing past the first test create
      // only one instance.
      if (instance == null)
      {
         synchronized (AnalyticsTracker.class)
         {
            if (instance == null)
            {
               instance = new AnalyticsTracker(context);
            }
         }
      }
      return instance;
   }

   private Forum getCurrentForum()
   {
      // The forum id is read from preferences on every call, so tags follow a change of current
      // forum without a new tracker.
      int forumId = AppPreferences.getInstance(context).getCurrentForumId();
      return ForumSingleton.getInstance(context, forumId);
   }

   private boolean isForumPartial()
   {
      Forum forum = getCurrentForum();
      // With no current forum the partial test is false, so the forum methods use the Forum_Full
      // tags.
      return forum != null ? forum.isPartial() : false;
   }

   private String getForumXtn2()
   {
      Forum forum = getCurrentForum();
      return forum != null ? forum.getXtn2() : null;
   }

   private void tagPage(String pagename, String level2, String level3, String level4, String rootLevel)
   {
      String realPage = pagename;

      // Put the given levels in front of the page name; unsupported combinations give null
      if (TextUtils.isEmpty(realPage) || !(TextUtils.isEmpty(level2) && TextUtils.isEmpty(level3) && TextUtils.isEmpty(level4)))
      {
         // Levels must be filled from level2 down. Page At_a_glance with levels
         // Practical_information and Forum_Full gives
         // Practical_information::Forum_Full::At_a_glance, while an empty page or a gap such as
         // level3 without level2 gives null.
         realPage = !TextUtils.isEmpty(realPage) && !TextUtils.isEmpty(level2) && TextUtils.isEmpty(level3) && TextUtils.isEmpty(level4) ? level2 + "::" + realPage
               : (!TextUtils.isEmpty(realPage) && !TextUtils.isEmpty(level2) && !TextUtils.isEmpty(level3) && TextUtils.isEmpty(level4) ? level2 + "::" + level3 + "::" + realPage
                     : (!TextUtils.isEmpty(realPage) && !TextUtils.isEmpty(level2) && !TextUtils.isEmpty(level3) && !TextUtils.isEmpty(level4) ? level2 + "::" + level3 + "::" + level4 + "::" + realPage : null));
      }

      // String concatenation writes a null realPage or rootLevel as the text null; for example,
      // tagMaps with no current forum gives null::Forum_Full::Maps.
      realPage = rootLevel + "::" + realPage;
      if (EnvironmentConfig.verboseLogging)
         Log.d(LOG_TAG, "tagPage realPage=" + realPage);

      com.analytics.tag.Tagger.tagPage(realPage, null);
   }

   private void tagPage(String pagename, String level2, String level3, String level4)
   {
      // Here the fourth argument is a level, not the root; the root is always the forum's xtn2
      // value.
      tagPage(pagename, level2, level3, level4, getForumXtn2());
   }

   private void tagPage(String pagename, String rootLevel)
   {
      // The root is passed in as is; for example, tagSplashscreen gives 1::Splashscreen.
      tagPage(pagename, null, null, null, rootLevel);
   }

   private void tagForumPage(String pagename)
   {
      tagPage(pagename, null, null, null, getForumXtn2());
   }

   private void tagPage(String pagename, String level2, String rootLevel)
   {
      // The root is passed in as is; for example, tagLinkedinPopupWhoAreYou gives
      // 1::Who_are_you::Linkedin_popup.
      tagPage(pagename, level2, null, null, rootLevel);
   }

   private void tagForumPage(String pagename, String level2)
   {
      tagPage(pagename, level2, null, null, getForumXtn2());
   }

   private void tagForumPage(String pagename, String level2, String level3)
   {
      tagPage(pagename, level2, level3, null, getForumXtn2());
   }

   // Normalizes a title into a lowercase page identifier
   private String toPageName(String name)
   {
      // After TitleCaseUtils.stripAccents, the text is lowercased, and spaces, apostrophes and
      // ampersands become underscores. The listed punctuation is dropped and runs of underscores
      // collapse: Rock & Roll becomes rock___roll, then rock_roll.
      return TitleCaseUtils.stripAccents(name).toLowerCase().replaceAll("[ '&]", "_").replaceAll("[,:.;#!()\\[\\]<>]", "").replaceAll("_+", "_");
   }

   // //////////////////////////
   // Forum light
   // //////////////////////////

   private void tagForumLightHome()
   {
      tagForumPage("Forum_light");
   }

   private void tagForumLightMyProfil()
   {
      tagForumPage("My_profil", "Forum_light");
   }

   private void tagForumLightLinkedinPopup()
   {
      // The three-argument tagPage takes Forum_light itself as the root, giving
      // Forum_light::My_profil::Linkedin_popup with no forum value in front.
      tagPage("Linkedin_popup", "My_profil", "Forum_light");
   }

   private void tagForumLightRegister()
   {
      tagForumPage("Register", "Forum_light");
   }

   private void tagForumLightNewTweet()
   {
      tagForumPage("New_tweet", "Forum_light");
   }

   private void tagForumLightNewRetweet()
   {
      tagForumPage("New_retweet", "Forum_light");
   }

   private void tagForumLightMedias()
   {
      tagForumPage("Medias", "Forum_light");
   }

   // //////////////////////////
   // Forum full
   // //////////////////////////

   private void tagForumFullHome()
   {
      tagForumPage("Forum_Full");
   }

   private void tagForumFullMyProfil()
   {
      tagForumPage("My_profil", "Forum_Full");
   }

   private void tagForumFullLinkedinPopup()
   {
      // Same shape as the light variant: Forum_Full::My_profil::Linkedin_popup.
      tagPage("Linkedin_popup", "My_profil", "Forum_Full");
   }

   private void tagForumFullRegister()
   {
      tagForumPage("Register", "Forum_Full");
   }

   private void tagForumFullNewTweet()
   {
      tagForumPage("New_tweet", "Forum_Full");
   }

   private void tagForumFullNewRetweet()
   {
      tagForumPage("New_retweet", "Forum_Full");
   }

   private void tagForumFullMedias()
   {
      tagForumPage("Medias", "Forum_Full");
   }

   // //////////////////////////
   // Public
   // //////////////////////////

   public void tagSplashscreen()
   {
      tagPage("Splashscreen", "1");
   }

   public void tagWhoAreYou()
   {
      tagPage("Who_are_you", "1");
   }

   public void tagLinkedinPopupWhoAreYou()
   {
      tagPage("Linkedin_popup", "Who_are_you", "1");
   }

   public void tagForumSelector()
   {
      tagPage("Forum_selector", "1");
   }

   public void tagForumHome()
   {
      // Both branches put the forum's xtn2 value in front, for example X::Forum_light for a
      // partial forum and X::Forum_Full otherwise.
      if (isForumPartial())
         tagForumLightHome();
      else
         tagForumFullHome();
   }

   public void tagMyProfil()
   {
      if (isForumPartial())
         tagForumLightMyProfil();
      else
         tagForumFullMyProfil();
   }

   public void tagLinkedinPopup()
   {
      if (isForumPartial())
         tagForumLightLinkedinPopup();
      else
         tagForumFullLinkedinPopup();
   }

   public void tagRegister()
   {
      if (isForumPartial())
         tagForumLightRegister();
      else
         tagForumFullRegister();
   }

   public void tagNewTweet()
   {
      if (isForumPartial())
         tagForumLightNewTweet();
      else
         tagForumFullNewTweet();
   }

   public void tagNewRetweet()
   {
      if (isForumPartial())
         tagForumLightNewRetweet();
      else
         tagForumFullNewRetweet();
   }

   public void tagMedias()
   {
      if (isForumPartial())
         tagForumLightMedias();
      else
         tagForumFullMedias();
   }

   // //////////////////////////
   // Forum full
   // //////////////////////////

   public void tagSession(Session session)
   {
      String pagename = toPageName(session.getTitle());
      String level2 = session.isSingleSpeech() ? "Single_session" : "Multi_session";
      String level3 = "Agenda";
      // This goes to the four-level overload, so Forum_Full is level4 after Agenda. A multi-speech
      // session titled Opening Talk gives X::Multi_session::Agenda::Forum_Full::opening_talk,
      // where X is the forum's xtn2 value.
      tagPage(pagename, level2, level3, "Forum_Full");
   }

   public void tagMaps()
   {
      tagForumPage("Maps", "Forum_Full");
   }

   public void tagAtAGlance()
   {
      // Levels run from level2 outward: X::Practical_information::Forum_Full::At_a_glance.
      tagForumPage("At_a_glance", "Practical_information", "Forum_Full");
   }

   public void tagTransport()
   {
      tagForumPage("Transport", "Practical_information", "Forum_Full");
   }

   public void tagHotels()
   {
      tagForumPage("Hotels", "Practical_information", "Forum_Full");
   }

   public void tagContacts()
   {
      tagForumPage("Contacts", "Practical_information", "Forum_Full");
   }

   public void tagLegalMentions()
   {
      tagForumPage("Legal_mentions", "Practical_information", "Forum_Full");
   }

   public void tagSpeakers()
   {
      tagForumPage("Speakers", "Forum_Full");
   }

   public void tagSpeaker(Speaker speaker)
   {
      // Last name comes first: last name Doe with first name Jane gives DOE Jane, which becomes
      // doe_jane once normalized.
      String name = String.format("%s %s", speaker.getLastName().toUpperCase(), speaker.getFirstName());
      String pagename = toPageName(name);
      String level2 = "Speakers";
      String level3 = "Detail";

      tagPage(pagename, level2, level3, "Forum_Full");
   }

   public void tagExhibitors()
   {
      tagForumPage("Exhibitors", "Forum_Full");
   }

   public void tagExhibitor(Company company)
   {
      String pagename = toPageName(company.getName());
      String level2 = "Exhibitors";
      String level3 = "Detail";

      tagPage(pagename, level2, level3, "Forum_Full");
   }

   public void tagExhibitorInterested(Company company)
   {
      String pagename = toPageName(company.getName());
      String level2 = "Exhibitors";
      String level3 = "Interested";

      // Same path as tagExhibitor, with Interested in place of Detail.
      tagPage(pagename, level2, level3, "Forum_Full");
   }

   public void tagVideo()
   {
      tagForumPage("Video", "Medias", "Forum_Full");
   }

   public void tagImages()
   {
      tagForumPage("Images", "Medias", "Forum_Full");
   }

   public void tagOther(String pagename)
   {
      // The raw name is normalized first, so Press Room is tagged as
      // X::Other_2::Forum_Full::press_room.
      pagename = toPageName(pagename);
      tagForumPage(pagename, "Other_2", "Forum_Full");
   }

   public void tagSurvey()
   {
      tagForumPage("Survey", "Forum_Full");
   }
}
