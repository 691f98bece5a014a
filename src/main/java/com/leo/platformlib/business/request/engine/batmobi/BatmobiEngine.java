/*
 * Creates Batmobi native ads for a slot using the engine's placementId, and starts each load on
 * the main thread through ThreadUtils.postToMain with a BatmobiLoadTask.
 */
package com.leo.platformlib.business.request.engine.batmobi;

import com.leo.platformlib.business.request.engine.BaseEngine;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.ThreadUtils;

public class BatmobiEngine extends BaseEngine {

    public BatmobiEngine() {
        super("batmobi");
    }

    @Override
    public BaseNativeAd loadAd(String slot, AdTypeObject adTypeObject, EngineListener mEngineListener) {
        BaseNativeAd nativeAd = new BatmobiNativeAd(slot, placementId, adTypeObject);
        nativeAd.setEngineListener(mEngineListener);
        // loadAd returns before the load runs; results come later through the engine listener set
        // just above.
        ThreadUtils.postToMain(new BatmobiLoadTask(this, nativeAd));
        return nativeAd;
    }

}
