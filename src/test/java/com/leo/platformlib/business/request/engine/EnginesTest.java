package com.leo.platformlib.business.request.engine;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.R;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.facebook.FacebookPreloadHelper;
import com.leo.platformlib.business.request.engine.max.AdBannerView;
import com.leo.platformlib.business.request.engine.max.AdInterstitialView;
import com.leo.platformlib.entity.InterstitialAdType;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.entity.NativeAdType;
import com.leo.platformlib.business.request.engine.yarhmobi.YeahmobiNativeAd;
import com.leo.platformlib.business.request.engine.yarhmobi.YeahmobiPreloadNativeAd;
import com.welriren.impl.market.OffersLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.AdInventory;
import standin.StandInAd;
import standin.StandInServer;
import testsupport.Recorder;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnginesTest {

    /**
     * Robolectric's application for the test; every view and the platform start use it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startPlatform() throws Exception {
        // The server starts before the platform, and reset drops earlier tests' answers, so the
        // platform's first requests reach a clean server.
        StandInServer.start();
        StandInServer.reset();
        // Clearing the inventories means a network only has the ads that the test itself puts.
        AdInventory.clear();
        OffersLoader.clearCache();
        LeoAdPlatform.getInstance().start(context, false);
    }

    private static StandInAd ad(String network) {
        return new StandInAd("my " + network + " ad", "my body", "my action",
                "http://api.adhost.example/img/icon.png", "http://api.adhost.example/img/cover.png");
    }

    /**
     * Fails with the platform's error text as the message. If the load gave an empty list, get(0)
     * throws.
     */
    private Campaign first(String slot) throws Exception {
        Recorder recorder = Recorder.load(slot);
        assertNull(recorder.error, recorder.error);
        return recorder.campaigns.get(0);
    }

    @Test
    public void eachNetworkGivesTheAdOfItsInventory() throws Exception {
        // Pairs of slot and the network expected to serve it. Inventories are not cleared between
        // iterations, so later cases also have the earlier networks' ads in stock.
        String[][] cases = {{"homepage_fullscreen", "facebook"}, {"native_fullscreen", "admob"},
                {"native_halfscreen", "yeahmobi"}};
        for (String[] c : cases) {
            AdInventory.put(c[1], ad(c[1]));
            Campaign campaign = first(c[0]);
            assertEquals(c[1], "my " + c[1] + " ad", campaign.getAppName());
            assertEquals(c[1], "my body", campaign.getDescription());
            assertEquals(c[1], "my action", campaign.getAdCall());
            // Passes on a decoded image. When getImage() is null, the URL must end in cover.png,
            // and it must not be null or this line throws.
            assertTrue(c[1], campaign.getImage() != null || campaign.getImageUrl().endsWith("cover.png"));
        }
    }

    @Test
    public void anEmptyNetworkHandsOnToTheNextOne() throws Exception {
        // Only pubnative has stock here, so native_halfscreen, which yeahmobi serves in the test
        // above, must pass over the empty yeahmobi.
        AdInventory.put("pubnative", ad("pubnative"));
        assertEquals("my pubnative ad", first("native_halfscreen").getAppName());

        AdInventory.put("baidu", ad("baidu"));
        // The offer endpoint answers with no offers and a cache_time of 0, so the notification
        // slot has nothing from the server and moves on to baidu.
        StandInServer.answer("api2.adnetwork.example/offer/native", 200, "{\"cache_time\": 0, \"offers\": []}");
        Campaign baidu = first("notification");
        assertEquals("my baidu ad", baidu.getAppName());
        assertEquals("http://api.adhost.example/img/icon.png", baidu.getIconUrl());
    }

    @Test
    public void batmobiGivesTheOfferOfItsServer() throws Exception {
        Campaign offer = first("notification");
        assertEquals("Pocket Dictionary", offer.getAppName());
        assertEquals("Look up any word, even offline.", offer.getDescription());
        assertEquals("http://api.adhost.example/img/cover.png", offer.getImageUrl());
        assertEquals("http://api.adhost.example/img/icon.png", offer.getIconUrl());
    }

    /** Loads the max banner of the contentpage slot and waits for it. */
    private static BaseNativeAd loadBanner() throws Exception {
        // An anonymous subclass whose initializer sets requestAdType to 1, the value under which
        // these tests expect the max engine to give a banner view.
        AdTypeObject banner = new AdTypeObject() {
            {
                requestAdType = 1;
            }
        };
        EngineListenerRecorder listener = new EngineListenerRecorder();
        // loadAd returns the ad object at once, but getData() is only expected to hold the banner
        // after onAdLoaded, hence the wait.
        BaseNativeAd ad = EngineFactory.createEngine("max").loadAd("contentpage", banner, listener);
        Wait.until("the banner", () -> listener.loaded);
        return ad;
    }

    @Test
    public void theMaxBannerShowsItsImageAndCloses() throws Exception {
        BaseNativeAd ad = loadBanner();
        AdBannerView view = ad.getData().get(0).getBannerView();
        RelativeLayout parent = new RelativeLayout(context);
        parent.addView(view);
        RelativeLayout screen = new RelativeLayout(context);
        // The banner's parent gets a 300 by 50 size inside the screen layout. The screen then
        // becomes the content of a started activity, so the banner is attached to a window before
        // its image is awaited.
        screen.addView(parent, new RelativeLayout.LayoutParams(300, 50));
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(screen);
        ImageView image = view.findViewById(R.id.banner_view);
        Wait.until("the banner image", () -> image.getDrawable() != null);
        // A click on close must detach the banner from its parent.
        view.findViewById(R.id.close).performClick();
        assertNull(view.getParent());
    }

    @Test
    public void theMaxInterstitialShowsItsImageAndClosesAfterItsCountdown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EngineListenerRecorder listener = new EngineListenerRecorder();
        // The interstitial type takes a started activity to show in.
        BaseNativeAd ad = EngineFactory.createEngine("max").loadAd("contentpage", new InterstitialAdType(activity), listener);
        Wait.until("the interstitial", () -> listener.loaded);
        AdInterstitialView view = ad.getData().get(0).getInterstitialView();
        view.show();
        assertTrue(view.isShown());
        assertTrue(((ImageView) view.findViewById(R.id.view_image)).getDrawable() != null);
        view.findViewById(R.id.close).performClick();
        // The first close click falls inside the countdown, so the view must stay shown.
        assertTrue("not before the countdown", view.isShown());
        // The main looper's clock is moved six seconds on, enough to pass the countdown, so the
        // second click hides the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        view.findViewById(R.id.close).performClick();
        assertFalse(view.isShown());
    }

    @Test
    public void aLoadThatThrowsFailsToTheListenerAndAnAdNotLoadedRegistersNoView() throws Exception {
        BaseEngine engine = EngineFactory.createEngine("baidu");
        // A placement id that is not a number makes the baidu load throw. The test expects that
        // throw to reach onEngineFailed with the engine's name.
        engine.placementId = "not a number";
        EngineListenerRecorder listener = new EngineListenerRecorder();
        engine.loadAd("notification", new NativeAdType(), listener);
        Wait.until("the failure", () -> "baidu".equals(listener.failed));

        FrameLayout view = new FrameLayout(context);
        // Both Yeahmobi ads are registered without ever being loaded. The shared view must end up
        // with no children.
        new YeahmobiNativeAd("native_halfscreen", "my_id", new NativeAdType()).registerView(view, view, null);
        new YeahmobiPreloadNativeAd("native_halfscreen", "my_id", new NativeAdType()).registerView(view, view, null);
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void aBaiduPreloadFallsBackToItsNextSourceAndIsServedFromTheCache() throws Exception {
        new Ad("notification");
        AdCacheManager cache = AdCacheManager.getInstance();
        cache.clearCache("notification");
        AdInventory.put("baidu", ad("baidu"));
        // The placement id is not a number, so, going by the test's name, the preload must fall
        // back to the slot's next source. Baidu's inventory is filled beforehand so that source
        // has an ad to cache.
        cache.preloadSource("notification", "not a number", "baidu", 0, cache.new RetryCounter());
        Wait.until("the preloaded ad", () -> cache.getCache().get("notification") != null
                && !cache.getCache().get("notification").isEmpty());

        // pollAd takes the cached ad out. The final clearCache keeps the slot from leaking into
        // later tests.
        BaseNativeAd cached = cache.pollAd("notification");
        assertEquals("my baidu ad", cached.getData().get(0).getAppName());
        FrameLayout view = new FrameLayout(context);
        // Registering the view is what must send the baidu impression report to the server.
        cached.registerView(view, view, cached.getData().get(0));
        Wait.until("the impression report", () -> Wait.requested("api.example/report/baidu/imp"));
        cache.clearCache("notification");
    }

    @Test
    public void aSecondFacebookPreloadCachesOnlyItsOwnAds() throws Exception {
        AdCacheManager cache = AdCacheManager.getInstance();
        cache.clearCache("my_preload");
        FacebookPreloadHelper helper = new FacebookPreloadHelper();
        // The helper is tied to the shared cache for slot my_preload. Inventory is put again
        // before the second loadAds, so each load has one ad. The size of 2 checks that the second
        // load adds its own ad without re-adding the first.
        helper.configure("my_preload", "my_placement", cache, 0, cache.new RetryCounter());
        AdInventory.put("facebook", ad("facebook"));
        helper.loadAds();
        Wait.until("the first preload", () -> cache.getCache().get("my_preload") != null);
        AdInventory.put("facebook", ad("facebook"));
        helper.loadAds();
        Wait.until("the second preload", () -> cache.getCache().get("my_preload").size() > 1);
        assertEquals(2, cache.getCache().get("my_preload").size());
    }

    @Test
    public void aBannerIsKeptAndTakesItsImageOutOfItsParent() throws Exception {
        BaseNativeAd ad = loadBanner();
        // A collection between the load and getBannerView. The assertNotNull checks that the ad
        // still holds its banner.
        System.gc();
        AdBannerView view = ad.getData().get(0).getBannerView();
        assertNotNull(view);
        RelativeLayout parent = new RelativeLayout(context);
        parent.addView(view);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(parent);
        // The banner is removed from its parent after the activity shows it, yet it must still
        // report its image as loaded.
        parent.removeView(view);
        Wait.until("the banner image", view::isLoaded);
    }

    /**
     * Keeps the last engine callback. The fields are written by the engine and read by the Wait
     * loop.
     */
    static final class EngineListenerRecorder implements EngineListener {
        boolean loaded;
        String failed;

        @Override
        public void onEngineFailed(String engine, String message) {
            // Only the engine's name is kept; the message is dropped.
            failed = engine;
        }

        @Override
        public void onAdLoaded() {
            loaded = true;
        }

        @Override
        public void onAdClicked(Campaign campaign, String adPos) {
        }
    }
}
