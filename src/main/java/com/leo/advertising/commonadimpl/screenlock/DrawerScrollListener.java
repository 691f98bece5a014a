/*
 * Handles drag events on the screen-lock ad drawer. When a drag starts, the window grows to the
 * expanded height so the drawer has room to move. When the drag ends, a WindowHeightResetTask runs
 * half a second later and sizes the window to whatever state the drawer settled in.
 */
package com.leo.advertising.commonadimpl.screenlock;

import com.leo.advertising.commonadimpl.screenlock.widget.MultipleOrientationSlidingDrawer;
import com.leo.advertising.engine.util.AdLogger;
import com.leo.framework.app.TaskExecutor;

final class DrawerScrollListener implements MultipleOrientationSlidingDrawer.OnDrawerScrollListener {

    final ScreenLockAdWindow window;

    DrawerScrollListener(ScreenLockAdWindow window) {
        this.window = window;
    }

    @Override
    public final void onScrollStarted() {
        AdLogger.log("ScreenLockNativeAdWindowManager", "onScrollStarted");
        int toHeight = window.expandedHeight;
        if (window.params.height != toHeight) {
            AdLogger.log("ScreenLockNativeAdWindowManager", "resetHeightWhenClose, window current height=" + window.params.height + ", to height=" + toHeight);
            window.params.height = window.expandedHeight;
            window.windowManager.updateViewLayout(window.containerView, window.params);
        }
    }

    @Override
    public final void onScrollEnded() {
        AdLogger.log("ScreenLockNativeAdWindowManager", "onScrollEnded");
        // sync the window height with the drawer state once scrolling has settled
        TaskExecutor.postDelayed(new WindowHeightResetTask(this), 500);
    }

}
