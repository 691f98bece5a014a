/*
 * Sends one POST of the given bytes and reports the outcome to the callback. On status 200, the
 * body goes to onSuccess, gunzipped if the server compressed it and joined without line breaks. A
 * null response or any other status gives onFailure(2), and an I/O error gives onFailure(0). The
 * task reads the user agent from MaxSdk, so init must have run, and finally closes the reader and
 * aborts the request on every path.
 */
package com.leo.leoadlib.net;

import android.net.http.AndroidHttpClient;

import com.leo.leoadlib.MaxSdk;
import com.leo.leoadlib.util.Log2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

class PostRequestTask implements Runnable {

    final NetworkExecutor owner;
    final String url;
    final byte[] body;
    final FetchCallback callback;

    PostRequestTask(NetworkExecutor executor,String url, byte[] data, FetchCallback listener) {
        owner = executor;
        this.url = url;
        this.body = data;
        this.callback = listener;
    }

    @Override
    public void run() {
        HttpClient client = new DefaultHttpClient();
        // These string keys are the Apache HTTP connection-timeout and socket-timeout parameters,
        // both set to 10 seconds.
        client.getParams().setParameter("http.connection.timeout", 10000);
        client.getParams().setParameter("http.socket.timeout", 10000);
        client.getParams().setParameter("http.useragent", MaxSdk.getInstance().getUserAgent());
        HttpPost post = new HttpPost(url);
        // Adds an Accept-Encoding gzip header; getUngzippedContent below decompresses only when
        // the response says it is gzipped.
        AndroidHttpClient.modifyRequestToAcceptGzipResponse(post);
        post.setEntity(new ByteArrayEntity(body));
        BufferedReader reader = null;
        try {
            HttpResponse response = client.execute(post);
            // A null response gets code 2, the same as a non-200 status, so callers cannot tell
            // the two apart.
            if(response == null) {
                if(callback != null) {
                    callback.onFailure(2);
                }
                return;
            }

            int code = response.getStatusLine().getStatusCode();
            Log2.debug("NetworkAgent", "code = " + code + "; message = " + response.getStatusLine().getReasonPhrase());
            String line;
            if (code == 200) {
                // InputStreamReader with no charset decodes using the platform default.
                reader = new BufferedReader(new InputStreamReader(AndroidHttpClient.getUngzippedContent(response.getEntity())));
                StringBuilder str = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    str.append(line);
                }
                Log2.debug("NetworkAgent", "CODE: " + code);
                if (callback != null) {
                    Log2.debug("NetworkAgent", "ad: " + str.toString());
                    callback.onSuccess(str.toString());
                }
            } else {
                if (callback != null) {
                    Log2.debug("NetworkAgent", " CODE " + code);
                    callback.onFailure(2);
                }
            }
            // Returning here still runs finally, which closes the reader and aborts the request.
            return;
        } catch (IOException e) {
            Log2.error("NetworkAgent", "what error :" + e.getMessage());
            if (callback != null) {
                callback.onFailure(0);
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // abort releases the connection even when the entity was never read, as happens on a
            // non-200 status.
            post.abort();
        }
    }
}
