/*
 * Performs one blocking HTTP GET or POST with the Apache client and reports the outcome through a
 * RequestCallback on the calling thread. Arguments are checked first, and bad ones throw before
 * any request is made. After that, errors of any kind reach onError, including a bad method name
 * or an OutOfMemoryError while reading. The body is gunzipped when needed and delivered as raw
 * bytes.
 */
package com.leo.platformlib.network;

import android.net.http.AndroidHttpClient;
import android.text.TextUtils;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.tools.Debug;
import com.leo.platformlib.tools.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Http Request Util
 */
public class HttpRequester {
    

    private static String TAG = HttpRequester.class.getSimpleName();
    
    public interface RequestCallback {
        public void onSuccess(byte[] content);
        public void onError(String error);
    }
    
    /**
     * A null method means GET. headerParams are used only for GET, where they are passed to
     * UrlUtils.buildUrl, and postEntity is used only for POST.
     */
    public static void request(String method, String uri, int timeoutMS, Map<String, String> headerParams, byte[] postEntity, RequestCallback callback) {

        HttpRequestBase request = null;
        DefaultHttpClient client = null;
        HttpResponse response = null;
        InputStream reader = null;
        
        if (LeoAdPlatform.getContext() == null)
            throw new IllegalArgumentException("sContext is null");
        if (TextUtils.isEmpty(uri))
            throw new IllegalArgumentException("url is null");
        if (callback == null) {
            throw new IllegalArgumentException(
                    "network request call back listener is null");
        }

        try {
            if (method != null) {
                if (!"GET".equalsIgnoreCase(method)
                        && !"POST".equalsIgnoreCase(method)) {
                    // Thrown inside the try, so the caller gets onError("http method illegal")
                    // rather than an exception.
                    throw new IllegalArgumentException("http method illegal");
                }

                if ("GET".equalsIgnoreCase(method)) {
                    request = new HttpGet(UrlUtils.buildUrl(uri, headerParams));

                } else if ("POST".equalsIgnoreCase(method)) {
                    request = new HttpPost(uri);
                    if (postEntity != null) {
                        ((HttpPost) request).setEntity(new ByteArrayEntity(
                                postEntity));
                    }
                }
            } else {
                request = new HttpGet(UrlUtils.buildUrl(uri, headerParams));
            }
            // Asks for gzip; getUngzippedContent below undoes it when the response is compressed.
            AndroidHttpClient.modifyRequestToAcceptGzipResponse(request);
            request.addHeader("User-Agent", System.getProperty("http.agent"));
            client = new DefaultHttpClient();
            
            // The budget is split in half: 10000 gives 5000 ms to connect and 5000 ms to read. A
            // value of -1 keeps the client defaults.
            if (timeoutMS != -1) {
                client.getParams().setParameter("http.connection.timeout", timeoutMS / 2);//设置连接超时
                client.getParams().setParameter("http.socket.timeout", timeoutMS / 2);//设置请求超时
            }
            response = client.execute(request);
            int responseCode = response.getStatusLine().getStatusCode(); 
            // Any status from 200 to 207 counts as success; for example, 404 yields
            // onError("response code:404").
            if( responseCode < 200 ||  responseCode > 207) {
                callback.onError("response code:" + Integer.toString(responseCode));
                return;
            }

            HttpEntity entity = response.getEntity();
            // A response without an entity is reported as success with an empty array.
            if (null == entity) {
                callback.onSuccess(new byte[0]);
                return;
            }

            // Read as bytes: the body may be an image.
            reader = AndroidHttpClient.getUngzippedContent(entity);
            ByteArrayOutputStream entityBytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int count; (count = reader.read(buffer)) != -1; ) {
                entityBytes.write(buffer, 0, count);
            }

            // Decoded with the default charset only for the debug log; the callback gets the raw
            // bytes.
            String result = entityBytes.toString();
            if (LeoAdPlatform.isDebug()) {
                Debug.d("AD_LOG_PL", "request url = " + uri);
                Debug.d("AD_LOG_PL", "response = " +result);
            }

            callback.onSuccess(entityBytes.toByteArray());

        } catch (OutOfMemoryError e) {
            // Caught separately because OutOfMemoryError is an Error, not an Exception, so a very
            // large body would otherwise escape. getMessage() may be null here.
            callback.onError(e.getMessage());
        } catch (Exception e) {
            // Exceptions thrown by onSuccess itself are also caught here and turned into an
            // onError call.
            callback.onError(e.getMessage());

        } finally {
            // Aborting releases the connection whether or not the body was fully read.
            if (request != null) {
                request.abort();
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
