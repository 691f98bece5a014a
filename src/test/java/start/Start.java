package start;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.leo.mate.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void run() throws Exception {
        StandInServer.start();
        ShadowAlarmManager.setAutoSchedule(true);
        // the ad networks' inventories, which only the host fills
        for (String network : new String[]{"facebook", "facebook", "admob", "admob", "yeahmobi", "pubnative", "baidu"}) {
            AdInventory.put(network, new StandInAd("Sunrise Yoga (" + network + ")", "Ten minutes of calm every morning.",
                    "Try it", "http://api.adhost.example/img/icon.png", "http://api.adhost.example/img/cover.png"));
        }

        Activity splash = launch(new Intent(app, SplashActivity.class));
        show("splash", splash);
        Activity home = next(splash, 1500);
        show("home", home);
        pass(3000);
        show("home, refreshed from the guide list", home);

        ListView list = home.findViewById(com.leo.mate.R.id.listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = next(home, 3000);
        show("article", detail);
        detail.findViewById(com.leo.mate.R.id.back).performClick();
        pass(500);
        Activity fullScreen = next(detail, 2000);
        if (fullScreen != null) {
            show("full-screen ad", fullScreen);
            fullScreen.findViewById(com.leo.mate.R.id.ad_close).performClick();
            pass(500);
        }

        System.out.println("== the phone is unlocked twice, ten minutes apart");
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            pass(11 * 60 * 1000);
        }
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            show("started by the ad formats: " + started.getComponent().getShortClassName(), launch(started));
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            System.out.println("== notification: " + n.tickerText);
        }
        System.out.println("== done");
    }

    private Activity launch(Intent intent) {
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return controller.setup().get();
    }

    /** The activity that the given one started after the time passed, if any. */
    private Activity next(Activity from, long millis) throws Exception {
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
        long end = System.nanoTime() + Math.min(millis, 3000) * 1_000_000L;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        while (System.nanoTime() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void show(String name, Activity activity) throws Exception {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        int width = 480;
        int height = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name.replaceAll("[^a-zA-Z0-9]+", "-") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }

    private void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
