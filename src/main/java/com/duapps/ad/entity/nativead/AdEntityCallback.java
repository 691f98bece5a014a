/*
 * Receives ready, error and loaded events for an ad entity.
 */
package com.duapps.ad.entity.nativead;

import com.duapps.ad.AdError;

public interface AdEntityCallback {

	void onAdReady();
	void onAdError(AdEntity entity, AdError error);
	void onAdLoaded(NativeAd ad);
}
