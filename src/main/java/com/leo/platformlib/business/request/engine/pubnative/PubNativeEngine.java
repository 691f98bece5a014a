/*
 * Engine keyed "pubnative" that creates one PubNativeAd per request, attaches the caller's
 * listener and posts the actual load to the main thread through PubNativeLoadTask.
 */
package com.leo.platformlib.business.request.engine.pubnative;

import com.leo.platformlib.business.request.engine.BaseEngine;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.ThreadUtils;

public class PubNativeEngine extends BaseEngine {

    public PubNativeEngine() {
        super("pubnative");
    }

    @Override
    public BaseNativeAd loadAd(String slot, AdTypeObject adTypeObject, EngineListener listener) {
        BaseNativeAd nativeAd = new PubNativeAd(slot, placementId, adTypeObject);
        nativeAd.setEngineListener(listener);
        ThreadUtils.postToMain(new PubNativeLoadTask(this, nativeAd));
        return nativeAd;
    }
}
