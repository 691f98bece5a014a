/*
 * Runnable posted by BaiduEngine that starts one ad's load. It turns any exception the load
 * throws, such as a non-numeric placement id, into an onEngineFailed call under the engine's key.
 */
package com.leo.platformlib.business.request.engine.baidu;

import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.tools.Debug;

class BaiduLoadTask implements Runnable {

    final BaiduEngine engine;

    final BaseNativeAd ad;

    BaiduLoadTask(BaiduEngine engine, BaseNativeAd ad) {
        this.engine = engine;
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            ad.loadAd();
        } catch (Exception e) {
            Debug.e("AD_LOG_PL", "error on BaiduEngine loadAd: " + e.getMessage());
            if (ad.mEngineListener != null) {
                ad.mEngineListener.onEngineFailed(engine.engineKey, e.getMessage());
            }
        }
    }
}
