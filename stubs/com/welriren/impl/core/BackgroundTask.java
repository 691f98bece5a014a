/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls, working with the SDK classes in src/main/java/com/welriren/impl.
 */
package com.welriren.impl.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs doInBackground on a worker thread, then onPostExecute on the main thread. */
public abstract class BackgroundTask {

    private static ExecutorService executor;
    private static Handler handler;

    public static synchronized void init() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
            handler = new Handler(Looper.getMainLooper());
        }
    }

    protected abstract Object doInBackground();

    protected void onPostExecute(Object result) {
    }

    public void execute() {
        init();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = doInBackground();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
