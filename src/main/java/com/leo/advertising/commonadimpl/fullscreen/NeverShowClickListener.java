package com.leo.advertising.commonadimpl.fullscreen;

import android.view.View;

import com.leo.advertising.engine.util.AdLogger;
import com.leo.mate.util.Prefs;

final class NeverShowClickListener implements View.OnClickListener {

  final MenuToggleClickListener menuListener;

  NeverShowClickListener(final MenuToggleClickListener listener) {
    this.menuListener = listener;
  }

  @Override
  public final void onClick(final View v) {
    AdLogger.debug("native ad", "full screen ad never show click");
    // This flag makes isNativeAdEnable false from now on. No code in this package resets it.
    Prefs.putBoolean("key_full_screen_ad_never_show", true);
    // After storing the flag, the ad is closed the same way as the close button.
    if (menuListener.adView.listener != null) {
      menuListener.adView.listener.onAdRendered(menuListener.adView);
    }
  }
}
