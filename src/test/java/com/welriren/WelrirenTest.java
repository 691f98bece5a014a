package com.welriren;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welriren.impl.core.AlarmScheduler;
import com.welriren.impl.stats.HttpLogReporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import standin.StandInServer;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelrirenTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        // Clearing the static instance keeps a scheduler made in an earlier test from being
        // reused.
        AlarmScheduler.instance = null;
    }

    static final class Listener implements IAdListener {
        Object loaded;
        AdError error;

        @Override
        public void onAdLoadFinish(Object ad) {
            loaded = ad;
        }

        @Override
        public void onAdError(AdError adError) {
            error = adError;
        }

        @Override
        public void onAdShowed() {
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdClicked() {
        }
    }

    @Test
    public void anUnknownPlacementHasNoMaterial() throws Exception {
        MntLib.init(context, "my_key", null);
        Listener listener = new Listener();
        MntLib.load(new MntBuild.Builder(context, "not_mine", MntAdType.NATIVE.getType(), listener).build());
        // Waiting on either field ends the wait as soon as any answer arrives. If a load succeeds
        // instead, assertSame fails rather than timing out.
        Wait.until("the answer", () -> listener.error != null || listener.loaded != null);
        assertSame(AdError.NO_MATERIAL, listener.error);
    }

    @Test
    public void aReportMadeOfflineIsKeptAndSentWhenTheAlarmFindsTheNetwork() throws Exception {
        MntLib.init(context, "my_key", null);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored. Setting null makes the device look
        // offline.
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // a reporter of this test's context, so that its database is the one read here
        Field instance = HttpLogReporter.class.getDeclaredField("instance");
        // The singleton is cleared through reflection, so getInstance builds a reporter on this
        // test's context and writes to the database opened below.
        instance.setAccessible(true);
        instance.set(null, null);
        HttpLogReporter.getInstance(context).report("http://api2.adnetwork.example/imp/my-offer");
        // Opened read-only. stringForQuery returns the msg of the first row, which must be the
        // offline report.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath("bat_statistics.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        assertEquals("kept, not sent", "http://api2.adnetwork.example/imp/my-offer",
                DatabaseUtils.stringForQuery(database, "select msg from http_log", null));
        database.close();

        // With the network restored, the broadcast stands in for the alarm firing. The stored
        // report must then reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        context.sendBroadcast(new Intent("com.action.alarm.manager"));
        Wait.until("the kept report", () -> Wait.requested("api2.adnetwork.example/imp/my-offer"));
    }
}
