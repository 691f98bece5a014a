package com.leo.platformlib.business.request;

import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.business.request.engine.max.AdInterstitialView;

/**
 * Bridges the interstitial close event to EngineListener.
 */
final class InterstitialAdapter implements
		AdInterstitialView.InterstitialCloseCallback {
	InterstitialAdapter(EngineListener listener) {
		this.listener = listener;
	}

	final EngineListener listener;

	@Override
	public final void onClosed() {
		if (listener != null) {
			listener.onAdLoaded();
		}
	}
};
