/*
 * Drives the app through a fixed script on Robolectric. launch builds an activity from an intent's
 * component class. next and nextStarted follow the intents that were started. pass moves the
 * paused main looper on and also lets real time run, so the app's background threads can post
 * back. runServices and fireDueAlarms do what the system would for started services and scheduled
 * alarms. show prints a screen's visible texts and writes it as a PNG. The services map and
 * startId persist across calls, so each service is created once and its start ids keep counting
 * up.
 */
package start;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.leo.advertising.commonadimpl.appwall.AppWallOpenProxyActivity;
import com.leo.mate.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AdInventory;
import standin.StandInAd;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: Robolectric hosts it the way a phone would. It launches the launcher activity
 * with the real Application, lets time pass, taps like a user, sends the system events the
 * receivers listen for, and prints each screen, saving a picture of it under target/screens.
 * Run it with: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Keyed by service class name, so a service started again gets its next command on the same
     * instance.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Shared by all services and only incremented, so no two commands get the same id.
     */
    private int startId;

    @Test
    public void run() throws Exception {
        // Robolectric's native graphics fill their JNI class cache on first use, passing the JNIEnv
        // through a global; two threads that first use it at once (the welriren image tasks decode
        // cached icons with BitmapFactory.decodeFile) get each other's JNIEnv, which aborts the VM
        // ("Class not found: java/nio/FloatBuffer") or freezes it at a safepoint. The host makes
        // that first use here, on the main thread, before the app's threads run.
        BitmapFactory.decodeFile("stubs/data/api.adhost.example/img/icon.png");
        // The server is started only after the graphics warm-up above.
        StandInServer.start();
        // the ad networks' inventories, which only the host fills
        for (String network : new String[]{"facebook", "facebook", "admob", "admob", "yeahmobi", "pubnative", "baidu"}) {
            AdInventory.put(network, new StandInAd("Sunrise Yoga (" + network + ")", "Ten minutes of calm every morning.",
                    "Try it", "http://api.adhost.example/img/icon.png", "http://api.adhost.example/img/cover.png"));
        }

        Activity splash = launch(new Intent(app, SplashActivity.class));
        show("splash", splash);
        // After 1500 ms, follows whatever the splash started.
        Activity home = next(splash, 1500);
        show("home", home);
        pass(3000);
        show("home, refreshed from the guide list", home);

        ListView list = home.findViewById(com.leo.mate.R.id.listview);
        // Taps the first row. getChildAt(0) is null if the list has no rows yet.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = next(home, 3000);
        show("article", detail);
        detail.findViewById(com.leo.mate.R.id.back).performClick();
        pass(500);
        // Going back may or may not start a full-screen ad, so a null activity is allowed here.
        Activity fullScreen = next(detail, 2000);
        if (fullScreen != null) {
            show("full-screen ad", fullScreen);
            fullScreen.findViewById(com.leo.mate.R.id.ad_close).performClick();
            pass(500);
        }

        System.out.println("== the phone is unlocked three times; the alarms and services it starts are let run");
        // Each unlock is screen-on, then user-present. Services run both before and after the
        // alarms fire, so services started by a fired alarm also run in the same round.
        for (int i = 0; i < 3; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            pass(1000);
            runServices();
            fireDueAlarms();
            runServices();
            pass(3000);
        }
        // Unlike next, there is no null case: with no started activity, launch fails on the null
        // intent.
        Activity desk = nextStarted();
        show("desk full-screen ad", desk);
        desk.findViewById(com.leo.mate.R.id.ad_close).performClick();
        pass(500);
        System.out.println("   closed: " + desk.isFinishing());

        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Goes through every window added through the WindowManager, keeping only those whose
        // views include the drawer.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (window.findViewById(com.leo.mate.R.id.drawer) == null) {
                continue;
            }
            show("screen-lock window, " + window.getLayoutParams().height + " px high", window);
            window.findViewById(com.leo.mate.R.id.expand_arrow_iv).performClick();
            pass(1000);
            System.out.println("   drawer closed: the window is " + window.getLayoutParams().height + " px high");
        }

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            System.out.println("== notification: " + n.tickerText + "; tapped");
            // Sends the content intent, as a tap on the notification would.
            n.contentIntent.send();
            pass(1000);
        }
        Activity notificationAd = nextStarted();
        show("notification ad screen", notificationAd);

        Activity proxy = launch(new Intent(app, AppWallOpenProxyActivity.class));
        Activity wall = next(proxy, 3000);
        show("app wall", wall);
        pass(2500);
        // The tip is the most recent dialog shown, 2500 ms after the wall opened.
        show("the app wall's tip", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        System.out.println("== done");
    }

    private Activity launch(Intent intent) {
        ActivityController<? extends Activity> controller;
        try {
            // The activity class comes from the intent's component name. The intent goes to the
            // activity, so it can read its extras.
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // setup runs the activity through create, start and resume, and makes it visible.
        return controller.setup().get();
    }

    /** The activity that the given one started after the time passed, if any. */
    private Activity next(Activity from, long millis) throws Exception {
        // Time passes first, so starts that the activity posted with a delay have happened before
        // the intent is read.
        pass(millis);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Activity activity = launch(intent);
        pass(2000);
        return activity;
    }

    private void pass(long millis) throws InterruptedException {
        // Real time is capped at 3 seconds, while the looper's clock moves the full amount. For
        // pass(5000), the looper jumps 5 s, then about 3 s of wall time follow. During those
        // seconds, idling every 50 ms runs what background threads post.
        long end = System.nanoTime() + Math.min(millis, 3000) * 1_000_000L;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        while (System.nanoTime() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Fires the alarms due in the next eleven minutes of the wall clock, as the system would. */
    private void fireDueAlarms() throws InterruptedException {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // 11 * 60 * 1000 = 660000 ms ahead of the wall clock. Alarms set later than that stay
            // pending.
            if (alarm.triggerAtTime <= System.currentTimeMillis() + 11 * 60 * 1000) {
                alarms.fireAlarm(alarm);
            }
        }
        pass(3000);
    }

    /** The next activity that something in the app started. */
    private Activity nextStarted() throws Exception {
        Activity activity = launch(shadowOf(app).getNextStartedActivity());
        pass(2000);
        return activity;
    }

    /** Runs the services the app started, as the system would, each instance kept for its next command. */
    private void runServices() throws Exception {
        Intent intent;
        // Drains every service start the application recorded, including any made while this loop
        // runs.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, service);
            }
            // Each command gets flags 0 and the next start id.
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    private void show(String name, Activity activity) throws Exception {
        show(name, activity.getWindow().getDecorView());
    }

    private void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // A fixed 480 by 800 measure and layout lays the tree out at that size before it is drawn
        // onto an ARGB bitmap.
        int width = 480;
        int height = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Runs of characters other than letters and digits become one dash, so "home, refreshed
        // from the guide list" is saved as home-refreshed-from-the-guide-list.png.
        File file = new File(dir, name.replaceAll("[^a-zA-Z0-9]+", "-") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }

    private void collect(View view, List<String> texts) {
        // Views that are not VISIBLE, and their whole subtree, contribute no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are kept, in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
