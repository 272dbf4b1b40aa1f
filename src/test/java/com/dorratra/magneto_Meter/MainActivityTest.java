/*
 * Drives MainActivity under Robolectric and checks what its screen shows for given magnetic
 * readings, and how its timers, buttons, menu, exit dialog and store links behave. Most tests call
 * start(), which adds one uncalibrated magnetic sensor to the shadow SensorManager before the
 * activity is built. They then feed values through read(), which delivers an event to every
 * registered listener and runs the main looper so posted updates land. Time moves only through
 * waitFor, so delays such as the two-second minimum and the seventeen-second interstitial are
 * stepped explicitly. The static AppUpdateManager.updateAvailability is shared by all tests and is
 * set back after each one.
 */
package com.dorratra.magneto_Meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** Runs the screen under Robolectric, the Android device here; the first test is the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PACKAGE = "com.dorratra.magneto_Meter";
    /**
     * Every label that holds a number; after start and after a reset each is expected to read
     * "00".
     */
    private static final int[] NUMBER_LABELS = {R.id.Circular_WB_Value, R.id.Xaxis_data, R.id.Yaxis_data,
            R.id.Zaxis_data, R.id.MaxValue_Text, R.id.MinValue_Text, R.id.AveValue_Text};
    private final Context context = RuntimeEnvironment.getApplication();
    private final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    /**
     * The same Sensor object is added to the manager and placed in each event, so the activity
     * sees events from the sensor it registered for.
     */
    private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED);
    /**
     * Set by start(); the lifecycle tests pause and resume through it, so tests that build the
     * activity themselves cannot use it.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Runs after every test: the field is static, so a test that sets UPDATE_AVAILABLE would
     * otherwise make every later activity start the update flow.
     */
    @After
    public void storeHasNoUpdate() {
        AppUpdateManager.updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    private MainActivity start() {
        // The sensor must be added before setup(), which runs onCreate through onResume;
        // withoutSensorSaysSoAndFinishes leaves this step out to reach the no-sensor path.
        shadowOf(sensorManager).addSensor(sensor);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private void read(float x, float y, float z) {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, new float[]{x, y, z}).build());
        // Runs whatever the event handling posted to the main thread before the test reads the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Duration duration) {
        // Advances the main looper's clock by the given span and runs each task that falls due,
        // which is how delayed work in the activity fires.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ProgressBar bar(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the popup through the dot image, then scans its list adapter for the item whose text
     * equals title and clicks it by position; an absent title fails the test instead of doing
     * nothing.
     */
    private static void chooseMenuItem(MainActivity activity, String title) {
        click(activity, R.id.dot_imageView);
        // The popup is taken as the application's most recent one, so this relies on the click
        // above having just opened it.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            if (list.getAdapter().getItem(position).toString().equals(title)) {
                list.performItemClick(null, position, 0);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static void pressOnExitDialog(MainActivity activity, int button) {
        // A back press is expected to raise the exit AlertDialog; the chosen button of the latest
        // alert dialog is clicked, then the looper runs so any started activity or finish takes
        // effect.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(MainActivity activity) {
        // Each call pops one started intent, so consecutive calls return successive starts in
        // order.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Only the web pages open: no store app handles market:// links. */
    private void onlyWebPagesOpen(String... urls) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String url : urls) {
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), new ResolveInfo());
        }
    }

    @Test
    public void startShowsTodaysDateZeroedLabelsAndBanner() {
        MainActivity activity = start();

        assertFalse(activity.isFinishing());
        // The pattern gives abbreviated day and month names, the day without a leading zero and a
        // four-digit year, formatted in the default locale.
        assertEquals(new SimpleDateFormat("EEE, MMM d, yyyy").format(new Date()), text(activity, R.id.date_test));
        for (int id : NUMBER_LABELS) {
            assertEquals("00", text(activity, id));
        }
        assertEquals("Ad banner", text(activity, R.id.adView));
        // Exactly one listener shows that the activity registers once on start.
        assertEquals(1, shadowOf(sensorManager).getListeners().size());
    }

    @Test
    public void withoutSensorSaysSoAndFinishes() {
        // No sensor is added here, so the activity is expected to toast and finish during setup.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("The device has no magnetic sensor !", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readingSetsLabelsCircleAndBars() {
        MainActivity activity = start();

        // Labels are truncated toward zero with the sign kept: 45.9 gives "45", -0.2 gives "-0",
        // -5.1 gives "-5". Bars show magnitudes, 45 and 5; negative Z turns its bar 180 degrees,
        // while Y's -0.2, which truncates to zero, leaves its bar unturned.
        read(45.9f, -0.2f, -5.1f);

        assertEquals("45", text(activity, R.id.Xaxis_data));
        assertEquals("-0", text(activity, R.id.Yaxis_data));
        assertEquals("-5", text(activity, R.id.Zaxis_data));
        assertEquals("40", text(activity, R.id.Circular_WB_Value));
        assertEquals(41, bar(activity, R.id.circleProgressBar).getProgress());
        assertEquals(45, bar(activity, R.id.progress_bar_X).getProgress());
        assertEquals(0f, bar(activity, R.id.progress_bar_X).getRotation(), 0f);
        assertEquals(0f, bar(activity, R.id.progress_bar_Y).getRotation(), 0f);
        assertEquals(5, bar(activity, R.id.progress_bar_Z).getProgress());
        assertEquals(180f, bar(activity, R.id.progress_bar_Z).getRotation(), 0f);
    }

    @Test
    public void dividerChosenByOneReadingScalesTheNext() {
        MainActivity activity = start();

        // The same 150 reading is expected at 50 and then at 75, so how far a reading fills the
        // bars depends on the reading before it, here 250 and then 150.
        read(250, 0, 0);
        read(150, 0, 0);
        assertEquals(50, bar(activity, R.id.circleProgressBar).getProgress());
        assertEquals(50, bar(activity, R.id.progress_bar_X).getProgress());
        read(150, 0, 0);
        assertEquals(75, bar(activity, R.id.circleProgressBar).getProgress());
    }

    @Test
    public void barTurnsForNegativeBackForPositiveAndKeepsItsStateAtZero() {
        MainActivity activity = start();
        int[] bars = {R.id.progress_bar_X, R.id.progress_bar_Y, R.id.progress_bar_Z};

        // Negative readings turn all three bars to 180 degrees with magnitude 20; the zero reading
        // keeps that turn, and 30 turns them back to 0.
        read(-20, -20, -20);
        assertEquals(20, bar(activity, R.id.progress_bar_Y).getProgress());
        read(0, 0, 0);
        for (int id : bars) {
            assertEquals(180f, bar(activity, id).getRotation(), 0f);
        }
        read(30, 30, 30);
        for (int id : bars) {
            assertEquals(0f, bar(activity, id).getRotation(), 0f);
            assertEquals(30, bar(activity, id).getProgress());
        }
    }

    @Test
    public void maxKeepsLargestAndMinStartsTwoSecondsAfterStart() {
        MainActivity activity = start();

        // Before two seconds have passed the minimum stays "00" while the maximum already follows
        // readings.
        read(10, 0, 0);
        assertEquals("10", text(activity, R.id.MaxValue_Text));
        assertEquals("00", text(activity, R.id.MinValue_Text));
        waitFor(Duration.ofSeconds(2));
        read(7, 0, 0);
        assertEquals("7", text(activity, R.id.MinValue_Text));
        // The expected averages equal (max + min) / 2 truncated: (10 + 7) / 2 = 8.5 shows "8", and
        // later (12 + 3) / 2 = 7.5 shows "7".
        assertEquals("8", text(activity, R.id.AveValue_Text));
        read(3, 0, 0);
        read(12, 0, 0);
        assertEquals("12", text(activity, R.id.MaxValue_Text));
        assertEquals("3", text(activity, R.id.MinValue_Text));
        assertEquals("7", text(activity, R.id.AveValue_Text));
    }

    @Test
    public void leavingTheScreenOrFreezeStopsReadingsAndStartResumesWithMaxAndMinKept() {
        MainActivity activity = start();
        Button button = activity.findViewById(R.id.button_Start_Freez);
        // Passing two seconds first lets the minimum take the 10 read below, so it can be checked
        // as kept after the freeze.
        waitFor(Duration.ofSeconds(2));
        controller.pause();
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
        controller.resume();
        read(10, 0, 0);

        // Freezing relabels the button "Start" in deep green; a pause and resume while frozen must
        // not register again, so the 50 reading leaves X at "10".
        click(activity, R.id.button_Start_Freez);
        assertEquals("Start", button.getText().toString());
        assertEquals(activity.getColor(R.color.Deep_Green), button.getBackgroundTintList().getDefaultColor());
        controller.pause().resume();
        read(50, 0, 0);
        assertEquals("10", text(activity, R.id.Xaxis_data));

        // Pressing again resumes reading with max and min kept: 12 raises the maximum while the
        // minimum stays 10.
        click(activity, R.id.button_Start_Freez);
        assertEquals("Freez", button.getText().toString());
        assertEquals(activity.getColor(R.color.Deep_Red), button.getBackgroundTintList().getDefaultColor());
        read(12, 0, 0);
        assertEquals("12", text(activity, R.id.MaxValue_Text));
        assertEquals("10", text(activity, R.id.MinValue_Text));
    }

    @Test
    public void resetZeroesStopsAndShowsTheInterstitialOnce() {
        MainActivity activity = start();
        read(10, 20, 30);

        // Reset zeroes labels and the circle, stops listening, sets the button to "Start" and
        // shows the interstitial dialog.
        click(activity, R.id.button_Reset);
        for (int id : NUMBER_LABELS) {
            assertEquals("00", text(activity, id));
        }
        assertEquals(0, bar(activity, R.id.circleProgressBar).getProgress());
        assertEquals("Start", ((Button) activity.findViewById(R.id.button_Start_Freez)).getText().toString());
        assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());

        click(activity, R.id.button_Start_Freez);
        // No time is advanced, yet the minimum takes 8 at once, unlike right after start.
        read(8, 0, 0);
        assertEquals("8", text(activity, R.id.MinValue_Text));

        // After the dialog is dismissed, a second reset shows no new dialog and instead logs under
        // tag "TAG".
        ad.dismiss();
        click(activity, R.id.button_Reset);
        assertEquals(ad, ShadowDialog.getLatestDialog());
        assertEquals("The interstitial ad wasn't ready yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);
    }

    @Test
    public void interstitialShowsSeventeenSecondsAfterStart() {
        start();

        // At 16 seconds no dialog exists yet; one more second brings it up.
        waitFor(Duration.ofSeconds(16));
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void menuOpensStorePagesRatingAndShare() {
        MainActivity activity = start();

        chooseMenuItem(activity, "Pro Version");
        assertEquals("https://play.google.com/store/apps/details?id=com.dorratra.light_meter_pro", nextStarted(activity).getDataString());
        chooseMenuItem(activity, "Related Apps");
        assertEquals("https://play.google.com/store/apps/developer?id=99Developer", nextStarted(activity).getDataString());

        chooseMenuItem(activity, "Rate Us");
        Intent rate = nextStarted(activity);
        assertEquals("market://details?id=" + PACKAGE, rate.getDataString());
        // Only these three bits are compared, so any further flags the activity sets don't fail
        // the test.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        assertEquals(flags, rate.getFlags() & flags);

        chooseMenuItem(activity, "Share");
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // Sharing goes through a chooser titled "Share using" that wraps a plain-text intent whose
        // text holds the app's store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + PACKAGE));
    }

    @Test
    public void backAsksBeforeExitAndRateUsOpensTheStore() {
        MainActivity activity = start();

        pressOnExitDialog(activity, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Are You Sure!! Want to Exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("market://details?id=" + PACKAGE, nextStarted(activity).getDataString());

        pressOnExitDialog(activity, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateUsOpensTheWebPageWhereNoStoreAppIs() {
        String https = "https://play.google.com/store/apps/details?id=" + PACKAGE;
        String http = "http://play.google.com/store/apps/details?id=" + PACKAGE;
        // Registered before start so every start the activity makes is checked; the menu's
        // fallback is the https page, the exit dialog's the http page.
        onlyWebPagesOpen(https, http);
        MainActivity activity = start();

        chooseMenuItem(activity, "Rate Us");
        assertEquals(https, nextStarted(activity).getDataString());
        pressOnExitDialog(activity, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(http, nextStarted(activity).getDataString());
    }

    @Test
    public void updateFlowStartsOnlyWhenTheStoreReportsAnUpdate() {
        // With the default no-update value nothing is started for result.
        assertNull(shadowOf(start()).getNextStartedActivityForResult());

        // Set before building a second activity because the check runs during setup; the update
        // flow is expected with request code 1.
        AppUpdateManager.updateAvailability = UpdateAvailability.UPDATE_AVAILABLE;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
