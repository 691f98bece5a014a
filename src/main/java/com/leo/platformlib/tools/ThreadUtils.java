/*
 * Threading helpers: a Handler on the main looper, created on first use, for posting work to the
 * UI thread, and a fixed pool of five threads that runs background work such as image downloads.
 */
package com.leo.platformlib.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
	private static Handler mainHandler;
	private static ExecutorService threadPool = Executors.newFixedThreadPool(5);

	public static void postToMain(Runnable runnable) {
		getMainHandler().post(runnable);
	}

	public static Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	public synchronized static void execute(Runnable run) {
		if (run != null) {
			threadPool.execute(run);

		}
	}

}
