/*
 * Launches the main activity with its capability service address pointed at a local MockWebServer.
 * It then checks the about screen the activity opens on, the privacy link's fetch with its loader
 * and error dialogs, the open-source licences page and the settings fetch. Each test queues the
 * server's answers, calls launch() and clicks views. Network results arrive asynchronously, so the
 * await helpers sleep and idle the looper in a loop until an activity start or a dialog appears.
 */
package com.philips.hearlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import app.core.logging.tracking.ScreenTracker;
import com.ixtatix.logging.events.ScreenIdentifier;
import com.ixtatix.remotecontrol.presentation.htmlViewer.HtmlViewerFragment;
import com.ixtatix.remotecontrol.presentation.settings.about.AboutAppFragment;
import java.io.IOException;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Okio;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets a fresh server and queued
     * answers never carry over.
     */
    private final MockWebServer capabilityService = new MockWebServer();
    private MainActivity activity;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port, which is read back on the next line.
        capabilityService.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // The address is written before any activity is built, and commit() writes it
        // synchronously, so it is in place when launch() runs.
        RuntimeEnvironment.getApplication().getSharedPreferences(RemoteControlApplication.SETTINGS, 0).edit()
            .putString(RemoteControlApplication.CAPABILITY_SERVICE_ADDRESS, "127.0.0.1:" + capabilityService.getPort())
            .commit();
    }

    @After
    public void stop() throws IOException {
        capabilityService.shutdown();
    }

    /**
     * setup() takes the activity through create, start and resume; idling afterwards runs whatever
     * it posted to the main looper before the asserts.
     */
    private MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutScreenShowsTheAppsFactsAndLogsTheScreenView() {
        launch();
        assertEquals(activity.getString(R.string.app_name) + " 2.4.0", text(R.id.versionName));
        Spanned versionName = (Spanned) ((TextView) activity.findViewById(R.id.versionName)).getText();
        StyleSpan[] bold = versionName.getSpans(0, versionName.length(), StyleSpan.class);
        // The version name carries a single bold span, covering only the expected leading text.
        assertEquals(1, bold.length);
        assertEquals("Hear", versionName.subSequence(versionName.getSpanStart(bold[0]), versionName.getSpanEnd(bold[0])).toString());
        assertEquals("2.4.0", text(R.id.versionCodeContent));
        assertEquals("10087", text(R.id.buildNumberContent));
        assertEquals(activity.getString(R.string.about_app_gtin_format_text, "05714464012077"), text(R.id.appGtinContent));
        assertEquals("2021", text(R.id.manufacturerYear));
        assertEquals(activity.getString(R.string.settings_aboutapp_version) + ":", text(R.id.versionCodeHeader));
        assertTrue(text(R.id.copyrights).endsWith(" 2019 " + activity.getString(R.string.app_owner)));
        assertEquals(activity.getString(R.string.settings_label_aboutthisapp), text(R.id.toolbarTitle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.manufacturerCE).getVisibility());
        // Opening the about screen also records it as the previous screen in the tracker
        // singleton.
        assertEquals(ScreenIdentifier.ABOUT_APP, ScreenTracker.INSTANCE.getPreviousScreen());

        // the bar's navigation button goes back, which leaves the start screen
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        // Every image button in the toolbar is clicked; the navigation button is expected to be
        // among them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    /**
     * Polls up to 100 times at 20 ms, about two seconds in all, and idles the main looper each
     * round so results of the network call reach the UI; returns null if no activity was started
     * in time.
     */
    private Intent awaitStartedActivity() throws InterruptedException {
        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        return opened;
    }

    /**
     * Waits the same way for the about fragment's dialog manager to hold a dialog, then reads its
     * message; if none appears in time, the read throws a NullPointerException.
     */
    private String awaitDialogMessage(AboutAppFragment about) throws InterruptedException {
        for (int i = 0; i < 100 && about.dialogManager.getCurrentDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((TextView) about.dialogManager.getCurrentDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void privacyLinkOpensTheFetchedUrlOrShowsTheError() throws Exception {
        capabilityService.enqueue(new MockResponse().setBody("{\"data\":{\"privacyPolicyUrl\":\"https://example.com/privacy\"}}"));
        launch();
        View link = activity.findViewById(R.id.termsConditionPrivacyLink);
        link.performClick();
        // The link is disabled and the loader shown right after the click, before any answer has
        // been handled.
        assertFalse(link.isEnabled());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Loader"));
        // takeRequest blocks until the request arrives, so this also waits for the fetch to be
        // sent.
        assertEquals("/remotecontrol/1.0", capabilityService.takeRequest().getPath());
        Intent opened = awaitStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/privacy", opened.getDataString());
        // Once the URL has been opened, the link is enabled again and the loader removed.
        assertTrue(link.isEnabled());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Loader"));

        // An error answer or bad data shows the generic error, an unreachable service the
        // no-internet one; OK closes them.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHost);
        AboutAppFragment about = (AboutAppFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Two answers are queued for the loop's two clicks: a server error and a body that is not
        // JSON.
        capabilityService.enqueue(new MockResponse().setResponseCode(500));
        capabilityService.enqueue(new MockResponse().setBody("not json"));
        for (int answer = 0; answer < 2; answer++) {
            link.performClick();
            assertEquals(activity.getString(R.string.signup_createaccount_somethingwentwrong), awaitDialogMessage(about));
            ((AlertDialog) about.dialogManager.getCurrentDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(about.dialogManager.getCurrentDialog());
        }
        // With the server shut down the next request cannot connect, which gives the no-internet
        // message instead.
        capabilityService.shutdown();
        link.performClick();
        assertEquals(activity.getString(R.string.consent_action_error_nointernet_message), awaitDialogMessage(about));
    }

    @Test
    public void privacyLinkOfflineShowsTheNoInternetDialogAndOkClosesIt() {
        ConnectivityManager connectivity =
            (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the no-internet dialog appears without any request, so the
        // server's count stays 0.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        activity.findViewById(R.id.termsConditionPrivacyLink).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.consent_action_error_nointernet_message),
            ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(dialog.isShowing());
        assertEquals(0, capabilityService.getRequestCount());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void openSourceLinkShowsTheLicensesPage() throws IOException {
        launch();
        // The link navigates inside the nav host to the HTML viewer, which loads the licences page
        // from the app's assets.
        activity.findViewById(R.id.openSourceSoftwareLink).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHost);
        assertEquals(R.id.htmlViewerFragment, host.getNavController().getCurrentDestination().getId());
        Fragment viewer = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(viewer instanceof HtmlViewerFragment);
        assertEquals("file:///android_asset/licenses.html", shadowOf((WebView) viewer.requireView()).getLastLoadedUrl());
        // the page names what ships beside the direct libraries, each under its own licence
        String page = Okio.buffer(Okio.source(activity.getAssets().open("licenses.html"))).readUtf8();
        int cc0 = page.indexOf("<h2>CC0");
        for (String library : new String[]{"javax.inject:javax.inject", "com.squareup.okio:okio", "org.jetbrains:annotations"}) {
            // Each library must be found after the first character and before the CC0 heading, so
            // it is listed ahead of that section.
            assertTrue(page.indexOf(library) > 0 && page.indexOf(library) < cc0);
        }
        // The CC0 heading must exist and come before reactive-streams.
        assertTrue(cc0 > 0 && cc0 < page.indexOf("org.reactivestreams:reactive-streams"));
    }

    @Test
    public void settingsGraphFetchesTheSettingsFromTheLoggingEndpoint() throws Exception {
        // Two answers in order: the capability lookup's endpoint URL, then the settings body.
        capabilityService.enqueue(new MockResponse().setBody("{\"data\":{\"endpointUrl\":\"https://example.com/api/v1/settings\"}}"));
        capabilityService.enqueue(new MockResponse().setBody("{\"Enabled\":true}"));
        RemoteControlApplication application = (RemoteControlApplication) RuntimeEnvironment.getApplication();
        // No activity is launched here; the application's settings API is called directly, and
        // blockingGet waits for its result.
        assertTrue(application.getEventHubSettingsApi().fetchSettings().blockingGet().get("Enabled").getAsBoolean());
        assertEquals("/applicationdatalogging/1.0", capabilityService.takeRequest().getPath());
        // Both requests reach the mock server; the second uses the path of the returned endpoint
        // URL with a trailing slash.
        assertEquals("/api/v1/settings/", capabilityService.takeRequest().getPath());
    }
}
