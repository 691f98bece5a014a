/*
 * Relays an entity's status events to its AdEntityCallback, read fresh on each event so a later
 * setCallback takes effect.
 */
package com.duapps.ad.entity.nativead;

import com.duapps.ad.AdError;
import com.duapps.ad.AdStatusListener;

/**
 * Ad事件转发给内部
 *
 */
final class AdEventForwarder implements AdStatusListener {
	final AdEntity mEntity;

	AdEventForwarder(AdEntity entity){
		mEntity = entity;
	}
	
	@Override
	public final void onAdError(AdError error) {
		// Errors pass only once the entity is marked loaded; onAdReady below has no such gate.
		if(mEntity.mCallback != null && mEntity.mLoaded){
			mEntity.mCallback.onAdError(mEntity, error);
		}
	}

	@Override
	public final void onAdReady() {
		if(mEntity.mCallback != null){
			mEntity.mCallback.onAdReady();
		}
	}
	
	@Override
	public final void onAdLoaded(NativeAd ad) {
	}
}
