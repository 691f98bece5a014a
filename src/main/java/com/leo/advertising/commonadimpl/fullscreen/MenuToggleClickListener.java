/*
 * Toggles the never-show remove button between visible and gone on each menu tap. Each time the
 * button becomes visible it gets a fresh NeverShowClickListener, which reaches the ad view through
 * this listener.
 */
package com.leo.advertising.commonadimpl.fullscreen;

import android.view.View;

import com.leo.mate.R;

final class MenuToggleClickListener implements View.OnClickListener {

  final FullScreenAdView adView;
  final View rootView;

  MenuToggleClickListener(final FullScreenAdView adView, final View rootView) {
    this.adView = adView;
    this.rootView = rootView;
  }

  @Override
  public final void onClick(final View v) {
    final View removeButton = rootView.findViewById(R.id.ad_remove);
    if (removeButton.getVisibility() == View.VISIBLE) {
      removeButton.setVisibility(View.GONE);
    } else {
      removeButton.setVisibility(View.VISIBLE);
      removeButton.setOnClickListener(new NeverShowClickListener(this));
    }
  }

}
