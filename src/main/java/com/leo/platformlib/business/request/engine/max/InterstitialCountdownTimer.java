/*
 * Counts down the interstitial's close delay. It shows the remaining whole seconds and, when
 * finished, enables the close button and hides the countdown text.
 */
package com.leo.platformlib.business.request.engine.max;

import android.os.CountDownTimer;
import android.view.View;

class InterstitialCountdownTimer extends CountDownTimer {
    final InterstitialMessageHandler messageHandler;

    InterstitialCountdownTimer(InterstitialMessageHandler messageHandler, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.messageHandler = messageHandler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so with 4500 ms left the text shows 4.
        messageHandler.interstitialView.mCloseIntervalText.setText(String.valueOf(millisUntilFinished / 1000));
    }

    /**
     * The close button gains a listener only here, so it cannot close the dialog before the delay
     * expires.
     */
    @Override
    public void onFinish() {
        messageHandler.interstitialView.mClose.setOnClickListener(new InterstitialCloseListener(this));
        messageHandler.interstitialView.mCloseIntervalText.setVisibility(View.GONE);
    }
}
