/*
 * Three executors shared by the whole process: a pool of four background threads, one scheduler
 * thread for delayed work, and a main-looper Handler. Each pair of same-target methods does the
 * same thing.
 */
package com.leo.framework.app;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs work in the background or on the main thread, now or after a delay.
 */
public final class TaskExecutor {

    /**
     * When all four threads are busy, further tasks wait in the pool's queue.
     */
    private static final ExecutorService background = Executors.newFixedThreadPool(4);
    /**
     * Delayed tasks run one at a time on this single thread, so a long one holds back the rest.
     */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread posts them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        background.execute(task);
    }

    public static void runInBackground(Runnable task) {
        background.execute(task);
    }

    public static void executeDelayed(Runnable task, long delayMillis) {
        scheduler.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static void runOnUiThread(Runnable task) {
        mainHandler.post(task);
    }

    public static void post(Runnable task) {
        mainHandler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }
}
