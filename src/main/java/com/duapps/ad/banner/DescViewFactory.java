package com.duapps.ad.banner;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.duapps.ad.R;

final class DescViewFactory implements ViewSwitcher.ViewFactory {
    final BannerAdView adView;
    final String text;

    DescViewFactory(BannerAdView bannerAdView, String str) {
        adView = bannerAdView;
        text = str;
    }

    @Override
    public final View makeView() {
        // Each call replaces adView.descView, so it always refers to the most recently made view.
        adView.descView = new TextView(adView.context);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this is 8dp.
        adView.descView.setTextSize(1, 8.0f);
        adView.descView.setTextColor(adView.getResources().getColor(R.color.banner_desc_text_color));
        adView.descView.setMaxLines(1);
        adView.descView.setText(text);
        return adView.descView;
    }
}
