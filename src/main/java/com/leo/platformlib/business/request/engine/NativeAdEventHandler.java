/*
 * Handles engine callbacks for one MNativeAd and updates its fields. A load marks the ad loaded,
 * cancels its timeout task and passes the data to the listener. A click forwards the campaign and
 * can send a broadcast. A failure from the current engine releases the ad and calls
 * loadNativeAdInner to try again.
 */
package com.leo.platformlib.business.request.engine;

import android.content.Context;
import android.content.Intent;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.tools.Debug;

class NativeAdEventHandler implements EngineListener {
    final MNativeAd nativeAd;

    NativeAdEventHandler(MNativeAd ad) {
        this.nativeAd = ad;
    }

    @Override
    public void onAdLoaded() {
        if (nativeAd.mBaseNativeAd == null) {
            return;
        }

        if (nativeAd.mBaseNativeAd.getData() != null) {
            String name = nativeAd.mBaseNativeAd.getData().size() > 0 ? nativeAd.mBaseNativeAd.getData().get(0).getAppName() : "";
            Debug.d("AD_LOG_PL", "[" + name + "]被申請回來了");
        }
        nativeAd.mIsAdLoaded = true;
        // Removing mOverTimeTask stops the timeout from firing after a successful load.
        nativeAd.handler.removeCallbacks(nativeAd.mOverTimeTask);
        if (nativeAd.mLeoListener != null) {
            // The listener receives ERR_OK with the data list, which may be null.
            nativeAd.mLeoListener.onLeoAdLoadFinished(MNativeAd.ERR_OK, nativeAd.mBaseNativeAd.getData(), "ok");
        }
    }

    @Override
    public void onAdClicked(Campaign campaign, String adPos) {
        if (nativeAd.mLeoListener != null) {
            // Passes the ad's own mAdPosition; only the broadcast uses the adPos argument.
            nativeAd.mLeoListener.onLeoAdClick(campaign, nativeAd.mAdPosition);
        }
        // Sends an ordered broadcast with the action "com.leo.platformlib.ad.onclick" and the
        // extra "adPos". It is sent only when enabled and when a context is available, with no
        // receiver permission.
        if (LeoAdPlatform.clickBroadcastEnabled) {
            Context context = LeoAdPlatform.getContext();
            Intent in = new Intent();
            in.setAction("com.leo.platformlib.ad.onclick");
            in.putExtra("adPos", adPos);
            if (context != null) {
                context.sendOrderedBroadcast(in, null);
            }
        }
        if (nativeAd.mBaseNativeAd != null) {
            if (nativeAd.mBaseNativeAd.getData() != null && !nativeAd.mBaseNativeAd.getData().isEmpty()) {
                Debug.d("AD_LOG_PL", "广告 " + nativeAd.mBaseNativeAd.getData().get(0).getAppName());
            }
        }
    }

    @Override
    public void onEngineFailed(String engineKey, String msg) {
        // Ignores failures when no engine is current or the key differs, so a late callback from
        // an engine that was replaced does not restart loading.
        if (nativeAd.mCurrentEngine == null) {
            return;
        }
        if (!nativeAd.mCurrentEngine.getEngineKey().equals(engineKey)) {
            return;
        }

        if (nativeAd.mLeoAdProcessListener != null) {
            nativeAd.mLeoAdProcessListener.onLeoAdLoadProcessFailed(engineKey, msg);
        }
        nativeAd.handler.removeCallbacks(nativeAd.mOverTimeTask);
        if (nativeAd.mBaseNativeAd != null) {
            nativeAd.mBaseNativeAd.release();
        }
        // Both fields are cleared before loadNativeAdInner, so the next attempt starts with no ad
        // and no engine.
        nativeAd.mBaseNativeAd = null;
        nativeAd.mCurrentEngine = null;
        nativeAd.loadNativeAdInner();
    }
}
