package com.leo.platformlib.business.request;

import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.business.request.engine.max.AdInterstitialView;

/**
 * Tells the EngineListener the interstitial is loaded once its image is.
 */
final class InterstitialAdapter implements
		AdInterstitialView.InterstitialCloseCallback {
	InterstitialAdapter(EngineListener listener) {
		this.listener = listener;
	}

	final EngineListener listener;

	@Override
	public final void onImageLoaded() {
		if (listener != null) {
			listener.onAdLoaded();
		}
	}
};
