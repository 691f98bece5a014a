/*
 * Runnable posted by PubNativeEngine that calls loadAd on the ad and turns any exception thrown by
 * that call into onEngineFailed, tagged with the engine's key.
 */
package com.leo.platformlib.business.request.engine.pubnative;

import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.tools.Debug;

class PubNativeLoadTask implements Runnable {

    final PubNativeEngine engine;

    final BaseNativeAd ad;

    PubNativeLoadTask(PubNativeEngine engine, BaseNativeAd ad) {
        this.engine = engine;
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            ad.loadAd();
        } catch (Exception e) {
            Debug.e("AD_LOG_PL", "error on pubnative loadAd: " + e.getMessage());
            if (ad.mEngineListener != null) {
                ad.mEngineListener.onEngineFailed(engine.engineKey, e.getMessage());
            }
        }
    }
}
