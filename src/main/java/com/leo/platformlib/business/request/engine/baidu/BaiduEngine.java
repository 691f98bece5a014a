/*
 * Engine keyed "baidu" that creates a BaiduNativeAd for each request, attaches the caller's
 * listener and posts the load to the main thread.
 */
package com.leo.platformlib.business.request.engine.baidu;

import com.leo.platformlib.business.request.engine.BaseEngine;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.ThreadUtils;

public class BaiduEngine extends BaseEngine {

    public BaiduEngine() {
        super("baidu");
    }

    @Override
    public BaseNativeAd loadAd(String slot, AdTypeObject adTypeObject, EngineListener listener) {

        final BaseNativeAd ad = new BaiduNativeAd(slot,placementId, adTypeObject);
        ad.setEngineListener(listener);

        // The ad comes back unloaded; success or failure reaches the caller only through the
        // listener.
        ThreadUtils.postToMain(new BaiduLoadTask(this, ad));

        return ad;
    }
}
