/*
 * Starts MainActivity under Robolectric and prints the text of every visible view on its screen.
 * It can first point the app at a capability service address given as a system property. It then
 * clicks the privacy link and polls until an activity start is recorded, printing that intent's
 * action and data.
 */
package com.philips.hearlink;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here, and prints what the About screen shows; then
 * taps the privacy link, which asks the capability service (stubs/start-app.sh runs its stand-in)
 * for the privacy-policy URL. Not part of the test run: `stubs/start-app.sh` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The property is optional; when it is absent the stored settings are left as they are and
        // the app uses whatever address it already has.
        String address = System.getProperty("capability.address");
        if (address != null) {
            // Written before the activity is built so the app finds the address when it starts;
            // commit() writes synchronously, unlike apply().
            RuntimeEnvironment.getApplication()
                .getSharedPreferences(RemoteControlApplication.SETTINGS, 0).edit()
                .putString(RemoteControlApplication.CAPABILITY_SERVICE_ADDRESS, address).commit();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted to the main looper during startup, so the printout shows what that
        // work put on screen.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("--- About screen ---");
        print(activity.findViewById(android.R.id.content));

        activity.findViewById(R.id.termsConditionPrivacyLink).performClick();
        Intent opened = null;
        // Polls up to 100 times at 50 ms, about 5 seconds. Each round idles the main looper, so
        // results posted from background threads are handled, then takes the next recorded
        // activity start. The result is null if nothing started.
        for (int i = 0; i < 100 && opened == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        System.out.println("--- Privacy link ---");
        System.out.println(opened == null ? "no page opened" : "opens " + opened.getAction() + " " + opened.getData());
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped together with its
     * whole subtree, so hidden texts are never printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses count too; empty texts are left out so blank
        // labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
