/*
 * Entry point of the ad library: init creates one instance from the application context.
 * Construction schedules the daily device report, starts a DNS check at most once a day, and
 * starts an advertising ID lookup. fetchAd turns a BidRequestBuilder into JSON and posts it
 * through the shared NetworkExecutor, handing the response to the caller's FetchCallback; report
 * sends a GET whose response is dropped. getInstance and getMaxSdk throw until init has run, and
 * the constructor sets the static mContext, so every other method depends on init being called
 * first.
 */
package com.leo.leoadlib;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.leo.leoadlib.net.FetchCallback;
import com.leo.leoadlib.net.NetworkExecutor;
import com.leo.leoadlib.model.request.BidRequestBuilder;
import com.leo.leoadlib.util.AdParams;
import com.leo.leoadlib.util.ConfigPrefs;
import com.leo.leoadlib.util.DeviceInfo;
import com.leo.leoadlib.util.Log2;
import com.leo.leoadlib.util.TaskExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class MaxSdk {

    private static MaxSdk sInstance;
    /**
     * The constructor stores the application context here. It is public and static, so network
     * tasks and builders read it without an instance.
     */
    public static Context mContext;
    /**
     * This is stored only; setDebugLevel may be called before init.
     */
    private static int debugLevel = 3;

    public static void setDebugLevel(int debug) {
        debugLevel = debug;
    }

    public static int getDebugLevel() {
        return debugLevel;
    }

    public static synchronized MaxSdk getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("Call init() with application context first!");
        }
        return sInstance;
    }



    /**
     * Later calls do nothing, so the first appKey and appId are kept. getApplicationContext stops
     * the static fields from holding on to an Activity.
     */
    public static void init(Context context, String appKey, String appId) {
        if (sInstance == null) {
            sInstance = new MaxSdk(context.getApplicationContext(), appKey, appId);
        }
    }

    public static void init(Context context, String appKey, String channel, String appId) {
        init(context, appKey, appId);
        // A null or empty channel leaves the previous value in place, which starts as null.
        if (channel != null && !"".equals(channel)) {
            sInstance.channel = channel;
        }
    }

    private String appKey;
    private String channel;
    private String locale = "";
    private String advertisingId;
    private JSONObject adFetchParams;
    private String userAgent;
    private NetworkExecutor networkExecutor;
    private Handler handler;

    private MaxSdk(Context context, String appKey, String appId) {
        MaxSdk.mContext = context;
        this.appKey = appKey;
        networkExecutor = NetworkExecutor.getInstance();
        handler = new Handler();
        // The scheduler compares against its own saved upload time and queues a ReportTask only if
        // a day has passed.
        ReportScheduler scheduler = new ReportScheduler(context,appId);
        scheduler.reportIfDue();
        // the DNS check, like the report, runs at most once a day
        ConfigPrefs prefs = ConfigPrefs.getInstance(context);
        // The stored value is the time of the last check, not an interval, and 86,400,000 ms is
        // one day. The new time is saved before the task is queued, so a check that fails is not
        // retried until a day later.
        if (24 * 60 * 60 * 1000L <= System.currentTimeMillis() - prefs.getDnsCheckInterval()) {
            prefs.setDnsCheckInterval(System.currentTimeMillis());
            TaskExecutor.execute(new DnsCheckTask());
        }
        // A lookup starts only when the static ID field is empty; its result is not kept in this
        // object.
        if (TextUtils.isEmpty(DeviceInfo.googleAdvertisingId)) {
            DeviceInfo.getGoogleAdvertisingId(context);
        }
    }


    public void asyncFetchAdvertisingId(){
        // Stores whatever DeviceInfo returns; getAdvertisingId returns null until this has run.
        advertisingId = DeviceInfo.getGoogleAdvertisingId(mContext);
    }

    public static MaxSdk getMaxSdk() {
        if (sInstance == null) {
            throw new IllegalStateException("please init the max sdk first");
        }
        return sInstance;
    }

    public void fetchAd(BidRequestBuilder builder, boolean checkSwitchOn, final FetchCallback listener) {
        // A null listener fails fast with a RuntimeException before any request work is done.
        if (listener == null) {
            throw new RuntimeException("Should not fetch Ad with null listener");
        }

        // When checkSwitchOn is true, nothing is sent and the listener is never called.
        if (!checkSwitchOn) {
            JSONObject param = builder.buildBidRequest(mContext);

            Log2.debug("MaxSdk", param.toString());
            try {
                String serverUrl = "http://api.adhost.example/req";
                String remoteServerUrl = builder.serverUrl;
                // The builder's serverUrl overrides the default endpoint unless it is null or
                // empty.
                if (!TextUtils.isEmpty(remoteServerUrl)) {
                    serverUrl = remoteServerUrl;
                }

                // The body is the JSON text, encoded with the platform default charset. The
                // request is only queued here, so the listener is called later on a pool thread.
                networkExecutor.postWithCallback(serverUrl, param.toString().getBytes(), true, false, listener);
            } catch (Exception e) {
                // Code 3 is reached only if building the request or queuing it throws here; the
                // task itself reports network failures with 0 or 2.
                listener.onFailure(3);
                Log2.error("MaxSdk", "fetchAd error");
            }
        }
    }

    public JSONObject getAdFetchParam() {
        // Built lazily once. If AdParams throws JSONException, the field stays null, null is
        // returned, and the next call tries again.
        if (adFetchParams == null) {
            try {
                adFetchParams = AdParams.buildFetchParam(mContext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return adFetchParams;
    }

    public static final int ERR_OK = 0;


    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getChannel() {
        return channel;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getUserAgent() {
        // A cached http.agent system property is preferred. If that property is null, the fixed
        // browser string is returned on each call without being cached.
        if (userAgent != null) {
            return userAgent;
        }

        userAgent = System.getProperty("http.agent");
        if (userAgent != null) {
            return userAgent;
        }

        return "Mozilla/5.0 (Windows; U; Windows NT 5.2) AppleWebKit/525.13 " +
            "(KHTML, like Gecko) Chrome/0.2.149.27 Safari/525.13";
    }

    /**
     * 发送上报请求（GET）
     */
    public void report(String params) {
        // params is used as the whole URL of the GET.
        networkExecutor.get(params, new EmptyFetchListener(this));
    }
    public void runOnUiThread(Runnable runnable) {
        // The Handler was created in the constructor without a Looper argument, so runnables run
        // on the looper of the thread that called init.
        handler.post(runnable);
    }

}
