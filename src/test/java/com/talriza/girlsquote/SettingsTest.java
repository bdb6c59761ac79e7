/*
 * Checks the settings section of MainActivity. Before each test, openSettings launches the
 * activity and shows navSettings. The tests then tap rows and check stored preferences, toasts,
 * dialogs or started intents. Started intents come off the activity shadow's queue one at a time,
 * oldest first, so each read in tapAndGetStarted stays paired with its tap only while every tap
 * starts exactly one activity.
 */
package com.talriza.girlsquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.talriza.girlsquote.Activities.MainActivity;
import com.talriza.girlsquote.Common.MyPreference;
import com.talriza.girlsquote.Common.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppHarness {
    /**
     * Built again for every test by openSettings, so no state is carried between tests.
     */
    private MainActivity main;

    @Before
    public void openSettings() throws Exception {
        main = launch().get();
        show(main, R.id.navSettings);
    }

    private Intent tapAndGetStarted(int rowId) {
        main.findViewById(rowId).performClick();
        // Gives null if the click started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void notificationSwitchTakesTheServersStatus() throws Exception {
        SwitchCompat notifications = main.findViewById(R.id.swNotificationOnOff);
        // The test expects the switch to start checked.
        assertTrue(notifications.isChecked());
        notifications.performClick();
        // Both the stored flag (0 off, 1 on) and the switch must change, so a switch that flipped
        // without the value being stored would never satisfy this condition.
        waitFor("status off", () -> MyPreference.getNotificationOnOff() == 0 && !notifications.isChecked());
        notifications.performClick();
        waitFor("status on", () -> MyPreference.getNotificationOnOff() == 1 && notifications.isChecked());

        // When offline, the click is refused with a toast, and both the stored 1 and the checked
        // state must stay as they were.
        setOnline(false);
        notifications.performClick();
        assertEquals("Please Check Internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MyPreference.getNotificationOnOff());
        assertTrue(notifications.isChecked());

        // the server refuses an unknown user: nothing is stored
        setOnline(true);
        MyPreference.setuserId("unknown-user");
        notifications.performClick();
        // The check waits until Utils.dialog is no longer showing, and only then verifies that the
        // value and the switch are unchanged.
        waitFor("the refusal", () -> !Utils.dialog.isShowing());
        assertEquals(1, MyPreference.getNotificationOnOff());
        assertTrue(notifications.isChecked());
    }

    @Test
    public void linksStartTheirIntents() {
        // trim() allows whitespace around the privacy link; the other links must match exactly.
        assertEquals("http://privacy.example/ExampleAppPrivacyPocliy.html", tapAndGetStarted(R.id.llPrivacyPolicy).getData().toString().trim());
        // The space in the publisher query is compared as is, not percent-encoded.
        assertEquals("market://search?q=pub:Example Apps Publisher", tapAndGetStarted(R.id.llMoreApp).getData().toString());
        assertEquals("market://details?id=com.talriza.girlsquote", tapAndGetStarted(R.id.llRateApp).getData().toString());
        assertEquals("http://instagram.com/example_quotes_page", tapAndGetStarted(R.id.llInsta).getData().toString());

        // Sharing goes through a chooser, so the shared text is read from its EXTRA_INTENT inner
        // intent.
        Intent share = tapAndGetStarted(R.id.llShare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.talriza.girlsquote"));

        // Registering an activity for this exact intent makes the Instagram app look installed.
        // The next tap on llInsta is then expected to target that package instead of the web link
        // checked above.
        Intent instagramApp = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/example_quotes_page")).setPackage("com.instagram.android");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.instagram.android";
        info.activityInfo.name = "Instagram";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(instagramApp, info);
        assertEquals("com.instagram.android", tapAndGetStarted(R.id.llInsta).getPackage());
    }

    private String updateCheck() {
        main.findViewById(R.id.llCheckForUpdate).performClick();
        // Throws a NullPointerException here if the click showed no fragment with this tag.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CheckForUpdateDialog");
        return ((TextView) dialog.getDialog().findViewById(R.id.tvUpdateMessage)).getText().toString();
    }

    @Test
    public void updateCheckComparesTheInstalledAndRemoteVersions() {
        // From the expected texts, a stored APP_VERSION of 1.0 counts as current and hides
        // btnUpdate, while 1.2 counts as newer.
        MyPreference.setAPP_VERSION(1.0f);
        assertEquals("You are using the latest version (1.0).", updateCheck());
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CheckForUpdateDialog");
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.btnUpdate).getVisibility());

        MyPreference.setAPP_VERSION(1.2f);
        assertEquals("A newer version (1.2) is available.", updateCheck());
        // The dialog is looked up again after the second click, so the test acts on the one now
        // showing.
        dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CheckForUpdateDialog");
        dialog.getDialog().findViewById(R.id.btnUpdate).performClick();
        assertEquals("market://details?id=com.talriza.girlsquote", shadowOf(main).getNextStartedActivity().getData().toString());
        // Runs the queued main-looper work so that the dismissal has happened before isAdded is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
