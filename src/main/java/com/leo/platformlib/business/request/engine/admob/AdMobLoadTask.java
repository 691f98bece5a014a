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
            // Exceptions from loadAd do not propagate out of the posted task: the listener hears
            // them as a failure.
            ad.loadAd();
        } catch (Exception e) {
            Debug.e("AD_LOG_PL", "error on AdMobEngine loadAd: " + e.getMessage());
            if (ad.mEngineListener != null) {
                ad.mEngineListener.onEngineFailed(engine.engineKey, e.getMessage());
            }
        }
    }

}
