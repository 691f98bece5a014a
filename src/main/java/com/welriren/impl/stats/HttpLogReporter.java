/*
 * Sends report URLs through HttpReportTask and keeps undelivered ones in StatisticsDbHelper with a
 * retry count. report() sends immediately when a network is connected and otherwise stores the
 * URL; a failed send comes back through onFailed, which stores the URL again with one fewer
 * attempt. run() later takes the stored entries and resubmits them. One instance is shared, and
 * report() and run() synchronize on the class.
 */
package com.welriren.impl.stats;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Iterator;
import java.util.List;

public class HttpLogReporter implements HttpReportTask.FailureCallback, Runnable {

    private static final String TAG = HttpLogReporter.class.getName();

    private static HttpLogReporter instance = null;

    /**
     * Static and read before the lock is taken, so a run() that arrives while another is draining
     * returns at once instead of waiting.
     */
    private static boolean running = false;

    private Context context;

    private StatisticsDbHelper database;

    private HttpLogReporter(Context applicationContext) {
        this.context = applicationContext;
        this.database = new StatisticsDbHelper(applicationContext);
    }

    /**
     * Returns null for a null context. The application context is kept, so the shared instance
     * does not hold on to an activity.
     */
    public static HttpLogReporter getInstance(Context context) {
        if (context == null) {
            return null;
        } else {
            if (instance == null) {
                instance = create(context.getApplicationContext());
            }
            return instance;
        }
    }

    public final void report(String url) {
        synchronized (HttpLogReporter.class) {
            // Each new URL starts with 3 attempts. When offline, it is stored with all 3 attempts
            // unspent.
            HttpLogEntry log = new HttpLogEntry(url, 3);
            if (isNetworkAvailable(this.context)) {
                HttpReportTask.submit(log, this);
            } else {
                this.database.insertHttpLog(url, 3);
            }
        }
    }


    /**
     * Re-checks the instance under the class lock, so two racing getInstance calls end up with one
     * reporter.
     */
    private static synchronized HttpLogReporter create(Context context) {
        if (instance == null) {
            instance = new HttpLogReporter(context.getApplicationContext());
        }
        return instance;
    }

    private static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        } else {
            ConnectivityManager manager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (manager == null) {
                return false;
            } else {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }


    @Override
    public final void onFailed(HttpLogEntry log) {
        // Example: an entry with 3 attempts that fails is stored with 2, and then with 1. When the
        // entry with 1 fails, the result is 0, and the URL is dropped. A URL is therefore tried at
        // most 3 times.
        int retry = log.retries - 1;

        if (retry > 0) {
            this.database.insertHttpLog(log.url, retry);
        }
    }


    @Override
    public void run() {
        if (!running) {
            running = true;
            synchronized (HttpLogReporter.class) {
                try {
                    if (isNetworkAvailable(this.context)) {
                        // The taken rows are already deleted from the table, so any of them that
                        // fail to send come back only through onFailed.
                        List<HttpLogEntry> logs = this.database.takeHttpLogs();
                        Iterator<HttpLogEntry> logIt = logs.iterator();
                        while (logIt.hasNext()) {
                            HttpLogEntry log = logIt.next();
                            HttpReportTask.submit(log, this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    running = false;
                }
            }
        }
    }
}
