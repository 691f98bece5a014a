/*
 * Installed on the interstitial close button only when the countdown ends. A click dismisses the
 * dialog if it is showing, reaching the view through the timer's handler.
 */
package com.leo.platformlib.business.request.engine.max;

import android.view.View;

class InterstitialCloseListener implements View.OnClickListener {
    final InterstitialCountdownTimer countdownTimer;

    InterstitialCloseListener(InterstitialCountdownTimer countdownTimer) {
        this.countdownTimer = countdownTimer;
    }

    @Override
    public void onClick(View v) {
        if (countdownTimer.messageHandler.interstitialView.isShown()) {
            countdownTimer.messageHandler.interstitialView.hide();
        }
    }
}
