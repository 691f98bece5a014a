/*
 * Callbacks from an engine or its BaseNativeAd back to the requesting Ad or MNativeAd;
 * AdEngineListener implements them for Ad.
 */
package com.leo.platformlib.business.request.engine;

import com.leo.platformlib.business.request.Campaign;

public interface EngineListener {

	void onEngineFailed(String engine, String message);

	void onAdLoaded();

	void onAdClicked(Campaign campaign, String adPos);
}
