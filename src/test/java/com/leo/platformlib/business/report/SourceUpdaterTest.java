/*
 * Checks that the platform, when started with no active network, does not request its source_req
 * config, and that it does request it once the network is restored and CONNECTIVITY_ACTION is
 * broadcast.
 */
package com.leo.platformlib.business.report;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.leo.platformlib.LeoAdPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import testsupport.Wait;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SourceUpdaterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theConfigIsFetchedWhenTheNetworkComesBack() throws Exception {
        StandInServer.start();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        // The active network is cleared before the reset and the platform start, so every start-up
        // attempt sees no connection; wifi is kept to restore later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StandInServer.reset();
        LeoAdPlatform.getInstance().start(context, false);
        SourceUpdater updater = SourceUpdater.getInstance(context);
        // Waits until both retry counters are below 2, then confirms that no config request went
        // out while offline.
        Wait.until("the offline attempts counted", () -> updater.retryCount < 2 && updater.updateRetryCount < 2);
        assertFalse(Wait.requested("api.example/v2/source_req"));

        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Wait.until("the report config", () -> Wait.requested("api.example/v2/source_req"));
    }
}
