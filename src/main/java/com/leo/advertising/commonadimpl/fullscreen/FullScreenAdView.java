/*
 * Renders a full-screen native ad into a container. It inflates the content layout, fills in the
 * title, the description, the given cover bitmap and an icon loaded from its URL, then adds the
 * layout to the container. The close button and the never-show item in the menu both report back
 * through the listener's onAdRendered. release empties the container.
 */
package com.leo.advertising.commonadimpl.fullscreen;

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

public final class FullScreenAdView extends NativeAdRenderer implements View.OnClickListener {
  @Override
  public final void bindView(final ViewGroup container, final NativeAdContent nativeAdContent, final Bitmap cover, final AdRenderListener listener) {

    // 标题内容
    this.container = container;
    this.listener = listener;
    final String title = nativeAdContent.getTitle();
    final String subtitle = nativeAdContent.getDescription();
    final String iconUrl = nativeAdContent.getIconUrl();

    final LayoutInflater inflater = LayoutInflater.from(container.getContext());
    // With attachToRoot false, the container only supplies layout params; the view is added by the
    // explicit addView below.
    final View rootView = inflater.inflate(R.layout.full_screen_ad_layout_content, container, false);

    // adView is the inner wrapper, not the root: getAdView returns this wrapper, while release
    // clears the whole container.
    adView = rootView.findViewById(R.id.ad_layout_wrapper);
    final TextView titleView = (TextView) adView.findViewById(R.id.ad_title);
    final TextView subtitleView = (TextView) adView.findViewById(R.id.ad_description);
    final ImageView iconView = (ImageView) adView.findViewById(R.id.ad_icon);
    final ImageView coverView = (ImageView) adView.findViewById(R.id.ad_cover);

    // 隐藏导航栏
    rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    rootView.findViewById(R.id.ad_close).setOnClickListener(this);

    titleView.setText(title);
    subtitleView.setText(subtitle);

    coverView.setImageBitmap(cover);

    AdImageLoader.loadImage(iconUrl, iconView);

    container.addView(rootView);

    // The menu listener shows or hides the remove button, whose click sets the never-show flag.
    rootView.findViewById(R.id.ad_menu).setOnClickListener(new MenuToggleClickListener(this, rootView));
  }

  @Override
  protected final int getAdContentLayoutResourceId() {
    return R.layout.full_screen_ad_layout_content;
  }

  @Override
  public final View getAdView() {
    return adView;
  }

  @Override
  public final void release() {
    if (container != null) {
      container.removeAllViews();
      container = null;
    }
  }

  @Override
  public final void onClick(final View v) {
    switch (v.getId()) {
      case R.id.ad_close:
        if (listener != null) {
          // Closing is reported through onAdRendered, the same call the never-show button makes.
          listener.onAdRendered(this);
        }
        break;
      default:
        break;
    }
  }
}
