/*
 * Singleton that fetches ad configuration. fetchAdConfig stores a listener and queues a
 * FetchRunnable on TaskExecutor, which calls requestConfigs to issue the ad-config and
 * common-config requests through RequestAgent. The ad-config response is passed to the stored
 * listener, and two page switches are saved to Prefs. The common-config response goes to
 * GeneralConfigListener, and errors from both requests go to AdConfigListener. Each fetchAdConfig
 * call overwrites the shared listener field, so responses reach the most recent listener.
 */
package com.leo.advertising.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.leo.framework.app.TaskExecutor;
import com.leo.framework.app.VidmateApplication;
import com.leo.mate.db.StoreHolder;
import com.leo.mate.schedule.FetchScheduleListener;
import com.leo.mate.util.Logger;
import com.leo.mate.util.Prefs;
import com.leo.mate.util.RequestAgent;

import org.json.JSONObject;

public final class AdRequestManager {
    private static AdRequestManager instance;

    private final Context context;
    private FetchScheduleListener listener;


    private AdRequestManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls create only one instance. The first caller's context
     * is kept and later contexts are ignored.
     */
    public static synchronized AdRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdRequestManager(context);
        }

        return instance;
    }

    public final void fetchAdConfig(FetchScheduleListener listener) {
        // The listener is set before the task is queued, so the response can find it.
        this.listener = listener;

        TaskExecutor.execute(new FetchRunnable(this));
    }
    /**
     * This can also be called directly. With a null listener, the ad-config response is then
     * dropped before its prefs are saved.
     */
    public final void requestConfigs(){
        AdConfigListener adConfigListener = new AdConfigListener(VidmateApplication.getInstance());
        RequestAgent.getInstance(context).requestAdConfig(adConfigListener, adConfigListener);
        // Success goes to GeneralConfigListener, but errors go to adConfigListener, so the stored
        // listener sees failures from both requests.
        RequestAgent.getInstance(context).requestCommonConfig(new GeneralConfigListener(this), adConfigListener);
    }


    /**
     * As an inner class, it reads the manager's listener field at response time, not when it was
     * created.
     */
    final class AdConfigListener extends RequestAgent.WeakCallback {
        public AdConfigListener(VidmateApplication application) {
            super(application);
        }

        @Override
        public final void onResponse(Object data) {
            if (listener == null) {
                return;
            }
            JSONObject result = (JSONObject) data;
            if (result == null) {
                return;
            }
            Logger.info("AdRequestManager", "广告配置：" + result.toString());
            listener.onResponse(result);

            if (result != null) {
                Logger.info("AdRequestManager", "请求成功，result ：" + result.toString());

                // Missing keys default to 1 for both page switches.
                int homepageFullscreen = result.optInt("homepage_fullscreen", 1);
                StoreHolder.getInstance();
                Prefs.putInt("homepage_fullscreen", homepageFullscreen);

                int contentPage = result.optInt("contentpage", 1);
                StoreHolder.getInstance();
                Prefs.putInt("contentpage", contentPage);
            }
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            // getCause may be null; it is only logged.
            Logger.info("AdRequestManager", "onErrorResponse, cause : " + error.getCause());
            if (listener != null) {
                listener.onErrorResponse(error);
            }
        }
    }
}
