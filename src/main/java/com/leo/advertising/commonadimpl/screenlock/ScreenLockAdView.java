/*
 * Inflates the notification ad layout into the container it is given. It fills the title,
 * description, button text and cover from the ad content and loads the icon in the background. The
 * close button reports through the listener passed to bindView, which AdPresenter treats as the
 * user closing the ad. release then empties the container.
 */
package com.leo.advertising.commonadimpl.screenlock;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.advertising.engine.NativeAdContent;
import com.leo.advertising.engine.image.AdImageLoader;
import com.leo.advertising.render.AdRenderListener;
import com.leo.advertising.render.NativeAdRenderer;
import com.leo.mate.R;

/**
 * Renders the screen-lock ad into the drawer of its window, in the notification ad's layout. The
 * close button is its only click handler.
 */
public final class ScreenLockAdView extends NativeAdRenderer implements View.OnClickListener {

    @Override
    public void bindView(ViewGroup container, NativeAdContent content, Bitmap cover, AdRenderListener listener) {
        // Kept so that release can empty this same container later.
        this.container = container;
        this.listener = listener;
        // Inflated with attachToRoot false, so the view gets the container's layout params but is
        // only added at the end, once it is filled.
        View rootView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.view_notifycation_ad, container, false);
        // The wrapper, not the root, is what getAdView returns, so the engine's bindView receives
        // this view.
        adView = rootView.findViewById(R.id.ad_layout_wrapper);
        ((TextView) adView.findViewById(R.id.ad_title)).setText(content.getTitle());
        ((TextView) adView.findViewById(R.id.ad_description)).setText(content.getDescription());
        ((TextView) adView.findViewById(R.id.ad_action_button)).setText(content.getCallToAction());
        ((ImageView) adView.findViewById(R.id.ad_cover)).setImageBitmap(cover);
        // The icon loads asynchronously, so it may appear after the view is added.
        AdImageLoader.loadImage(content.getIconUrl(), (ImageView) adView.findViewById(R.id.ad_icon));
        rootView.findViewById(R.id.ad_close).setOnClickListener(this);
        container.addView(rootView);
    }

    @Override
    protected int getAdContentLayoutResourceId() {
        return R.layout.view_notifycation_ad;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void release() {
        // Clearing container after the first call makes a second release do nothing.
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The presenter finds this renderer among its showing ads, dismisses that ad and calls
            // release.
            listener.onAdRendered(this);
        }
    }
}
