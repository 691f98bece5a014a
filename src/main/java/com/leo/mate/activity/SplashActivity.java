/*
 * Shows the splash layout for at least splashDuration milliseconds while SplashDelayTask seeds the
 * CourseStore and then opens the home list.
 */
package com.leo.mate.activity;

import com.leo.framework.app.BaseActivity;
import com.leo.framework.app.TaskExecutor;
import com.leo.mate.R;
import com.leo.mate.ad.CourseStore;

public class SplashActivity extends BaseActivity {

    /**
     * Minimum on-screen time in milliseconds, counted from initData.
     */
    long splashDuration = 1000;

    CourseStore articleStore;

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected final void initData() {
        articleStore = new CourseStore();

        long startTime = System.currentTimeMillis();
        TaskExecutor.execute(new SplashDelayTask(this, startTime));
    }
}
