/*
 * A LinearLayout whose first child is the content and whose last child is the handle. Opening and
 * closing only switch the content between VISIBLE and GONE, with no animation. A tap on the
 * handle, wired after inflation, flips the state inside scroll start and end callbacks. The open
 * and close listeners fire only on a real change of state.
 */
package com.leo.advertising.commonadimpl.screenlock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A drawer of two children: the content, then the handle. Tapping the handle opens or closes
 * the drawer; closed, only the handle shows. The handle sits at the left, centre or right.
 */
public class MultipleOrientationSlidingDrawer extends LinearLayout implements View.OnClickListener {

    /**
     * Each position carries the Gravity value that setHandlePosition writes into the handle's
     * layout params.
     */
    public enum HandlePosition {
        LEFT(Gravity.LEFT), CENTER(Gravity.CENTER_HORIZONTAL), RIGHT(Gravity.RIGHT);

        final int gravity;

        HandlePosition(int gravity) {
            this.gravity = gravity;
        }
    }

    public interface OnDrawerOpenListener {
        void onDrawerOpened();
    }

    public interface OnDrawerCloseListener {
        void onDrawerClosed();
    }

    public interface OnDrawerScrollListener {
        void onScrollStarted();

        void onScrollEnded();
    }

    private boolean opened;
    private OnDrawerOpenListener openListener;
    private OnDrawerCloseListener closeListener;
    private OnDrawerScrollListener scrollListener;

    public MultipleOrientationSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The handle is wired only once the children are inflated, because getHandle reads them.
        getHandle().setOnClickListener(this);
    }

    private View getHandle() {
        // The handle is the last child, so with a single child the content and the handle are the
        // same view.
        return getChildAt(getChildCount() - 1);
    }

    public void setHandlePosition(HandlePosition position) {
        // Gravity in LinearLayout params acts only across the layout's orientation; for example,
        // LEFT and RIGHT take effect in a vertical drawer.
        LayoutParams params = (LayoutParams) getHandle().getLayoutParams();
        params.gravity = position.gravity;
        // Setting the params again requests a layout with the new gravity.
        getHandle().setLayoutParams(params);
    }

    public void setHandlePadding(int padding) {
        // The same value goes on all four sides, in pixels.
        getHandle().setPadding(padding, padding, padding, padding);
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
        openListener = listener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
        closeListener = listener;
    }

    public void setOnDrawerScrollListener(OnDrawerScrollListener listener) {
        scrollListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open() {
        // Visibility is set even when the drawer is already open, but the listener fires only on a
        // change from closed to open.
        getChildAt(0).setVisibility(VISIBLE);
        if (!opened) {
            opened = true;
            if (openListener != null) {
                openListener.onDrawerOpened();
            }
        }
    }

    public void close() {
        // GONE rather than INVISIBLE, so the content takes no space and the drawer shrinks to the
        // handle.
        getChildAt(0).setVisibility(GONE);
        if (opened) {
            opened = false;
            if (closeListener != null) {
                closeListener.onDrawerClosed();
            }
        }
    }

    /** A tap on the handle moves the drawer to its other state. */
    @Override
    public void onClick(View handle) {
        // With no animation, start and end both fire within this same call, around the state
        // change.
        if (scrollListener != null) {
            scrollListener.onScrollStarted();
        }
        if (opened) {
            close();
        } else {
            open();
        }
        if (scrollListener != null) {
            scrollListener.onScrollEnded();
        }
    }
}
