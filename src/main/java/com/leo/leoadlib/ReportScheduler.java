/*
 * Decides whether a device report is due and runs it on its own thread pool. reportIfDue queues a
 * ReportTask when a day has passed since the last saved upload time. The task fills params with
 * the advertising ID and CPU info, and ReportCompletion then passes them on and stamps the new
 * time.
 */
package com.leo.leoadlib;

import android.content.Context;

import com.leo.leoadlib.util.ConfigPrefs;
import com.leo.leoadlib.util.DeviceInfo;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ReportScheduler {

    private boolean shouldReport;
    LinkedBlockingQueue workQueue;
    private ThreadPoolExecutor executor;

    String appId;
    Context context;
    Map params;
    ConfigPrefs reportPrefs;

    public ReportScheduler(Context context, String appId) {
        workQueue = new LinkedBlockingQueue();
        // The TreeMap keeps params sorted by key; it is filled on a pool thread.
        params = new TreeMap();
        this.appId = appId;
        this.context = context;
        // With an unbounded queue, the pool never grows past its two core threads.
        executor = new ThreadPoolExecutor(2, 8, 1L, TimeUnit.SECONDS, workQueue);
        reportPrefs = ConfigPrefs.getInstance(context);
    }

    final void collectDeviceInfo(Context context, ReportDoneListener listener) {
        params.put("advertising_Id", DeviceInfo.getGoogleAdvertisingId(context));
        params.put("cpu", DeviceInfo.getCpuInfo());
        if (listener != null)
            listener.onReportDone();
    }

    public void reportIfDue() {
        // report at most once a day
        shouldReport = 24 * 60 * 60 * 1000L <= System.currentTimeMillis() - reportPrefs.getUploadInterval();
        if (shouldReport)
            executor.execute(new ReportTask(this));
    }
}
