package com.duapps.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duapps.ad.banner.BannerAdView;
import com.duapps.ad.base.DuAdNetwork;
import com.duapps.ad.cache.strategy.SlotConfig;
import com.leo.advertising.commonadimpl.appwall.DuAppWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AdInventory;
import standin.StandInAd;
import standin.StandInServer;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DuTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Reset and clear so each test starts with no canned answers and an empty inventory.
        StandInServer.start();
        StandInServer.reset();
        AdInventory.clear();
    }

    /**
     * Text of every TextView under the view, depth first, in child order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private List<String> openWall() throws Exception {
        Activity wall = Robolectric.buildActivity(DuAppWallActivity.class,
                new Intent(context, DuAppWallActivity.class).putExtra("pid", 0)).setup().get();
        View root = wall.getWindow().getDecorView();
        // The wall shows "Loading offers..." until its fetch ends, whether it succeeds or fails.
        Wait.until("the offers", () -> !texts(root).contains("Loading offers..."));
        return texts(root);
    }

    @Test
    public void theAppWallShowsTheOffersOfItsServer() throws Exception {
        StandInServer.answer("api.ads.example/adunion/offerwall/getAds", 200, "{\"totalCount\": 1, \"pageSize\": 20,"
                + " \"pageIndex\": 1, \"ads\": [{\"id\": 7, \"pkg\": \"my.pkg\", \"title\": \"My offer\","
                + " \"desc\": \"My words\", \"cta\": \"Get it\", \"adUrl\": \"http://api.ads.example/click/7\"}]}");
        List<String> shown = openWall();
        // The shown texts go into the failure message.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1 offers", "My offer", "My words", "Get it")));
    }

    @Test
    public void theAppWallSaysSoWhenTheServerFails() throws Exception {
        StandInServer.answer("api.ads.example/adunion/offerwall/getAds", 500, "down");
        assertTrue(openWall().contains("No offers to show"));
    }

    @Test
    public void theTipShowsTwoSecondsAfterTheWallOpens() throws Exception {
        openWall();
        // 1900 ms shows no dialog yet. The next 100 ms reach the 2 s mark, and the tip appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(texts(tip.getWindow().getDecorView()).contains(context.getString(com.leo.mate.R.string.ad_appwall_shortcut_create)));
    }

    @Test
    public void aStrategyPullChangesTheSlotPriorities() throws Exception {
        StandInServer.answer("api.ads.example/adunion/slot/getSrcPrio", 200, "{\"datas\": {\"logPriority\": 3,"
                + " \"list\": [{\"sid\": 10001, \"priority\": [\"download\", \"facebook\"], \"wt\": {\"download\": 500}},"
                + " {\"sid\": 10002, \"priority\": [\"download\"]}]}}");
        DuAdNetwork.init(context, "{\"appkey\": \"my_key\", \"native\": [{\"pid\": 10001}]}");
        // The strategy arrives in the background. Slot 10001's download weight of 500 shows it has
        // landed.
        Wait.until("the strategy", () -> SlotConfig.load(context, 10001, true, false).getWeight("download") == 500);
        SlotConfig config = SlotConfig.load(context, 10001, true, false);
        assertEquals(Arrays.asList("download", "facebook"), config.priorities);
        // facebook has no weight in the answer, so it gets the default 2000, as does slot 10002,
        // which has no wt at all.
        assertEquals(2000, config.getWeight("facebook"));
        assertEquals("a slot without weights", 2000, SlotConfig.load(context, 10002, true, false).getWeight("download"));
    }

    @Test
    public void theBannerShowsItsAdAndClosesForGood() throws Exception {
        AdInventory.put("baidu", new StandInAd("My banner", "A line of words that is long enough to need a second line here",
                "Go", "http://api.adhost.example/img/icon.png", null));
        BannerAdView banner = new BannerAdView(context, 10001);
        banner.load();
        Wait.until("the banner", () -> banner.getVisibility() == View.VISIBLE);
        assertTrue(texts(banner).contains("My banner"));
        View close = null;
        for (View v : banner.getTouchables()) {
            if (v instanceof TextView && "Close".contentEquals(((TextView) v).getText())) {
                close = v;
            }
        }
        // close stays null without a Close button, so the test fails here.
        close.performClick();
        Wait.until("the close", () -> banner.getVisibility() == View.GONE);
    }
}
