/*
 * Runnable posted by YeahmobiEngine that calls loadAd on the ad and turns any exception thrown by
 * that call into onEngineFailed, tagged with the engine's key.
 */
package com.leo.platformlib.business.request.engine.yarhmobi;

import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.tools.Debug;

class YeahmobiLoadTask implements Runnable {

    final YeahmobiEngine engine;

    final BaseNativeAd ad;

    YeahmobiLoadTask(YeahmobiEngine engine, BaseNativeAd ad) {
        this.engine = engine;
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            ad.loadAd();
        } catch (Exception e) {
            Debug.e("AD_LOG_PL", "error on YeahmobiEngine loadAd: " + e.getMessage());
            if (ad.mEngineListener != null) {
                ad.mEngineListener.onEngineFailed(engine.engineKey, e.getMessage());
            }
        }
    }
}
