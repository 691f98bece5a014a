package com.duapps.ad.banner;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.AdInventory;
import standin.StandInAd;
import standin.StandInServer;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerListenerTest {

    @Test
    public void aPausedBannerKeepsItsLineUntilItResumes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StandInServer.start();
        AdInventory.clear();
        AdInventory.put("baidu", new StandInAd("My banner", "A line of words that is long enough to need a second line here",
                "Go", "http://api.adhost.example/img/icon.png", null));
        BannerAdView banner = new BannerAdView(context, 10001);
        banner.load();
        Wait.until("the banner", () -> banner.getVisibility() == View.VISIBLE);
        BannerListener listener = new BannerListener(banner);

        listener.onAdPause();
        // Idle first so the pause takes effect before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        int line = banner.switcherCount;
        // 10 s of looper time while paused must leave the line unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(line, banner.switcherCount);

        listener.onAdResume();
        // After resuming, 4 s of looper time is enough for at least one switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(banner.switcherCount > line);
    }
}
