/*
 * Renders a native ad into a container view: title, description, call-to-action text, a supplied
 * cover bitmap, an icon loaded from its URL, and a close button. bindView stores the container and
 * the listener, which release and onClick use later.
 */
package com.leo.advertising.commonadimpl.notification;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.advertising.engine.NativeAdContent;
import com.leo.advertising.render.AdRenderListener;
import com.leo.advertising.render.NativeAdRenderer;
import com.leo.advertising.engine.image.AdImageLoader;
import com.leo.mate.R;

public final class NotificationAdView extends NativeAdRenderer implements View.OnClickListener {

    @Override
    public final void bindView(ViewGroup container, NativeAdContent adContent, final Bitmap landingPageCover, AdRenderListener listener) {
        // Kept so release can empty the container later.
        this.container = container;
        this.listener = listener;

        final String title = adContent.getTitle();
        String summary = adContent.getDescription();
        String iconUrl = adContent.getIconUrl();
        final String actionBtnText = adContent.getCallToAction();
        // Inflated without attaching, so the root is added explicitly at the end, after every view
        // is filled.
        View rootView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.view_notifycation_ad, container, false);
        // adView is the inner wrapper that getAdView returns, while the close button is looked up
        // on the whole root.
        adView = rootView.findViewById(R.id.ad_layout_wrapper);
        TextView adCaption = (TextView) adView.findViewById(R.id.ad_title);
        TextView adSummary = (TextView) adView.findViewById(R.id.ad_description);
        ImageView adIcon = (ImageView) adView.findViewById(R.id.ad_icon);
        ImageView coverImg = (ImageView) adView.findViewById(R.id.ad_cover);
        TextView actionButton = (TextView) adView.findViewById(R.id.ad_action_button);
        View closeBtn = rootView.findViewById(R.id.ad_close);
        closeBtn.setOnClickListener(this);

        adCaption.setText(title);
        adSummary.setText(summary);
        actionButton.setText(actionBtnText);
        // The cover arrives ready from the caller; only the icon is fetched here, asynchronously.
        coverImg.setImageBitmap(landingPageCover);
        AdImageLoader.loadImage(iconUrl, adIcon);

        container.addView(rootView);
    }

    @Override
    protected final int getAdContentLayoutResourceId() {
        return R.layout.view_notifycation_ad;
    }

    @Override
    public final View getAdView() {
        return adView;
    }


    @Override
    public final void release() {
        // Later calls do nothing, because container is nulled on the first one.
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    @Override
    public final void onClick(View view) {
        // Only the close button is given this listener.
        switch (view.getId()) {
            case R.id.ad_close:
                if (listener != null) {
                    // A close tap is reported to the listener through onAdRendered; with no
                    // listener it is ignored.
                    listener.onAdRendered(this);
                }
                break;
        }
    }

}
