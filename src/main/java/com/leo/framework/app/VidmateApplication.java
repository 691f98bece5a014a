package com.leo.framework.app;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.cloudtech.ads.utils.ContextHolder;
import com.leo.advertising.commonadimpl.SystemEventReceiver;
import com.leo.mate.schedule.AdConfigScheduleJob;
import com.leo.mate.util.Prefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds itself for the code that needs a context, and starts what the app runs
 * on: preferences, the image loader, the screen event receiver and the ad config fetch.
 */
public class VidmateApplication extends Application {

    private static VidmateApplication instance;

    public static VidmateApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so everything started below can already use getInstance().
        instance = this;
        Prefs.getInstance(this);
        // Must come before any ad image load; AdImageLoader and the presenters rely on it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ContextHolder.init(this);
        // Screen-on is delivered only to receivers registered at runtime, as this one is, and it
        // lives as long as the process.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(new SystemEventReceiver(), filter);
        // The last step, once the context holders and the image loader are ready.
        AdConfigScheduleJob.startFetchJobs();
    }
}
