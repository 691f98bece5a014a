/*
 * Renders a native ad into an in-article slot. bindView inflates the detail ad layout and fills
 * the title, description and action text. It shows the supplied bitmap as the cover, loads the
 * icon from the image URL, and adds the view to the container. release empties and drops that
 * container.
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

public final class DetailAdView extends NativeAdRenderer {

    @Override
    protected int getAdContentLayoutResourceId() {
        return R.layout.view_details_ad;
    }

    @Override
    public void bindView(ViewGroup container, NativeAdContent ad, Bitmap bitmap, AdRenderListener listener) {
        // Kept in the inherited fields so that release and the render listener can reach them
        // later.
        this.container = container;
        this.listener = listener;
        String title = ad.getTitle();
        String desc = ad.getDescription();
        String picUrl = ad.getImageUrl();
        String adBtn = ad.getCallToAction();

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflated with attachToRoot false so layout params come from the container, then attached
        // explicitly at the end.
        View view = inflater.inflate(R.layout.view_details_ad, container,
                false);
        adView = view.findViewById(R.id.ad_layout_wrapper);
        TextView adTitle = (TextView) adView.findViewById(R.id.ad_title);
        TextView adDesc = (TextView) adView.findViewById(R.id.ad_description);
        ImageView adIcon = (ImageView) adView.findViewById(R.id.ad_icon);
        ImageView adPic = (ImageView) adView.findViewById(R.id.ad_cover);
        TextView adActionBtn = (TextView) adView.findViewById(R.id.ad_action_button);
        adTitle.setText(title);
        adDesc.setText(desc);
        adActionBtn.setText(adBtn);

        adPic.setImageBitmap(bitmap);
        // The image URL feeds the icon, while the cover comes from the bitmap passed in.
        AdImageLoader.loadImage(picUrl, adIcon);
        container.addView(view);
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void release() {
        // A second call, or one made before bindView, finds container null and does nothing.
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
