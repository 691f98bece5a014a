/*
 * Expands the screen-lock ad window to its full height when the sliding drawer opens and turns the
 * arrow icon to point up. The window manager is updated only when the height actually changes.
 */
package com.leo.advertising.commonadimpl.screenlock;

import com.leo.advertising.commonadimpl.screenlock.widget.MultipleOrientationSlidingDrawer;
import com.leo.advertising.engine.util.AdLogger;
import com.leo.mate.R;

final class DrawerOpenListener implements MultipleOrientationSlidingDrawer.OnDrawerOpenListener {

    final ScreenLockAdWindow window;

    DrawerOpenListener(ScreenLockAdWindow window) {
        this.window = window;
    }

    @Override
    public final void onDrawerOpened() {
        AdLogger.log("ScreenLockNativeAdWindowManager", "onDrawerOpened");
        int toHeight = window.expandedHeight;
        if (window.params.height != toHeight) {
            AdLogger.log("ScreenLockNativeAdWindowManager", "resetHeightWhenClose, window current height=" + window.params.height + ", to height=" + toHeight);
            // The layout params are shared with ScreenLockAdWindow, and updateViewLayout applies
            // the change to the window already added.
            window.params.height = window.expandedHeight;
            window.windowManager.updateViewLayout(window.containerView, window.params);
        }
        window.expandArrow.setImageResource(R.drawable.up);
    }

}
