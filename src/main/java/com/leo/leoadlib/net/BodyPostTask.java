/*
 * Posts a body once and never reads the reply. The bytes are gzip-compressed, then AES-encrypted
 * through CryptoUtils, and sent with 10-second connect and read timeouts; I/O errors are only
 * printed.
 */
package com.leo.leoadlib.net;

import java.io.IOException;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

import com.leo.leoadlib.util.CryptoUtils;

class BodyPostTask implements Runnable {

    final NetworkExecutor owner;
    final String url;
    final byte[] body;

    BodyPostTask(NetworkExecutor executor, String url, byte[] body) {
        owner = executor;
        this.url = url;
        this.body = body;
    }

    @Override
    public void run() {
        // A null url skips the request without any error.
        if (url != null) {
            HttpClient client = new DefaultHttpClient();
            client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 10000);
            client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 10000);
            HttpPost postReq = new HttpPost(url);
            // Compression runs before encryption, since encrypted bytes barely compress.
            byte[] data = CryptoUtils.gzipCompress(body);
            data = CryptoUtils.aesEncrypt(data);
            postReq.setEntity(new ByteArrayEntity(data));
            try {
                client.execute(postReq);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // abort releases the connection on every path, because the response entity is
                // never consumed.
                postReq.abort();
            }
        }
    }
}
