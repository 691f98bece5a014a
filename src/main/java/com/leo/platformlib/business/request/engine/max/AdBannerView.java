/*
 * Shows a downloaded banner image with a close button inside a host container. The four-argument
 * constructor converts the requested size from dp to pixels, inflates the layout and wires the
 * close button. Attaching the view to a window starts a background BannerLoadTask; its callback
 * posts the decoded bitmap to messageHandler, which sets the image, marks isLoaded and sizes the
 * views on the handler's thread. Closing or clicking the banner clears every child of the parent
 * container.
 */
package com.leo.platformlib.business.request.engine.max;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.leo.platformlib.R;
import com.leo.platformlib.tools.DensityUtil;
import com.leo.platformlib.tools.ThreadUtils;

public class AdBannerView extends RelativeLayout {
    ImageView mBannerImage;
    ImageView mClose;
    String mImageUrl;
    int mWidth;
    int mHeight;
    /**
     * Set to true by the message handler once a bitmap has been placed in the banner image;
     * nothing here resets it.
     */
    boolean isLoaded=false;
    /**
     * The only message code the banner's message handler reacts to.
     */
    static final int IMAGE_COMPLETED=0;
    /**
     * Built by a field initializer, so it is bound to the looper of the thread that constructs the
     * view, and download results are delivered there.
     */
    Handler messageHandler=new BannerMessageHandler(this);

    public AdBannerView(Context context) {
        super(context);

    }

    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdBannerView(Context context, String imageUrl, int width, int height) {
        super(context);

        // Non-positive sizes leave mWidth and mHeight at 0, and the handler later applies 0 as the
        // layout size.
        if(width>0&&height>0){
            mWidth = DensityUtil.dpToPx(context, width);
            mHeight = DensityUtil.dpToPx(context, height);
        }
        mImageUrl =imageUrl;
        LayoutInflater.from(context).inflate(R.layout.leo_max_banner_layout, this);
        mBannerImage= (ImageView) findViewById(R.id.banner_view);
        mClose= (ImageView) findViewById(R.id.close);

        mClose.setOnClickListener(new BannerCloseListener(this));

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // No request is made when no URL was given, which is also the case for the three framework
        // constructors.
        if (mImageUrl == null || mImageUrl.equals(""))
            return;
        ThreadUtils.execute(new BannerLoadTask(this));
    }

    public boolean isLoaded(){
        return isLoaded;
    }

    public void beClicked() {
        removeAdBanner();
    }

    /**
     * Must be called while the banner has a parent. It drops the parent's click listener and
     * removes every child of that parent, not only this banner.
     */
    final void removeAdBanner() {
        ((ViewGroup)getParent()).setOnClickListener(null);
        ((ViewGroup)getParent()).removeAllViews();
    }

}
