/*
 * A Scroller whose scrolls all last scrollDuration: both startScroll overloads drop any duration
 * the caller passes and use the stored value instead.
 */
package com.duapps.ad.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class BannerScroller extends Scroller {
    /**
     * Stays 0 until setScrollDuration is called, and every later scroll uses it.
     */
    private int scrollDuration;

    public BannerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public final void setScrollDuration(int duration) {
        scrollDuration = duration;
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
