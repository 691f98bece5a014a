/*
 * Opens HomeActivity and finishes the splash screen so that Back from the home list does not
 * return to it.
 */
package com.leo.mate.activity;

import android.content.Intent;

final class SplashLauncher implements Runnable {
    final SplashDelayTask delayTask;

    SplashLauncher(SplashDelayTask delayTask) {
        this.delayTask = delayTask;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(delayTask.activity, HomeActivity.class);
        delayTask.activity.startActivity(intent);
        delayTask.activity.finish();
    }
}
