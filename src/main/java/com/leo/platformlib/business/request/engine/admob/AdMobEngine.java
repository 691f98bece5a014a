/*
 * Engine keyed "admob" that wraps each load request in an AdMobNativeAd carrying the caller's
 * listener.
 */
package com.leo.platformlib.business.request.engine.admob;

import com.leo.platformlib.business.request.engine.BaseEngine;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.ThreadUtils;

public class AdMobEngine extends BaseEngine {

    public AdMobEngine() {
        super("admob");
    }

    @Override
    public BaseNativeAd loadAd(String slot, AdTypeObject adTypeObject, EngineListener listener) {
        final BaseNativeAd ad = new AdMobNativeAd(slot, placementId, adTypeObject);
        ad.setEngineListener(listener);
        // The load runs later on the main thread, so the returned ad is not yet filled and results
        // arrive only through the listener.
        ThreadUtils.postToMain(new AdMobLoadTask(this, ad));
        return ad;
    }
}
