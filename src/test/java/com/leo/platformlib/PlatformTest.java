/*
 * Checks the ad platform library: waterfall loading across networks, a slot with no fill,
 * preloading with image caching, click reporting and broadcast, report URL templating, empty HTTP
 * answers, and fallbacks for missing meta-data. Before each test the server and ad inventory are
 * reset, LeoAdPlatform is started, and the test waits until the source_req config request has gone
 * out. The load() helper picks Ad for a preloading slot or MNativeAd otherwise, and waits until
 * the shared Recorder is done.
 */
package com.leo.platformlib;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.Ad;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.MNativeAd;
import com.leo.platformlib.business.request.engine.facebook.FBPreloadNativeAd;
import com.leo.platformlib.business.request.report.SourceReport;
import com.leo.platformlib.entity.NativeAdType;
import com.leo.platformlib.network.HttpRequester;
import com.leo.platformlib.tools.AdImageCache;
import com.leo.platformlib.tools.MetaDataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;

import standin.AdInventory;
import standin.StandInAd;
import standin.StandInServer;
import testsupport.Recorder;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an inventory ad with a fixed body and action, plus icon and cover URLs on the ad
     * host, so that image downloads have a file to fetch.
     */
    static StandInAd ad(String title) {
        return new StandInAd(title, "my body", "my action", "http://api.adhost.example/img/icon.png",
                "http://api.adhost.example/img/cover.png");
    }

    @Before
    public void startPlatform() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        AdInventory.clear();
        LeoAdPlatform.getInstance().start(context, false);
        Wait.until("the report config", () -> Wait.requested("api.example/v2/source_req"));
    }

    /**
     * true routes through Ad and false through MNativeAd; both load a NativeAdType into the
     * Recorder, whose done() ends the wait.
     */
    private Recorder load(String slot, boolean preloading) throws Exception {
        Recorder recorder = new Recorder();
        if (preloading) {
            new Ad(slot).load(new NativeAdType(), recorder);
        } else {
            new MNativeAd(slot).load(new NativeAdType(), recorder);
        }
        Wait.until("the load of " + slot, recorder::done);
        return recorder;
    }

    @Test
    public void waterfallFallsThroughToTheNextNetworkAndReportsIt() throws Exception {
        // The ad host answers ok false, so the first network for contentpage has no fill and
        // loading moves on to admob, whose single inventory ad is served. The counters then hold
        // one admob request for the slot and two requests across the slot's group, which fits one
        // request for each of the two networks tried.
        StandInServer.answer("api.adhost.example/req", 200, "{\"ok\": false}");
        AdInventory.put("admob", ad("my admob ad"));
        MNativeAd nativeAd = new MNativeAd("contentpage");
        Recorder recorder = new Recorder();
        nativeAd.load(new NativeAdType(), recorder);
        Wait.until("the load", recorder::done);

        Campaign campaign = recorder.campaigns.get(0);
        assertEquals("my admob ad", campaign.getAppName());
        Wait.until("req and fill reports", () -> Wait.requested("api.example/report/admob/req")
                && Wait.requested("api.example/report/admob/fill?slot=contentpage"));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("ad_request_times_contentpage_admob", 0));
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("ad_group_request_sum_contentpage", 0));
    }

    @Test
    public void aSlotWithNoFillAnywhereFails() throws Exception {
        StandInServer.answer("api.adhost.example/req", 200, "{\"ok\": false}");
        // With the ad host answering ok false and no inventory ad for any network, the load's
        // error string must begin with -9999.
        assertTrue(load("contentpage", false).error.startsWith("-9999"));
    }

    @Test
    public void aPreloadingSlotServesItsNextLoadFromTheCacheWithTheImageSaved() throws Exception {
        // Empties the slot's image directory first, so the wait below can only be met by an image
        // saved during this run.
        File images = new File(context.getExternalFilesDir(null), "homepage_fullscreen");
        for (File old : images.exists() ? images.listFiles() : new File[0]) {
            old.delete();
        }
        AdInventory.put("facebook", ad("live ad"));
        AdInventory.put("facebook", ad("cached ad"));
        assertEquals("live ad", load("homepage_fullscreen", true).campaigns.get(0).getAppName());
        Wait.until("the preloaded image", () -> images.list() != null && images.list().length > 0
                && images.list()[0].endsWith(".png"));

        Campaign cached = load("homepage_fullscreen", true).campaigns.get(0);
        assertEquals("cached ad", cached.getAppName());
        assertTrue(cached.getImageUrl(), cached.getImageUrl().startsWith("file://"));
        assertTrue(new File(cached.getImageUrl().substring("file://".length())).length() > 0);
    }

    @Test
    public void clicksAreReportedAndBroadcast() throws Exception {
        AdInventory.put("facebook", ad("clicked ad"));
        MNativeAd nativeAd = new MNativeAd("homepage_fullscreen");
        Recorder recorder = new Recorder();
        nativeAd.load(new NativeAdType(), recorder);
        Wait.until("the load", recorder::done);
        // The outer frame is passed to registerView as both views and the click is made on its
        // child; it must still be recorded, reported to the facebook click URL, and broadcast
        // exactly once with the onclick action.
        FrameLayout view = new FrameLayout(context);
        view.addView(new FrameLayout(context));
        nativeAd.registerView(view, view, recorder.campaigns.get(0));
        view.getChildAt(0).performClick();
        Wait.until("the click", () -> recorder.clicked != null && Wait.requested("api.example/report/facebook/click"));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().stream().filter(i -> "com.leo.platformlib.ad.onclick".equals(i.getAction())).count());
    }

    @Test
    public void reportUrlsTakeTheWholeValuesOfWholeNames() {
        // fillTemplate puts contentpage into the empty slot value, and replaceParams changes
        // type=native to type=slot while adslot and adtype stay as they were, so only whole
        // parameter names match and whole values are replaced.
        SourceReport report = new SourceReport();
        report.setImpReport("http://api.example/report/x/imp?adslot=home&slot=&adtype=2&type=native", "get");
        SourceReport.ReportUrl imp = report.getImpReport();
        imp.fillTemplate("contentpage", "my_id", 5);
        ContentValues values = new ContentValues();
        values.put("type", "slot");
        imp.replaceParams(values);
        assertEquals("http://api.example/report/x/imp?adslot=home&slot=contentpage&adtype=2&type=slot", imp.url);
    }

    @Test
    public void anAnswerWithNoBodyIsASuccess() {
        // A 204 with an empty body must reach onSuccess with a zero-length array; the assertion
        // follows the call with no wait, so the callback must have run before request returns.
        StandInServer.answer("api.example/empty", 204, "");
        byte[][] answer = new byte[1][];
        HttpRequester.request("get", "http://api.example/empty", 0, null, null, new HttpRequester.RequestCallback() {
            @Override
            public void onSuccess(byte[] content) {
                answer[0] = content;
            }

            @Override
            public void onError(String error) {
            }
        });
        assertEquals(0, answer[0].length);
    }

    @Test
    public void noMetaDataAndAdsWithoutImagesGiveTheFallbacks() {
        // The package's meta-data is removed and put back in finally so later tests still see it;
        // without it the string lookup returns the default given and the boolean lookup returns
        // false.
        ApplicationInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        Bundle metaData = info.metaData;
        info.metaData = null;
        try {
            assertEquals("undefine", MetaDataUtil.getMetaDataString("leo_ad_key", "undefine"));
            assertEquals(false, MetaDataUtil.getMetaData("leo_ad_demo_application", boolean.class));
        } finally {
            info.metaData = metaData;
        }

        // A new FBPreloadNativeAd has no image and so counts as not cached, and downloadImages
        // must get through a list holding null and such an ad without throwing.
        BaseNativeAd noImage = new FBPreloadNativeAd();
        assertFalse(AdImageCache.isImageCached(noImage));
        new AdImageCache("homepage_fullscreen", new LinkedList<>(Arrays.asList(null, noImage))).downloadImages();
    }
}
