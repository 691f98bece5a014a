/*
 * Drives the mate app under Robolectric from the splash screen to the home list, an article's
 * detail, and the full-screen ad, with every network answer set per test on StandInServer. Before
 * each test the server, the ad inventory, AdManager and CourseStore are reset, so no test sees
 * another's articles or loaded ads. Helpers follow started activities with next(), reach home
 * through home(), and read the app's Volley RequestQueue out of RequestAgent by reflection to
 * count or inspect finished requests. The last test checks how the fetched ad configs are written
 * into Prefs.
 */
package com.leo.mate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.leo.advertising.request.AdRequestManager;
import com.leo.mate.activity.DetailActivity;
import com.leo.mate.activity.FullScreenAdActivity;
import com.leo.mate.activity.HomeActivity;
import com.leo.mate.activity.SplashActivity;
import com.leo.mate.ad.AdManager;
import com.leo.mate.ad.CourseStore;
import com.leo.mate.schedule.FetchScheduleListener;
import com.leo.mate.util.Prefs;
import com.leo.mate.util.RequestAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.AdInventory;
import standin.StandInAd;
import standin.StandInServer;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The guide list URL the home screen requests; tests answer it either with a failure or with a
     * JSON array of articles.
     */
    private static final String GUIDE = "api.service.example/vidmate/userguide/com.leo.mate/en/guide.html";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        AdInventory.clear();
        // AdManager and the stored articles outlive a single test, so they are cleared here;
        // clearing CourseStore before the splash runs lets the seeded count start from nothing.
        AdManager.getInstance().reset();
        new CourseStore().clear();
    }

    /**
     * Waits until the activity has started another one, then consumes that intent, so a later call
     * on the same activity sees the start after it.
     */
    private Intent next(Activity from) throws Exception {
        Wait.until("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * SplashActivity must start HomeActivity, and that same intent builds the home screen so it
     * receives whatever extras the splash put into it.
     */
    private Activity home() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = next(splash);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /**
     * Reads RequestAgent's private requestQueue field by name, so renaming that field breaks these
     * tests at run time, not at compile time.
     */
    private RequestQueue queue() throws Exception {
        Field field = RequestAgent.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        return (RequestQueue) field.get(RequestAgent.getInstance(context));
    }

    /** Counts the app's requests to URLs with this part that have been answered and handed on. */
    private AtomicInteger finished(String urlPart) throws Exception {
        AtomicInteger count = new AtomicInteger();
        // Only requests that finish after the listener is added are counted, so call this before
        // starting the activity that sends them.
        queue().addRequestFinishedListener(request -> {
            if (request.getUrl().contains(urlPart)) {
                count.incrementAndGet();
            }
        });
        return count;
    }

    /**
     * Appends each adapter row's text followed by a bar, so two rows give "My first|My second|";
     * every row view must be a TextView.
     */
    private static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(((TextView) list.getAdapter().getView(i, null, list)).getText()).append('|');
        }
        return titles.toString();
    }

    @Test
    public void splashSeedsTheArticlesAndHomeKeepsThemWhenTheGuideListFails() throws Exception {
        // With the guide list failing, the splash must still have seeded three articles, and home
        // must keep showing them in their seeded order once the failed request has been handed on.
        StandInServer.answer(GUIDE, 500, "down");
        AtomicInteger handled = finished("/userguide/");
        Activity home = home();
        assertEquals(3, new CourseStore().count());
        Wait.until("the failed guide list handed to home", () -> handled.get() == 1);
        assertEquals("Getting started|Reading offline|Keeping your place|",
                titles(home.findViewById(R.id.listview)));
    }

    @Test
    public void homeShowsTheArticlesOfTheGuideList() throws Exception {
        // A successful list replaces the seeded rows; the check polls because the refresh arrives
        // after home is already on screen.
        StandInServer.answer(GUIDE, 200, "[{\"title\": \"My first\", \"content\": \"a\"}, {\"title\": \"My second\", \"content\": \"b\"}]");
        ListView list = home().findViewById(R.id.listview);
        Wait.until("the refresh", () -> titles(list).equals("My first|My second|"));
    }

    @Test
    public void anArticleShowsItsSectionsWithAnAdBetween() throws Exception {
        // The content splits at the advertising tag into text, an ad slot and text, three children
        // in that order; the slot is filled later with the native ad whose title is checked.
        Activity detail = Robolectric.buildActivity(DetailActivity.class, new Intent(context, DetailActivity.class)
                .putExtra("title", "My title").putExtra("content", "<p>one</p><advertising></advertising><p>two</p>"))
                .setup().get();
        LinearLayout sections = detail.findViewById(R.id.ll_container);
        assertEquals(3, sections.getChildCount());
        assertEquals("one", ((TextView) sections.getChildAt(0)).getText().toString().trim());
        ViewGroup slot = sections.getChildAt(1).findViewById(R.id.ad_container);
        Wait.until("the ad", () -> slot.getChildCount() > 0);
        assertEquals("Learn Faster", ((TextView) slot.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("two", ((TextView) sections.getChildAt(2)).getText().toString().trim());
    }

    @Test
    public void theFullScreenAdShowsOnceReadyAndOpensTheArticleWhenClosed() throws Exception {
        // Prefs is initialised before putLong is used; a last show time of 0 is expected to allow
        // a showing, and the single facebook ad in the inventory is what gets shown.
        Prefs.getInstance(context);
        Prefs.putLong("key_fullscreen_ad_last_show_time", 0L);
        StandInServer.answer(GUIDE, 500, "down");
        AdInventory.put("facebook", new StandInAd("My full-screen ad", "b", "c", null, null));
        Activity home = home();
        // Polls until showFullScreenAd reports true, so the row tap below happens only once an ad
        // is ready.
        Wait.until("the ad", () -> AdManager.getInstance().showFullScreenAd());

        ((ListView) home.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        Intent tapped = next(home);
        assertEquals(FullScreenAdActivity.class.getName(), tapped.getComponent().getClassName());
        Activity ad = Robolectric.buildActivity(FullScreenAdActivity.class, tapped).setup().get();
        Wait.until("the ad view", () -> ad.findViewById(R.id.ad_title) != null);
        assertTrue(((TextView) ad.findViewById(R.id.ad_title)).getText().toString().endsWith(" ad"));
        ad.findViewById(R.id.ad_close).performClick();
        assertTrue(ad.isFinishing());
        Intent article = next(ad);
        assertEquals(DetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("Getting started", article.getStringExtra("title"));

        // Right after a showing, a second call returns false and adProvider stays null, so no new
        // ad load starts within the interval.
        assertFalse("within its interval", AdManager.getInstance().showFullScreenAd());
        assertNull("nothing loads within the interval", AdManager.adProvider);
    }

    @Test
    public void theAdConfigsSetTheCountsAndIntervals() throws Exception {
        StandInServer.answer("api.service.example/vidmate/adconfig/com.leo.mate.html", 200, "{\"homepage_fullscreen\": 3}");
        StandInServer.answer("api.service.example/vidmate/commonconfig/d.html", 200,
                "{\"booster_inform_ad_interval\": 2, \"native_halfscreen\": -1}");
        Prefs.getInstance(context);
        // what the prefs hold right after each config request made from now on is handed on, so
        // that a late answer to an earlier request cannot overwrite them before they are read
        Map<String, Object> stored = new ConcurrentHashMap<>();
        // Reads Volley's private sequence counter so that only requests queued after this snapshot
        // are looked at; the snapshot must be taken before fetchAdConfig queues its requests.
        Field sequence = RequestQueue.class.getDeclaredField("mSequenceGenerator");
        sequence.setAccessible(true);
        int before = ((AtomicInteger) sequence.get(queue())).get();
        queue().addRequestFinishedListener(request -> {
            if (request.getSequence() > before && request.getUrl().contains("/adconfig/")) {
                // Each default differs from the value expected later, so a missing key cannot pass
                // by accident; for example homepage_fullscreen defaults to 1 here but 3 is
                // expected.
                stored.put("homepage_fullscreen", Prefs.getInt("homepage_fullscreen", 1));
                stored.put("contentpage", Prefs.getInt("contentpage", 0));
            } else if (request.getSequence() > before && request.getUrl().contains("/commonconfig/")) {
                stored.put("native_halfscreen", Prefs.getInt("native_halfscreen", 1));
                stored.put("inform", Prefs.getLong("vidmate_inform_ad_interval", 0));
                stored.put("lock", Prefs.getLong("vidmate_native_lock_ad_interval", 0));
            }
        });
        AdRequestManager.getInstance(context).fetchAdConfig(new FetchScheduleListener());
        // Five keys come from two requests, two after the adconfig request and three after the
        // commonconfig one, so the wait ends only once both have finished.
        Wait.until("the configs", () -> stored.size() == 5);
        // native_halfscreen keeps the -1 given and homepage_fullscreen the 3 given; contentpage is
        // 1 though the answer names no value for it; booster_inform_ad_interval 2 is stored as 2 ×
        // 60 × 60 × 1000 = 7,200,000 ms, so that interval is read in hours; the lock interval,
        // absent from the answer, must come out as -1.
        assertEquals(-1, stored.get("native_halfscreen"));
        assertEquals(3, stored.get("homepage_fullscreen"));
        assertEquals(1, stored.get("contentpage"));
        assertEquals(2 * 60 * 60 * 1000L, stored.get("inform"));
        assertEquals(-1L, stored.get("lock"));
    }
}
