/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.base;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/** Conditional GETs of JSON: the answer comes with its status and Last-Modified. */
public final class HttpHelper {

    public abstract static class ResponseCallback {
        public abstract void onSuccess(int status, Object data);

        public abstract void onFailure(int status, String msg);
    }

    public static class Response {
        public String lastModified;
        public JSONObject json;
    }

    /** Asks the URL on the calling thread; 200 and 304 are successes. */
    public static void get(URL url, ResponseCallback callback, String lastModified) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (lastModified != null) {
                connection.setRequestProperty("If-Modified-Since", lastModified);
            }
            int status = connection.getResponseCode();
            if (status != 200 && status != 304) {
                callback.onFailure(status, connection.getResponseMessage());
                return;
            }
            Response response = new Response();
            response.lastModified = connection.getHeaderField("Last-Modified");
            if (status == 200) {
                response.json = new JSONObject(read(connection.getInputStream()));
            }
            callback.onSuccess(status, response);
        } catch (Exception e) {
            callback.onFailure(-1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
