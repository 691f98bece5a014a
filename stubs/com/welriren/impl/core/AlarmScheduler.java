/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls, working with the SDK classes in src/main/java/com/welriren/impl.
 */
package com.welriren.impl.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welriren.impl.market.OffersLoader;
import com.welriren.impl.stats.HttpLogReporter;

/** The repeating alarm: each time it fires the offers are loaded anew and kept reports sent. */
public class AlarmScheduler {

    public static final String TAG = "AlarmScheduler";
    public static AlarmScheduler instance;

    public final Context context;
    public final AlarmManager alarmManager;
    public PendingIntent pendingIntent;
    public BroadcastReceiver receiver;

    private AlarmScheduler(Context context) {
        this.context = context.getApplicationContext();
        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                OffersLoader.clearCache();
                new OffersLoader(c, null).execute();
                HttpLogReporter.getInstance(c).run();
            }
        };
        this.context.registerReceiver(receiver, new IntentFilter("com.action.alarm.manager"));
    }

    public static synchronized AlarmScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmScheduler(context);
        }
        return instance;
    }
}
