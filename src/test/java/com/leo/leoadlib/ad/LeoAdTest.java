/*
 * Exercises the leoadlib ad library under Robolectric, with the answer to each URL set per test on
 * StandInServer. Each test starts that server and resets it first. Most tests then drive an ad
 * controller through load(), which registers a Recorder listener and blocks until it holds either
 * a campaign or an error code. The remaining tests run a plain GET through NetworkExecutor, and
 * config-driven injection through IocManager, whose injected calls land in the static fields of
 * Target.
 */
package com.leo.leoadlib.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.leo.leoadlib.AdListener;
import com.leo.leoadlib.MaxSdk;
import com.leo.leoadlib.ioc.InjectConfig;
import com.leo.leoadlib.ioc.IocManager;
import com.leo.leoadlib.model.BannerCampaign;
import com.leo.leoadlib.model.Campaign;
import com.leo.leoadlib.model.InterstitialCampaign;
import com.leo.leoadlib.model.NativeCampaign;
import com.leo.leoadlib.net.FetchCallback;
import com.leo.leoadlib.net.NetworkExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import standin.StandInServer;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LeoAdTest {

    /**
     * Keeps the last value each AdListener callback delivered; errorCode starts at -1 so load()
     * can tell that no error has arrived yet, which means an error reported as -1 would look like
     * no result at all.
     */
    static class Recorder implements AdListener {
        Campaign loaded;
        Campaign clicked;
        int errorCode = -1;

        @Override
        public void onAdLoaded(Campaign campaign) {
            loaded = campaign;
        }

        @Override
        public void onAdLoadError(int errorCode, String errMsg) {
            this.errorCode = errorCode;
        }

        @Override
        public void onAdClick(Campaign campaign) {
            clicked = campaign;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test so each one starts from the server's default answers rather than the
     * ones an earlier test set.
     */
    @Before
    public void startServer() throws Exception {
        StandInServer.start();
        StandInServer.reset();
    }

    /**
     * Passes false as the first loadAd argument and waits until either callback has fired, so
     * callers must check whether they got a campaign or an error code.
     */
    private Recorder load(LeoAd ad) throws Exception {
        Recorder recorder = new Recorder();
        ad.loadAd(false, recorder);
        Wait.until("the ad result", () -> recorder.loaded != null || recorder.errorCode != -1);
        return recorder;
    }

    @Test
    public void nativeAdLoadsAndFiresItsTrackers() throws Exception {
        // Type 5 must yield a LeoAdNative; the channel is set before loadAd so that it reaches the
        // bid request, checked below together with the placement sent as tagid.
        LeoAd ad = LeoAdFactory.newAdController(context, "", "my_placement", 5);
        ad.setChannelCode("my_channel");
        assertTrue(ad instanceof LeoAdNative);
        Recorder recorder = load(ad);

        NativeCampaign campaign = (NativeCampaign) recorder.loaded;
        assertEquals("Learn Faster", campaign.getTitle());
        assertEquals("Install", campaign.getCta());
        String bid = Wait.first("api.adhost.example/req");
        assertTrue(bid, bid.contains("\"tagid\":\"my_placement\"") && bid.contains("\"channel\":\"my_channel\""));

        FrameLayout view = new FrameLayout(context);
        // Registering a view must fire the impression URL for campaign id native-1, and a click on
        // that same view must fire the click URL and hand the very campaign object that was loaded
        // to onAdClick.
        ad.registerView(view);
        Wait.until("the impression", () -> Wait.requested("api.adhost.example/imp?id=native-1"));
        view.performClick();
        Wait.until("the click", () -> Wait.requested("api.adhost.example/click?id=native-1"));
        assertSame(campaign, recorder.clicked);
    }

    @Test
    public void bannerAndInterstitialAreParsedByTheirType() throws Exception {
        // Type 1 builds a banner: the 320 width set before loading is sent as w, and a banner 50
        // high is expected back. Type 2 builds an interstitial whose ad time parses to 5.
        LeoAd banner = LeoAdFactory.newAdController(context, "", "my_banner", 1);
        banner.setAdLayoutWidthSize(320);
        assertEquals(50, ((BannerCampaign) load(banner).loaded).getAdHeight());
        assertTrue(Wait.first("api.adhost.example/req").contains("\"w\":320"));

        InterstitialCampaign interstitial =
                (InterstitialCampaign) load(LeoAdFactory.newAdController(context, "", "my_inter", 2)).loaded;
        assertEquals(5, interstitial.getAdTime());
    }

    @Test
    public void badResponsesGiveTheListenerAnError() throws Exception {
        // An answer with ok false must give error 1 and no campaign, while an HTTP 500 gives error
        // 102; each load uses a fresh controller, and the server answer is changed between the two
        // loads.
        StandInServer.answer("api.adhost.example/req", 200, "{\"ok\": false}");
        Recorder recorder = load(LeoAdFactory.newAdController(context, "", "my_placement", 5));
        assertNull(recorder.loaded);
        assertEquals(1, recorder.errorCode);

        StandInServer.answer("api.adhost.example/req", 500, "down");
        assertEquals(102, load(LeoAdFactory.newAdController(context, "", "my_placement", 5)).errorCode);
    }

    @Test
    public void aGetHandsOnTheBodyOfItsAnswer() throws Exception {
        MaxSdk.init(context, "", "");
        StandInServer.answer("api.adhost.example/ping", 200, "pong");
        // A one-element array lets the anonymous callback pass its result out, since an inner
        // class can only capture effectively final locals; onFailure also fills it, so a failed
        // fetch ends the wait and the assertion shows the code.
        String[] body = new String[1];
        NetworkExecutor.getInstance().get("http://api.adhost.example/ping", new FetchCallback() {
            @Override
            public void onSuccess(String data) {
                body[0] = data;
            }

            @Override
            public void onFailure(int errorCode) {
                body[0] = "failure " + errorCode;
            }
        });
        Wait.until("the answer", () -> body[0] != null);
        assertEquals("pong", body[0]);
    }

    /** The injection targets: one method each, called with the injected map. */
    public static class Target {
        /**
         * Static, so the test can read the map afterwards whichever Target instance received the
         * injected call.
         */
        static Map<?, ?> first;
        static Map<?, ?> second;

        public Target() {
        }

        void takeFirst(Map<?, ?> map) {
            first = map;
        }

        void takeSecond(Map<?, ?> map) {
            second = map;
        }
    }

    static class FirstConfig {
        /**
         * classPath uses the binary name with $ for the nested class, methodPath names the
         * package-private method, and paramsList gives its single parameter type.
         */
        @InjectConfig(classPath = "com.leo.leoadlib.ad.LeoAdTest$Target", methodPath = "takeFirst", paramsList = "java.util.Map")
        Object config;
    }

    static class SecondConfig {
        @InjectConfig(classPath = "com.leo.leoadlib.ad.LeoAdTest$Target", methodPath = "takeSecond", paramsList = "java.util.Map")
        Object config;
    }

    @Test
    public void injectionFollowsTheConfigOfTheClassNamedLast() {
        Map<String, String> first = Collections.singletonMap("a", "1");
        IocManager.getInstance(context, FirstConfig.class.getName()).inject(first);
        assertSame(first, Target.first);
        Map<String, String> second = Collections.singletonMap("b", "2");
        IocManager.getInstance(context, SecondConfig.class.getName()).inject(second);
        assertSame(second, Target.second);
    }
}
