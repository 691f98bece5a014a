/*
 * Reacts to system screen-on and unlock events. On screen-on, the lock-window ad service is told
 * to show its native ad. On user-present, two schedule requests are broadcast, which
 * AdEventReceiver turns into delayed, screen-on-only tasks.
 */
package com.leo.advertising.commonadimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.leo.advertising.commonadimpl.screenlock.ScreenLockWindowNativeAdService;
import com.leo.mate.util.Logger;

public class SystemEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("native ad", "get action in system event receiver:" + intent.getAction());
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            Intent showWindowAdIntent = new Intent(context, ScreenLockWindowNativeAdService.class);
            showWindowAdIntent.putExtra("screen_lock_window_native_ad_cmd", "cmd_show_native_ad");
            // The show command pairs with the load command that AdEventReceiver's window task
            // sends to the same service.
            context.startService(showWindowAdIntent);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            //show full screen ad
            Intent fullScreenAdIntent = new Intent("com.leo.commonadimpl.action.SCHEDULE_SCREEN_ON_TASK").putExtra("key_screen_on_task_type", "type_full_screen_ad");
            // The intent carries only an action and no component, so it reaches whichever
            // receivers declare that action.
            context.sendBroadcast(fullScreenAdIntent);

            // This is a separate broadcast with its own type, so it gets request code 4098 rather
            // than 256, and both alarms stay scheduled.
            Intent notificationIntent = new Intent("com.leo.commonadimpl.action.SCHEDULE_SCREEN_ON_TASK").putExtra("key_screen_on_task_type", "type_notification_ad");
            context.sendBroadcast(notificationIntent);
        }
    }
}
