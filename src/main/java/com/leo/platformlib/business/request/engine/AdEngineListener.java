/*
 * Receives engine callbacks for one Ad and drives its waterfall. A failure from the current engine
 * cancels the timeout, releases the ad and requests from the next engine. A load success marks the
 * Ad complete and hands its campaigns to the LeoListener. A click is forwarded, optionally
 * broadcast, and evicted from the preload cache.
 */
package com.leo.platformlib.business.request.engine;

import android.content.Context;
import android.content.Intent;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.tools.Debug;

class AdEngineListener implements EngineListener {

    final Ad owner;

    AdEngineListener(Ad owner) {
        this.owner = owner;
    }

    /**
     * Failures are matched by engine key against owner.mCurrentEngine, and any other failure is
     * ignored. When the queue is empty, getCurrentEngine reports -9999 and returns null, which
     * ends the chain.
     */
    @Override
    public void onEngineFailed(String engine, String message) {
        if (owner.mCurrentEngine != null && owner.mCurrentEngine.engineKey.equals(engine)) {
            owner.handler.removeCallbacks(owner.timeOverRunnable);
            if (owner.mBaseNativeAd != null) {
                owner.mBaseNativeAd.release();
            }
            owner.mBaseNativeAd = null;
            owner.mCurrentEngine = null;
            BaseEngine baseEngine;
            if ((baseEngine = owner.getCurrentEngine()) != null) {
                owner.doLoad(baseEngine);
            }
        }
    }

    /**
     * Needs owner.mBaseNativeAd to be set; a success with no stored ad is dropped.
     */
    @Override
    public void onAdLoaded() {
        if(owner.mBaseNativeAd != null) {
            if (owner.mBaseNativeAd.getData() != null) {
                Debug.d("AD_LOG_PL", "[" + ((owner.mBaseNativeAd.getData().size() > 0 ? owner.mBaseNativeAd.getData().get(0).getAppName() : "")) + "]被申請回來了");
            }
            owner.isCompleted = true;
            owner.handler.removeCallbacks(owner.timeOverRunnable);
            if (owner.mLeoListener != null) {
                owner.mLeoListener.onLeoAdLoadFinished(Ad.ERR_OK, owner.mBaseNativeAd.getData(), "ok");
            }
        }
    }

    /**
     * The listener gets the owner's slot, while the broadcast extra and cache eviction use adPos
     * as the engine passed it. The ordered broadcast carries no receiver permission and is sent
     * only when clickBroadcastEnabled is set and a context exists.
     */
    @Override
    public void onAdClicked(Campaign campaign, String adPos) {
        if (owner.mLeoListener != null) {
            owner.mLeoListener.onLeoAdClick(campaign, owner.mSlot);
        }
        if (LeoAdPlatform.clickBroadcastEnabled) {
            Context context = LeoAdPlatform.getContext();
            Intent intent = new Intent();
            intent.setAction("com.leo.platformlib.ad.onclick");
            intent.putExtra("adPos", adPos);
            if (context != null) {
                context.sendOrderedBroadcast(intent, null);
            }
        }
        if (owner.mBaseNativeAd != null) {
            String address = owner.mBaseNativeAd.getObjectAddress();
            if (owner.mBaseNativeAd != null && owner.mBaseNativeAd.getData() != null && !owner.mBaseNativeAd.getData().isEmpty()) {
                Debug.d("AD_LOG_PL", "广告 " + owner.mBaseNativeAd.getData().get(0).getAppName());
            }
            // Eviction is keyed by adPos together with the object address that the ad carries.
            owner.preloadManager.removeFromCache(adPos, address);
        }
    }
}
