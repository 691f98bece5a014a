/*
 * Renders a full-screen native ad the same way DetailAdView does, plus a close control. bindView
 * inflates the full-screen layout, fills the title, description and action text, sets the cover
 * bitmap, loads the icon from the URL and attaches the view. Tapping close reports to the bound
 * render listener, and release empties and drops the container.
 */
package com.leo.mate.ads;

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

public final class FullScreenAdView extends NativeAdRenderer implements View.OnClickListener {

    @Override
    protected int getAdContentLayoutResourceId() {
        return R.layout.view_fullscreen_ad;
    }

    @Override
    public void bindView(ViewGroup container, NativeAdContent ad, Bitmap bitmap, AdRenderListener listener) {
        this.container = container;
        this.listener = listener;
        String title = ad.getTitle();
        String desc = ad.getDescription();
        String picUrl = ad.getImageUrl();

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(R.layout.view_fullscreen_ad, container,
                false);
        adView = view.findViewById(R.id.ad_layout_wrapper);
        TextView adTitle = (TextView) adView.findViewById(R.id.ad_title);
        TextView adDesc = (TextView) adView.findViewById(R.id.ad_description);
        ImageView adIcon = (ImageView) adView.findViewById(R.id.ad_icon);
        ImageView adPic = (ImageView) adView.findViewById(R.id.ad_cover);
        ((TextView) adView.findViewById(R.id.ad_action_button)).setText(ad.getCallToAction());
        // Looked up on the inflated root rather than inside the wrapper.
        View close = view.findViewById(R.id.ad_close);

        close.setOnClickListener(this);

        adTitle.setText(title);
        adDesc.setText(desc);


        adPic.setImageBitmap(bitmap);
        AdImageLoader.loadImage(picUrl, adIcon);
        container.addView(view);
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void release() {
        // Repeated calls, or calls made before bindView, find container null and return.
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_close:
                // Does nothing when no listener was bound; otherwise the close tap is reported
                // through onAdRendered with this renderer.
                if (listener != null) listener.onAdRendered(this);
                break;
            default:
                break;
        }
    }
}
