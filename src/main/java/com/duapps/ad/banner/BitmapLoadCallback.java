/*
 * Reacts to an ad image load. A failure hides the image view, and a success shows it and paints
 * backgroundView with a faded, blurred crop of the image.
 */
package com.duapps.ad.banner;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.duapps.ad.base.effect.BitmapEffects;
import com.duapps.ad.base.effect.BitmapLoadListener;
import com.leo.platformlib.tools.DensityUtil;

final class BitmapLoadCallback implements BitmapLoadListener {
    final BannerAdView.ImageHolder holder;
    final ImageView imageView;
    final View backgroundView;

    BitmapLoadCallback(BannerAdView.ImageHolder holder, ImageView imageView, View backgroundView) {
        this.holder = holder;
        this.imageView = imageView;
        this.backgroundView = backgroundView;
    }

    @Override
    public final void onLoadFailed() {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadSuccess(Bitmap bitmap) {
        imageView.setVisibility(View.VISIBLE);
        Resources resources = holder.bannerView.context.getResources();
        int blurRadius = DensityUtil.dpToPx(holder.bannerView.context, 8.0f);
        // The image is scaled to 350x350 first, so the fixed crop below fits whatever size the
        // image was loaded at.
        Bitmap faded = BitmapEffects.applyAlpha(Bitmap.createScaledBitmap(bitmap, 350, 350, false), 15);
        // The 150x150 crop from (120, 70) ends at (270, 220), inside the 350x350 image. The blur
        // radius is 8 dp converted to pixels, so it grows with screen density.
        bitmap = BitmapEffects.stackBlur(Bitmap.createBitmap(faded, 120, 70, 150, 150), blurRadius, false);
        backgroundView.setBackgroundDrawable(new BitmapDrawable(resources, bitmap));
    }
}
