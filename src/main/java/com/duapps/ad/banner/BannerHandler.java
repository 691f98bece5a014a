/*
 * Executes banner actions on the handler's looper, so changes to the BannerAdView's views and
 * shared fields (descStrList, switcherCount, pending, visible) all happen on one thread.
 * BannerListener and CloseClickListener post codes here, and the handler works on the view's
 * fields directly. Code 4 clears visible, so codes 5 and 7 do nothing after it.
 */
package com.duapps.ad.banner;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.duapps.ad.base.LogHelper;

import java.util.ArrayList;

/**
 * Runs the banner's message codes on its looper: 1 new ad, 2 next description, 3 refill, 4 hide, 5
 * show again unless closed, 6 pause and 7 resume the description switch of a shown banner.
 */
final class BannerHandler extends Handler {
    final BannerAdView adView;

    BannerHandler(BannerAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            // Any running switch is halted before the new ad replaces the content. The description
            // switch is then reset, and scrolling and switching restart for the new ad.
            if (adView.descStrList != null && adView.descStrList.size() > 0) {
                adView.stopSwitch();
            }
            adView.onAdUpdate(message);
            adView.stopDescSwitch();
            adView.startScroll();
            adView.startSwitch();
        } else if (message.what == 2) {
            if (adView.descStrList == null || adView.descStrList.size() <= 0) {
                // The list is built lazily from the current description view the first time a tick
                // finds it empty.
                adView.descStrList = (ArrayList) adView.buildDescList(adView.descView);
            }
            if (adView.descStrList != null && adView.descStrList.size() > 0) {
                LogHelper.debug("BannerAdView", "mSwitcherCount:" + adView.switcherCount + ",mDescStrList.size():" + adView.descStrList.size());
                adView.switcherCount++;
                if (adView.descStrList.size() > 1) {
                    if (adView.switcherView != null) {
                        // switcherCount is incremented before use, so with three entries the shown
                        // index runs 1, 2, 0, 1 and so on.
                        adView.switcherView.setText((CharSequence) adView.descStrList.get(adView.switcherCount % adView.descStrList.size()));
                    }
                    // pending defers one startScroll to the next tick that has more than one
                    // entry. Clearing it first stops the scroll from being restarted on every
                    // tick.
                    if (adView.pending) {
                        adView.pending = false;
                        adView.startScroll();
                    }
                } else {
                    adView.stopDescSwitch();
                }
            }
        } else if (message.what == 3) {
            LogHelper.debug("BannerAdView", "refill ad");
            adView.refillAd();
        } else if (message.what == 4) {
            adView.visible = false;
            adView.setVisibility(View.GONE);
        } else if (message.what == 5) {
            if (adView.visible) {
                adView.setVisibility(View.VISIBLE);
            }
        } else if (message.what == 6) {
            adView.stopSwitch();
        } else if (message.what == 7 && adView.visible) {
            adView.startSwitch();
        }
    }
}
