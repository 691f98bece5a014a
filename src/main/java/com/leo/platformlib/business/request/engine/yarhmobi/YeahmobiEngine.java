/*
 * Engine keyed "yeahmobi" that creates one YeahmobiNativeAd per request, attaches the caller's
 * listener and posts the actual load to the main thread through YeahmobiLoadTask.
 */
package com.leo.platformlib.business.request.engine.yarhmobi;

import com.leo.platformlib.business.request.engine.BaseEngine;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.ThreadUtils;

public class YeahmobiEngine extends BaseEngine {

    public YeahmobiEngine() {
        super("yeahmobi");
    }

    @Override
    public BaseNativeAd loadAd(String slot, AdTypeObject adTypeObject, EngineListener listener) {
        BaseNativeAd nativeAd = new YeahmobiNativeAd(slot, placementId, adTypeObject);
        nativeAd.setEngineListener(listener);
        ThreadUtils.postToMain(new YeahmobiLoadTask(this, nativeAd));
        return nativeAd;
    }
}
