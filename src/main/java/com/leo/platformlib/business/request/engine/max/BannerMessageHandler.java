package com.leo.platformlib.business.request.engine.max;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Built in the banner's field initializer, so it runs on the Looper of the thread that constructed
 * the view. The view is touched only there.
 */
class BannerMessageHandler extends Handler {
    final AdBannerView bannerView;

    BannerMessageHandler(AdBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // banner image downloaded
            case AdBannerView.IMAGE_COMPLETED:
                Bitmap bitmap= (Bitmap) msg.obj;
                if (bannerView.mBannerImage != null){
                    bannerView.mBannerImage.setImageBitmap(bitmap);
                    bannerView.isLoaded=true;
                }

                if (bannerView.mClose != null) {
                    bannerView.mClose.setVisibility(View.VISIBLE);
                }

                // Assumes the parent is a RelativeLayout whose own params are
                // RelativeLayout.LayoutParams; otherwise this throws ClassCastException. Sizes are
                // 0 when non-positive sizes were given.
                // A banner no longer in a parent has no parent to size.
                if (bannerView.getParent() != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((RelativeLayout)bannerView.getParent()).getLayoutParams();
                    layoutParams.height = bannerView.mHeight;
                    layoutParams.width = bannerView.mWidth;
                }

                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) bannerView.mBannerImage.getLayoutParams();
                imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                imageParams.height = bannerView.mHeight;
                imageParams.width = bannerView.mWidth;
                bannerView.mBannerImage.setLayoutParams(imageParams);
                break;
        }
    }
}
