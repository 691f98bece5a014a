/*
 * Owns a single Volley request queue, tied to the application context, for the app's JSON calls.
 * These are a cached user-guide list, whose URL combines a device-specific directory, the default
 * locale's language and a file name, plus uncached ad-config and common-config fetches. Each
 * method builds a request with the caller's listeners and queues it, and the response arrives
 * through those listeners. WeakCallback lets a caller receive results without a pending request
 * holding a strong reference to its target.
 */
package com.leo.mate.util;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.leo.framework.app.VidmateApplication;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RequestAgent {

    private static RequestAgent instance;

    private Context appContext;

    private RequestQueue requestQueue;

    private RequestAgent(Context context) {
        // Keeping the application context rather than the caller's context keeps the static
        // singleton from holding an activity alive.
        this.appContext = context.getApplicationContext();
        this.requestQueue = Volley.newRequestQueue(appContext);
        this.requestQueue.start();
    }

    public static synchronized RequestAgent getInstance(Context context) {
        if (instance == null)
            instance = new RequestAgent(context);

        return instance;
    }

    public final void requestGuideList(Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        VidmateApplication application = VidmateApplication.getInstance();

        final String url = "http://api.service.example/vidmate/userguide/"
                + AppDeviceUtil.getGuideDirectory(application) + "/"
                + Locale.getDefault().getLanguage() + "/" + AppDeviceUtil.getGuideFileName(application) + ".html";

        JsonArrayRequest request = new JsonArrayRequest(url, listener,
                errorListener);
        // Caching lets Volley answer a repeated guide request from its cache; the two config
        // requests below turn it off so each call reaches the server.
        request.setShouldCache(true);
        // 设定request超时时间 为5S 重试3次 超时无倍率
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        requestQueue.add(request);
    }

    public final void requestAdConfig(WeakCallback callback,
            Response.ErrorListener errorListener) {
        Logger.info("HttpRequestAgent", "拉取广告配置。。。");

        String url = AdConfigUtil.getConfigUrl(appContext);

        // An empty JSONObject is sent as the body; the callback serves as the success listener,
        // while failures go to errorListener.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                callback, errorListener);
        request.setShouldCache(false);

        requestQueue.add(request);
    }

    public final void requestCommonConfig(Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        Logger.info("HttpRequestAgent", "获取通用配置。。。");

        final String api = "http://api.service.example/vidmate/commonconfig/"
                + "d" + ".html";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, api, new JSONObject(),
                listener, errorListener);
        request.setShouldCache(false);

        requestQueue.add(request);
    }

    public static abstract class WeakCallback<T> implements Response.Listener<JSONObject>, Response.ErrorListener {

        /**
         * Subclasses supply onResponse and onErrorResponse; the target may be collected while a
         * request is pending, so reading ref can yield null.
         */
        private WeakReference<T> ref;

        public WeakCallback(T r) {
            ref = new WeakReference<T>(r);
        }
    }

}
