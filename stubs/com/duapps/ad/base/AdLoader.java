/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.base;

import android.content.Context;

import com.duapps.ad.entity.AdModel;

import java.net.URL;

/** Loads the ads of a slot from the SDK's server, in the background. */
public final class AdLoader {

    private static AdLoader instance;
    private final Context context;

    private AdLoader(Context context) {
        this.context = context;
    }

    public static synchronized AdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoader(context.getApplicationContext());
        }
        return instance;
    }

    public void load(final int sid, final int count, final AdLoadListener<AdModel> listener, String adKey) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("https://api.ads.example/adunion/slot/getAds?appkey="
                            + SlotManager.getAppKey(context) + "&sid=" + sid + "&count=" + count);
                    HttpHelper.get(url, new ModelCallback(sid, listener), null);
                } catch (Exception e) {
                    listener.onError(sid, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /** Hands the server's page to an AdLoadListener. */
    static final class ModelCallback extends HttpHelper.ResponseCallback {
        final int sid;
        final AdLoadListener<AdModel> listener;

        ModelCallback(int sid, AdLoadListener<AdModel> listener) {
            this.sid = sid;
            this.listener = listener;
        }

        @Override
        public void onSuccess(int status, Object data) {
            AdModel model = AdModel.fromJson(((HttpHelper.Response) data).json);
            if (model.ads.isEmpty()) {
                listener.onEmpty();
            } else {
                listener.onAdLoaded(sid, model);
            }
        }

        @Override
        public void onFailure(int status, String msg) {
            listener.onError(sid, status + " " + msg);
        }
    }
}
