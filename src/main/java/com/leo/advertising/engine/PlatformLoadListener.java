/*
 * One instance per request, created in DefaultAdEngine.loadAd. It reports each platform outcome
 * first to the engine, for logging, then to the engine listener. A finish that has no campaigns is
 * turned into a failure.
 */
package com.leo.advertising.engine;

import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.LeoListener;

import java.util.List;

/**
 * Turns the platform's answer for one request into the engine's: the first campaign as the ad.
 */
final class PlatformLoadListener implements LeoListener {

    final DefaultAdEngine engine;
    final AdRequest request;
    final BaseAdEngine.AdEngineListener listener;

    PlatformLoadListener(DefaultAdEngine engine, AdRequest request, BaseAdEngine.AdEngineListener listener) {
        this.engine = engine;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onLeoAdLoadFinished(int error, List<Campaign> campaigns, String msg) {
        // A null or empty list goes down the failure path with the platform's error code and "no
        // campaign".
        if (campaigns == null || campaigns.isEmpty()) {
            onLeoAdLoadFailed(error, "no campaign");
            return;
        }
        // Only the first campaign becomes the ad; any others are ignored.
        Campaign campaign = campaigns.get(0);
        // The platform's error code is stored as the response code even on success.
        AdResponse response = new AdResponse.AdResponseBuilder().setCode(error).setMessage(msg)
                .setAdType(campaign.getType()).setAd(new NativeAdContent(campaign))
                .setCampaign(campaign).build();
        // The engine logs the fill before the listener hears of it.
        engine.onAdLoaded(request, response);
        listener.onAdLoaded(request, response);
    }

    @Override
    public void onLeoAdLoadFailed(int leoErrorCode, String message) {
        engine.logFillFailedWithReason(request, leoErrorCode + " " + message);
        listener.onAdFailed();
    }

    @Override
    public void onLeoAdClick(Campaign campaign, String slot) {
        engine.logClick(request, slot);
        listener.onAdClicked(request);
    }
}
