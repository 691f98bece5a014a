/*
 * Delayed check posted by DrawerScrollListener when a drag ends. It matches the ad window's height
 * to the drawer's final state: expanded if open, collapsed otherwise. The window is reached
 * through the listener's field, and the update runs only when the height differs.
 */
package com.leo.advertising.commonadimpl.screenlock;

import com.leo.advertising.engine.util.AdLogger;

final class WindowHeightResetTask implements Runnable {

    final DrawerScrollListener scrollListener;

    WindowHeightResetTask(DrawerScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public final void run() {
        ScreenLockAdWindow window = scrollListener.window;
        // Example: a drag that ends with the drawer closed leaves the window at the expanded
        // height set by onScrollStarted, and the else branch shrinks it to the collapsed height.
        if (window.drawer.isOpened()) {
            int toHeight = window.expandedHeight;
            if (window.params.height != toHeight) {
                AdLogger.log("ScreenLockNativeAdWindowManager", "resetHeightWhenClose, window current height=" + window.params.height + ", to height=" + toHeight);
                window.params.height = window.expandedHeight;
                window.windowManager.updateViewLayout(window.containerView, window.params);
            }
        } else {
            int toHeight = window.collapsedHeight;
            if (window.params.height != toHeight) {
                AdLogger.log("ScreenLockNativeAdWindowManager", "resetHeightWhenClose, window current height=" + window.params.height + ", to height=" + toHeight);
                window.params.height = window.collapsedHeight;
                window.windowManager.updateViewLayout(window.containerView, window.params);
            }
        }
    }

}
