/*
 * Runs one HTTP GET on a NetworkExecutor thread and passes the result to an optional callback. It
 * gives the body without line breaks on status 200, code 2 on any other status, and code 0 on an
 * I/O error. The reader and connection are released in finally on every path.
 */
package com.leo.leoadlib.net;

import com.leo.leoadlib.MaxSdk;
import com.leo.leoadlib.util.Log2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class GetTask implements Runnable {

    final NetworkExecutor owner;
    final String url;
    final FetchCallback callback;

    GetTask(NetworkExecutor executor, String url, FetchCallback callback) {
        owner = executor;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        BufferedReader reader = null;
        HttpURLConnection connection = null;
        try {
            // Lowers this pool thread's priority so the request competes less with UI work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            Log2.info("NetworkAgent", "url=" + url);
            URL reqUrl = new URL(url);
            connection = (HttpURLConnection) reqUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // MaxSdk.getInstance throws a RuntimeException if init has not run. That is not an
            // IOException, so it leaves run without calling the callback.
            connection.setRequestProperty("User-Agent", MaxSdk.getInstance().getUserAgent());
            if (connection.getResponseCode() != 200) {
                if (callback != null) {
                    callback.onFailure(2);
                }
                return;
            }
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder body = new StringBuilder();
            // readLine drops line terminators, so a multi-line body arrives joined into one line.
            for (String line; (line = reader.readLine()) != null; ) {
                body.append(line);
            }
            if (callback != null) {
                callback.onSuccess(body.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(0);
            }
        } finally {
            // closeQuietly accepts null, which covers paths that fail before the reader exists.
            owner.closeQuietly(reader);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
