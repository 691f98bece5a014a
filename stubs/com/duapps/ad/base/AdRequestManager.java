/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.base;

import android.content.Context;

import com.duapps.ad.entity.AdModel;

import java.net.URL;

/** Loads the offer wall's ads page by page, in the background. */
public final class AdRequestManager {

    private static AdRequestManager instance;
    private final Context context;

    private AdRequestManager(Context context) {
        this.context = context;
    }

    public static synchronized AdRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdRequestManager(context);
        }
        return instance;
    }

    /** Asks for page pollIndex (from 1) of the wall pid's ads; the callback hears code 200 and the page. */
    public void requestAds(final int pid, final int pollIndex, final RequestCallback<AdModel> callback, final int pageSize) {
        callback.onStart();
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("https://api.ads.example/adunion/offerwall/getAds?appkey="
                            + SlotManager.getAppKey(context) + "&pid=" + pid + "&page=" + pollIndex + "&size=" + pageSize);
                    HttpHelper.get(url, new HttpHelper.ResponseCallback() {
                        @Override
                        public void onSuccess(int status, Object data) {
                            callback.onResult(status, AdModel.fromJson(((HttpHelper.Response) data).json));
                        }

                        @Override
                        public void onFailure(int status, String msg) {
                            callback.onFail(status, msg);
                        }
                    }, null);
                } catch (Exception e) {
                    callback.onFail(-1, String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
