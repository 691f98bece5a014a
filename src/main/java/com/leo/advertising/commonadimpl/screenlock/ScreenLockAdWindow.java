/*
 * Floating system window that hosts the screen-lock ad inside a sliding drawer. The constructor
 * inflates the layout, prepares the layout params and wires three drawer listeners. These resize
 * the window through its package-visible fields: expanded while the drawer is open or being
 * dragged, and collapsed to a strip when it is closed. showWindow adds the view at the expanded
 * height and opens the drawer, and hideWindow removes it. isShowing tracks whether the view is
 * currently added.
 */
package com.leo.advertising.commonadimpl.screenlock;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.leo.advertising.commonadimpl.screenlock.widget.MultipleOrientationSlidingDrawer;
import com.leo.mate.R;
import com.leo.mate.util.DisplayUtil;
import com.leo.mate.util.Logger;

public final class ScreenLockAdWindow {

    /**
     * Package-visible so the drawer listeners and WindowHeightResetTask can change params.height
     * and apply it.
     */
    WindowManager windowManager;
    View containerView;
    private boolean isShowing;
    /**
     * Pixel heights converted from 390 dp and 30 dp.
     */
    int expandedHeight;
    int collapsedHeight;
    MultipleOrientationSlidingDrawer drawer;
    ImageView expandArrow;

    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private Context context;

    public ScreenLockAdWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        expandedHeight = DisplayUtil.dpToPx(context, 390.0F);
        collapsedHeight = DisplayUtil.dpToPx(context, 30.0F);

        // Inflate the window view
        if (containerView != null)
            windowManager.removeView(containerView);
        // Inflated with no parent, because the view is attached to the window manager and not to a
        // view tree.
        containerView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.screen_lock_ad_container_layout, null);

        // Set the layout parameters for the window
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // Not focusable, so the window takes no key input. Not touch modal, so touches outside it
        // pass to the windows below. Shown when locked, so it appears over the keyguard.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The transparent format lets areas outside the drawer content show through.
        params.format = PixelFormat.TRANSPARENT;

        expandArrow = (ImageView) containerView.findViewById(R.id.expand_arrow_iv);
        drawer = (MultipleOrientationSlidingDrawer) containerView.findViewById(R.id.drawer);
        drawer.setHandlePadding(0);
        drawer.setHandlePosition(MultipleOrientationSlidingDrawer.HandlePosition.LEFT);
        drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
        drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
        drawer.setOnDrawerScrollListener(new DrawerScrollListener(this));
        // The drawer starts closed; showWindow opens it.
        drawer.close();
    }

    public final void showWindow() {
        try {
            if(windowManager != null && containerView != null) {
                // Removing the view first avoids adding one that is already attached, which
                // WindowManager rejects.
                if (isShowing) {
                    windowManager.removeView(containerView);
                }
                // Set before adding, so the window starts at the expanded height for the opening
                // drawer.
                params.height = expandedHeight;
                windowManager.addView(containerView, params);
                if (drawer != null) {
                    drawer.open();
                }
                isShowing = true;
            }
        } catch (Exception e) {
            // On any failure the error is logged and isShowing keeps its previous value.
            Logger.error("ScreenLockNativeAdWindowManager", "error when add screen lock native view to window" + e.getMessage());
        }
    }

    public final void hideWindow() {
        try {
            if(windowManager != null && containerView != null) {
                if (isShowing) {
                    // The height goes back to wrap-content before removal, so params carry no
                    // stale fixed height.
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    windowManager.updateViewLayout(containerView, params);
                    windowManager.removeView(containerView);
                }
                // Set to false even when nothing was showing.
                isShowing = false;
            }
        } catch(Exception e) {
            Logger.error("ScreenLockNativeAdWindowManager", "error when remove screen lock native view from window" + e.getMessage());
        }
    }

    public final ViewGroup getAdContainer() {
        // Null only when no container view exists.
        return containerView != null ? (ViewGroup)containerView.findViewById(R.id.ad_container) : null;
    }

}
