/*
 * Checks, through Robolectric shadows and fixed example URLs, that drawer entries and a session's
 * live button load web pages, with the user's device id and name added to the query where the page
 * takes them. It also checks that a failed page load gives way to the empty-data text, and that a
 * QR code scan opens the session or page it names or else shows its text. Both loaded and scan
 * read what the dashboard queued, so each assertion follows the started activities in the order
 * they were queued.
 */
package com.dalnetix.events.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.activity.ActivitySessionDetails;
import com.dalnetix.events.android.activity.ActivityWebView;
import com.dalnetix.events.android.custom.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J23 web pages of the event's menu and a session's live link; J24 the QR code scan. */
public class WebPagesQrCodeJobTest extends JobTest {

    /** The URL the web view under root was asked to load, once asked. */
    private static String loaded(View root) throws Exception {
        // The web view is taken as the container's last child, so this relies on the page's web
        // view being the view most recently added there.
        ViewGroup container = (ViewGroup) root.findViewById(R.id.Fragment_WebView_ViewGroup_Container);
        WebView web = (WebView) container.getChildAt(container.getChildCount() - 1);
        // The load may be issued after the fragment is shown, so this polls until the shadow
        // records a URL; getLastLoadedUrl stays null until loadUrl is called.
        StandIns.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void menuPagesAndLiveLinkLoadTheirUrlWithTheUserWhenAsked() throws Exception {
        // Stored before the dashboard opens, so the pages built below find a linked profile
        // already in the preferences.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setCurrentLinkedInProfileId(1302);
        ActivityDashboard dashboard = dashboard(7);
        // Query suffix expected on the event website and the live link; the floor plan below is
        // expected without it.
        String user = "&deviceId=" + Build.SERIAL + "&firstName=Bea&lastName=Keller";
        assertEquals("https://events.example.invalid/spring?lang=en" + user,
                loaded(drawer(dashboard, "Event website").getView()));
        View plan = drawer(dashboard, "Floor plan").getView();
        assertEquals("https://events.example.invalid/spring/floorplan", loaded(plan));
        // a page that fails to load, as the web view reports it: started, error, finished
        ViewGroup container = (ViewGroup) plan.findViewById(R.id.Fragment_WebView_ViewGroup_Container);
        WebView web = (WebView) container.getChildAt(container.getChildCount() - 1);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String url = shadowOf(web).getLastLoadedUrl();
        // Replays a failed load in the order a WebView reports it; the error lands between start
        // and finish, so the fragment must keep its error state through onPageFinished.
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        client.onPageFinished(web, url);
        // After the failure the empty-data text is shown and the web view is gone from the layout,
        // not just blank.
        assertEquals(View.VISIBLE, plan.findViewById(R.id.Fragment_WebView_TextView_Empty_Data).getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        ActivitySessionDetails session = open(
                ActivitySessionDetails.createIntent(RuntimeEnvironment.getApplication(), 303), ActivitySessionDetails.class);
        // The tap only queues an intent; it is then launched as ActivityWebView so its frame can
        // be read.
        session.findViewById(R.id.fragment_session_detail_ImageButton_live).performClick();
        ActivityWebView live = open(started(session), ActivityWebView.class);
        // Session 303's live page adds mode=phone and the same user suffix; here the web view is
        // found under FragmentFrame.
        assertEquals("https://events.example.invalid/live/303?mode=phone" + user, loaded(live.findViewById(R.id.FragmentFrame)));
    }

    /** Taps "Scan", answers the scanner's request as the scanner app would; the activity then started. */
    private static Intent scan(ActivityDashboard dashboard, int resultCode, String text) {
        dashboard.findViewById(R.id.qrcode_Button_scan).performClick();
        ShadowActivity.IntentForResult request = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals("QR_CODE_MODE", request.intent.getStringExtra("SCAN_MODE"));
        // The request is also recorded as a plain started activity; popping it here leaves that
        // queue holding only what the result leads to, which the last line returns, or null when
        // nothing started.
        assertEquals(request.intent, shadowOf(dashboard).getNextStartedActivity());
        // receiveResult matches the request intent to its request code and delivers resultCode
        // with the text under SCAN_RESULT.
        shadowOf(dashboard).receiveResult(request.intent, resultCode, new Intent().putExtra("SCAN_RESULT", text));
        return shadowOf(dashboard).getNextStartedActivity();
    }

    @Test
    public void qrCodeScanOpensTheSessionItNamesOrTheWebPageOrShowsTheText() throws Exception {
        ActivityDashboard dashboard = dashboard(7);
        TextView result = (TextView) drawer(dashboard, "Scan QR code").getView().findViewById(R.id.qrcode_TextView_result);
        // No activity resolves the scan intent yet, so the fragment shows this message instead of
        // a result.
        assertEquals("No barcode scanner app is installed", result.getText().toString());

        // Registers a resolving activity for the SCAN action so the package manager reports a
        // scanner; every later scan in this test relies on it.
        Intent scan = new Intent("com.google.zxing.client.android.SCAN");
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "com.google.zxing.client.android.CaptureActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(scan, scanner);
        // A /qr/ URL ending in 301 opens that session's details, with 301 under session_id.
        Intent session = scan(dashboard, Activity.RESULT_OK, "https://events.example.invalid/qr/301");
        assertEquals(ActivitySessionDetails.class.getName(), session.getComponent().getClassName());
        assertEquals(301, session.getIntExtra("session_id", 0));
        // The same URL form with 999 opens ActivityWebView with the whole URL under EXTRA_URL
        // instead of a session.
        Intent page = scan(dashboard, Activity.RESULT_OK, "https://events.example.invalid/qr/999");
        assertEquals(ActivityWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("https://events.example.invalid/qr/999", page.getStringExtra("EXTRA_URL"));
        // Text that is not such a URL starts nothing and is shown as the result.
        assertNull(scan(dashboard, Activity.RESULT_OK, "Stand A12"));
        assertEquals("Stand A12", result.getText().toString());
        // A cancelled scan starts nothing and leaves the previous text, even though its data holds
        // a session URL.
        assertNull(scan(dashboard, Activity.RESULT_CANCELED, "https://events.example.invalid/qr/301"));
        assertEquals("Stand A12", result.getText().toString());
    }
}
