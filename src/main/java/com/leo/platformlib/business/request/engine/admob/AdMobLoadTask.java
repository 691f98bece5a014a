package com.leo.platformlib.business.request.engine.admob;

import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.tools.Debug;

class AdMobLoadTask implements Runnable {

    final AdMobEngine engine;

    final BaseNativeAd ad;

    AdMobLoadTask(AdMobEngine engine, BaseNativeAd ad) {
        this.engine = engine;
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            // Exceptions from loadAd are logged and swallowed so they do not propagate out of the
            // posted task.
            ad.loadAd();
        } catch (Exception e) {
            Debug.e("AD_LOG_PL", "error on AdMobEngine loadAd: " + e.getMessage());
        }
    }

}
