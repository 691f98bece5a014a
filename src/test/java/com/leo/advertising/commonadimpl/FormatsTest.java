package com.leo.advertising.commonadimpl;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.leo.advertising.commonadimpl.fullscreen.FullScreenNativeAdActivity;
import com.leo.advertising.commonadimpl.fullscreen.NativeDeskAdPresenter;
import com.leo.advertising.commonadimpl.notification.NotificationAdManager;
import com.leo.advertising.commonadimpl.notification.NotificationAdProvider;
import com.leo.advertising.commonadimpl.notification.NotificationNativeAdActivity;
import com.leo.advertising.commonadimpl.screenlock.ScreenLockAdWindow;
import com.leo.advertising.commonadimpl.screenlock.ScreenLockWindowNativeAdService;
import com.leo.mate.R;
import com.leo.mate.util.Prefs;
import com.welriren.impl.market.OffersLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import standin.AdInventory;
import standin.StandInAd;
import standin.StandInServer;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FormatsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ServiceController<ScreenLockWindowNativeAdService> lockService;

    private static StandInAd ad(String title) {
        return new StandInAd(title, "my words", "my action", "http://api.adhost.example/img/icon.png",
                "http://api.adhost.example/img/cover.png");
    }

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        AdInventory.clear();
        // Called for its effect before the static Prefs calls.
        Prefs.getInstance(context);
        for (String key : new String[]{"key_full_screen_ad_latest_showing_time", "key_notification_ad_latest_showing_time"}) {
            Prefs.putLong(key, 0L);
        }
        // -1 keeps the notification ad off, as theNotificationAdIsOffUntilAnIntervalIsConfigured
        // expects.
        Prefs.putLong("vidmate_inform_ad_interval", -1L);
        Prefs.putBoolean("key_full_screen_ad_never_show", false);
    }

    /** Lets a format show now: its count on, no interval, its last showing long ago. */
    private static void allow(String count, String interval, String lastShowing) {
        Prefs.putInt(count, 1);
        Prefs.putLong(interval, 0L);
        // 1, not 0: a zero time makes the first check start the interval instead of showing, as
        // theDeskAdWaitsItsIntervalAndStopsForGoodWhenRemoved shows.
        Prefs.putLong(lastShowing, 1L);
    }

    /** The screen-on task of this type that the app set an alarm for, or null. */
    private ShadowAlarmManager.ScheduledAlarm screenOnTask(String type) {
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // Matches both the action and the task-type extra, since each type has its own alarm.
            if ("com.leo.commonadimpl.action.EXECUTE_SCREEN_ON_TASK".equals(intent.getAction())
                    && type.equals(intent.getStringExtra("key_screen_on_task_type"))) {
                return alarm;
            }
        }
        return null;
    }

    /** Fires the alarm of this screen-on task, as the system would when it is due. */
    private void fire(String type) {
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).fireAlarm(screenOnTask(type));
        // Idle so the broadcast the alarm sends is handled before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the commands the app sent to the screen-lock service to one instance of it, as the system would. */
    private void runLockService() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Robolectric only records service starts. This replays each recorded intent on one
        // created service, as the system keeps a single instance.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (lockService == null) {
                lockService = Robolectric.buildService(ScreenLockWindowNativeAdService.class, intent).create();
            }
            lockService.withIntent(intent).startCommand(0, 1);
        }
    }

    @Test
    public void unlockingSchedulesTheDeskAndNotificationTasks() {
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screenOnTask("type_full_screen_ad"));
        assertNotNull(screenOnTask("type_notification_ad"));
    }

    @Test
    public void afterAnUnlockTheDeskAdShowsTheInventoryAdAndClosesWithItsButton() throws Exception {
        allow("native_fullscreen", "vidmate_native_desk_ad_interval", "key_full_screen_ad_latest_showing_time");
        AdInventory.put("admob", ad("My desk ad"));
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        fire("type_full_screen_ad");
        Wait.until("the desk ad screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullScreenNativeAdActivity.class.getName(), intent.getComponent().getClassName());

        Activity desk = Robolectric.buildActivity(FullScreenNativeAdActivity.class, intent).setup().get();
        assertEquals("My desk ad", ((TextView) desk.findViewById(R.id.ad_title)).getText().toString());
        desk.findViewById(R.id.ad_close).performClick();
        assertTrue(desk.isFinishing());
    }

    @Test
    public void afterTheScreenComesOnTheLockWindowHoldsTheInventoryAd() throws Exception {
        allow("native_halfscreen", "vidmate_native_lock_ad_interval", "key_screen_lock_ad_latest_showing_time");
        // one for the platform's preload of the slot, one for the load
        AdInventory.put("yeahmobi", ad("My lock ad"));
        AdInventory.put("yeahmobi", ad("My lock ad"));
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        runLockService();
        fire("type_screen_window_ad");
        runLockService();
        WindowManager windows = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Each pass sends another screen-on and runs the looper for a second, until some window
        // holds the ad's title.
        Wait.until("the ad in the window", () -> {
            context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            runLockService();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
                TextView title = window.findViewById(R.id.ad_title);
                if (title != null && "My lock ad".contentEquals(title.getText())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void theDeskAdWaitsItsIntervalAndStopsForGoodWhenRemoved() throws Exception {
        Prefs.putLong("vidmate_native_desk_ad_interval", 60000L);
        NativeDeskAdPresenter desk = new NativeDeskAdPresenter();
        assertFalse("the first check starts the interval", desk.isNativeAdEnable());
        long started = Prefs.getLong("key_full_screen_ad_latest_showing_time", 0L);
        assertTrue(started > 0);
        Prefs.putLong("vidmate_native_desk_ad_interval", 0L);
        // With interval 0, a time 1 ms back counts as passed.
        Prefs.putLong("key_full_screen_ad_latest_showing_time", started - 1);
        assertTrue("once the interval has passed", desk.isNativeAdEnable());
        Prefs.putBoolean("key_full_screen_ad_never_show", true);
        assertFalse(desk.isNativeAdEnable());
    }

    @Test
    public void theNotificationAdIsOffUntilAnIntervalIsConfigured() throws Exception {
        NotificationAdProvider provider = new NotificationAdProvider();
        assertFalse(provider.isNativeAdEnable());
        Prefs.putLong("vidmate_inform_ad_interval", 0L);
        // The first check with interval 0 records a time. 5 ms later the interval has passed.
        provider.isNativeAdEnable();
        Thread.sleep(5);
        assertTrue(provider.isNativeAdEnable());
    }

    @Test
    public void theNotificationAdIsPostedAndItsTapOpensTheAd() throws Exception {
        // Clear the offers cache so the canned answer is fetched, not an earlier one.
        OffersLoader.clearCache();
        StandInServer.answer("api2.adnetwork.example/offer/native", 200, "{\"cache_time\": 60000, \"offers\": [{\"camp_id\": \"o\","
                + " \"name\": \"My offer\", \"description\": \"My words\", \"icon\": \"http://api.adhost.example/img/icon.png\"}]}");
        Prefs.putLong("vidmate_inform_ad_interval", 0L);
        new NotificationAdProvider().isNativeAdEnable();
        Thread.sleep(5);
        NotificationAdManager.loadAd();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Wait.until("the notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("My offer", notification.tickerText.toString());

        // Sending the content intent stands in for the user's tap.
        notification.contentIntent.send();
        Wait.until("the ad screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(NotificationNativeAdActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theScreenLockWindowShrinksToItsHandleWhenTheDrawerCloses() {
        ScreenLockAdWindow window = new ScreenLockAdWindow(context);
        window.showWindow();
        float density = context.getResources().getDisplayMetrics().density;
        View root = window.getAdContainer().getRootView();
        // Heights are pixels: 390 dp open, 30 dp closed, rounded at the test density.
        assertEquals(Math.round(390 * density), root.getLayoutParams().height);
        root.findViewById(R.id.expand_arrow_iv).performClick();
        assertEquals(Math.round(30 * density), root.getLayoutParams().height);
        assertEquals(View.GONE, window.getAdContainer().getVisibility());
    }
}
