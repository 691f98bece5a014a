package com.leo.mate.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.leo.advertising.commonadimpl.AdEventReceiver;
import com.leo.advertising.request.AdRequestManager;
import com.leo.framework.app.VidmateApplication;

/**
 * Fetches the ad configs now, and again every 12 hours through AdEventReceiver's
 * com.leo.adconfig.action.
 */
public final class AdConfigScheduleJob {

    /**
     * 12 × 60 × 60 × 1000 = 43,200,000 ms.
     */
    static final long FETCH_INTERVAL = 12 * 60 * 60 * 1000L;

    public static void startFetchJobs() {
        Context context = VidmateApplication.getInstance();
        AdRequestManager.getInstance(context).fetchAdConfig(new FetchScheduleListener());
        Intent next = new Intent(context, AdEventReceiver.class).setAction("com.leo.adconfig.action");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device, so a due alarm waits until it is awake. Request code 0 and
        // FLAG_UPDATE_CURRENT reuse one PendingIntent, so each call replaces the pending alarm
        // instead of adding another.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + FETCH_INTERVAL,
                PendingIntent.getBroadcast(context, 0, next, PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
