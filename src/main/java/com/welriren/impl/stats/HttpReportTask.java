/*
 * Sends one stored report URL with a GET on a shared cached thread pool, reads the body and
 * discards it, and calls FailureCallback.onFailed when the request fails. submit() is the only way
 * a task is created, and it returns without waiting for the request.
 */
package com.welriren.impl.stats;

import com.welriren.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpReportTask implements Runnable {
    private static final String TAG = HttpReportTask.class.getName();

    private HttpLogEntry entry;

    private FailureCallback callback;

    /**
     * The cached pool creates threads as needed and reuses idle ones, so many submissions at once
     * run in parallel.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private HttpReportTask(HttpLogEntry log, FailureCallback failureCallback) {
        this.entry = log;
        this.callback = failureCallback;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuilder response = new StringBuilder();
        try {
            URL url = new URL(this.entry.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setUseCaches(false);
            // The connect timeout is 60 seconds and the read timeout is 180 seconds, so one slow
            // request can hold a pool thread for several minutes.
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(180 * 1000);
            conn.setRequestMethod("GET");
            is = conn.getInputStream();
            // For status codes of 400 or above, getInputStream has already thrown and control is
            // in the catch below. Other non-200 codes, such as 204, reach this check.
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                if (this.callback != null) {
                    this.callback.onFailed(this.entry);
                }
            }
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line = null;
            while ((line = br.readLine()) != null) {
                response.append(line);
            }
            // Logged only after the whole body has been read.
            LogUtil.out(TAG, "http:" + this.entry.url);
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onFailed(this.entry);
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

    }


    public static void submit(HttpLogEntry log, FailureCallback failureCallback) {
        executor.execute(new HttpReportTask(log, failureCallback));
    }

    public static interface FailureCallback {
        void onFailed(HttpLogEntry log);
    }
}
