/*
 * Collapses the screen-lock ad window when its sliding drawer closes. It shrinks the window to the
 * collapsed height, pushes that to the window manager and switches the arrow icon to point down,
 * working directly on ScreenLockAdWindow's fields.
 */
package com.leo.advertising.commonadimpl.screenlock;

import com.leo.advertising.commonadimpl.screenlock.widget.MultipleOrientationSlidingDrawer;
import com.leo.advertising.engine.util.AdLogger;
import com.leo.mate.R;

final class DrawerCloseListener implements MultipleOrientationSlidingDrawer.OnDrawerCloseListener {

    final ScreenLockAdWindow window;

    DrawerCloseListener(ScreenLockAdWindow window) {
        this.window = window;
    }

    @Override
    public final void onDrawerClosed() {
        AdLogger.log("ScreenLockNativeAdWindowManager", "onDrawerClosed");
        int toHeight = window.collapsedHeight;
        // Skipping an equal height avoids a needless layout update.
        if (window.params.height != toHeight) {
            AdLogger.log("ScreenLockNativeAdWindowManager", "resetHeightWhenClose, window current height=" + window.params.height + ", to height=" + toHeight);
            window.params.height = window.collapsedHeight;
            window.windowManager.updateViewLayout(window.containerView, window.params);
        }
        window.expandArrow.setImageResource(R.drawable.down);
    }

}
