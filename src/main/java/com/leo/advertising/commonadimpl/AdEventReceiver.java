/*
 * Handles the app's own ad broadcasts. Schedule requests become RTC_WAKEUP alarms that later fire
 * back into this same receiver with a check-cache or execute action. An execute task runs only
 * while the screen is on, and then goes to the full-screen, lock-window or notification ad path.
 * Notification click and delete actions, and the config action, go to their managers.
 */
package com.leo.advertising.commonadimpl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.leo.advertising.commonadimpl.fullscreen.FullScreenAdManager;
import com.leo.advertising.commonadimpl.notification.NotificationAdManager;
import com.leo.advertising.commonadimpl.screenlock.ScreenLockWindowNativeAdService;
import com.leo.advertising.engine.util.AdLogger;
import com.leo.framework.app.VidmateApplication;
import com.leo.mate.schedule.AdConfigScheduleJob;
import com.leo.advertising.device.DeviceUtil;
import com.leo.mate.util.Logger;

public class AdEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is dropped here, before getAction is read.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // The alarm is due in 1000*60*60 = 3,600,000 ms (one hour). Request code 0 with flags 0
        // returns the same PendingIntent for a repeat request, and set then replaces the pending
        // alarm rather than adding a second one.
        if ("com.leo.commonadimpl.action.SCHEDULE_CACHE_CHECKING".equals(action)) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent broadcastIntent = new Intent(context, AdEventReceiver.class).setAction("com.leo.commonadimpl.action.CHECK_AD_CACHE");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent, 0);
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60 * 60, pendingIntent);
        } else if ("com.leo.commonadimpl.action.SCHEDULE_SCREEN_ON_TASK".equals(action)) {
            String screenOnTask = intent.getStringExtra("key_screen_on_task_type");
            AdLogger.log("native ad", "schedule screen on task:" + screenOnTask);
            // Extras are not part of PendingIntent matching, so each task type gets its own
            // request code to keep its alarm separate. Full screen gets 256 and notification gets
            // 4098; any other value, including the window ad or null, gets 4097.
            int requestCode = "type_full_screen_ad".equals(screenOnTask) ? 256 : ("type_notification_ad".equals(screenOnTask) ? 4098 : 4097);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent broadcastIntent = new Intent(context, AdEventReceiver.class).setAction("com.leo.commonadimpl.action.EXECUTE_SCREEN_ON_TASK").putExtra("key_screen_on_task_type", screenOnTask);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, broadcastIntent, PendingIntent.FLAG_ONE_SHOT);
            // The task fires 1000*60*10 = 600,000 ms (ten minutes) later, and FLAG_ONE_SHOT lets
            // its PendingIntent be sent only once.
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60 * 10, pendingIntent);
        } else if ("com.leo.commonadimpl.action.EXECUTE_SCREEN_ON_TASK".equals(action)) {
            String screenOnTask = intent.getStringExtra("key_screen_on_task_type");
            // The screen is checked when the alarm fires, not when it was scheduled. If the screen
            // is off by then, the task is dropped and not rescheduled.
            boolean isScreenOn = DeviceUtil.isScreenOn(context);
            Logger.info("native ad", "execute screen on task:" + screenOnTask + ", screen is on?" + isScreenOn);
            if (!isScreenOn) {
                return;
            }
            // A null or unknown task type matches no branch and does nothing.
            if ("type_full_screen_ad".equals(screenOnTask)) {
                FullScreenAdManager.prepareAd();
            } else if ("type_screen_window_ad".equals(screenOnTask)) {
                // This only asks the lock-window service to load; SystemEventReceiver sends the
                // show command on screen-on.
                final Intent showWindowAdIntent = new Intent(context, ScreenLockWindowNativeAdService.class);
                showWindowAdIntent.putExtra("screen_lock_window_native_ad_cmd", "cmd_load_native_ad");
                context.startService(showWindowAdIntent);
            } else if ("type_notification_ad".equals(screenOnTask)) {
                NotificationAdManager.loadAd();
            }
        } else if ("com.leo.commonadimpl.action.NOTIFICATION_AD_CLICKED".equals(action)) {
            NotificationAdManager adManager = NotificationAdManager.getInstance();
            AdLogger.log("native ad", "perform notification ad click");
            // The click is shown with the application instance rather than the receiver's
            // short-lived context.
            adManager.showAd(VidmateApplication.getInstance());
        } else if ("com.leo.commonadimpl.action.NOTIFICATION_AD_DELETED".equals(action)) {
            NotificationAdManager.getInstance();
            // The getInstance result is unused; the deletion goes through the static handler.
            NotificationAdManager.onNotificationDeleted();
        } else if ("com.leo.adconfig.action".equals(action)) {
            new AdConfigScheduleJob();
            // The new object is discarded, and fetching starts through the static startFetchJobs.
            AdConfigScheduleJob.startFetchJobs();
        }
    }
}
