package com.leo.advertising.commonadimpl;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.leo.advertising.commonadimpl.fullscreen.NativeDeskAdPresenter;
import com.leo.advertising.commonadimpl.notification.NotificationAdManager;
import com.leo.advertising.commonadimpl.notification.NotificationAdProvider;
import com.leo.advertising.commonadimpl.notification.NotificationNativeAdActivity;
import com.leo.advertising.commonadimpl.screenlock.ScreenLockAdWindow;
import com.leo.mate.R;
import com.leo.mate.util.Prefs;
import com.welriren.impl.market.OffersLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FormatsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        Prefs.getInstance(context);
        for (String key : new String[]{"key_full_screen_ad_latest_showing_time", "key_notification_ad_latest_showing_time"}) {
            Prefs.putLong(key, 0L);
        }
        Prefs.putLong("vidmate_inform_ad_interval", -1L);
        Prefs.putBoolean("key_full_screen_ad_never_show", false);
    }

    @Test
    public void unlockingSchedulesTheDeskAndNotificationTasks() {
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> tasks = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if ("com.leo.commonadimpl.action.EXECUTE_SCREEN_ON_TASK".equals(intent.getAction())) {
                tasks.add(intent.getStringExtra("key_screen_on_task_type"));
            }
        }
        assertTrue(tasks.toString(), tasks.contains("type_full_screen_ad") && tasks.contains("type_notification_ad"));
    }

    @Test
    public void theDeskAdWaitsItsIntervalAndStopsForGoodWhenRemoved() throws Exception {
        Prefs.putLong("vidmate_native_desk_ad_interval", 0L);
        NativeDeskAdPresenter desk = new NativeDeskAdPresenter();
        assertFalse("the first check starts the interval", desk.isNativeAdEnable());
        Thread.sleep(5);
        assertTrue(desk.isNativeAdEnable());
        Prefs.putBoolean("key_full_screen_ad_never_show", true);
        assertFalse(desk.isNativeAdEnable());
    }

    @Test
    public void theNotificationAdIsOffUntilAnIntervalIsConfigured() throws Exception {
        NotificationAdProvider provider = new NotificationAdProvider();
        assertFalse(provider.isNativeAdEnable());
        Prefs.putLong("vidmate_inform_ad_interval", 0L);
        provider.isNativeAdEnable();
        Thread.sleep(5);
        assertTrue(provider.isNativeAdEnable());
    }

    @Test
    public void theNotificationAdIsPostedAndItsTapOpensTheAd() throws Exception {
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
        assertEquals(Math.round(390 * density), root.getLayoutParams().height);
        root.findViewById(R.id.expand_arrow_iv).performClick();
        assertEquals(Math.round(30 * density), root.getLayoutParams().height);
        assertEquals(View.GONE, window.getAdContainer().getVisibility());
    }
}
