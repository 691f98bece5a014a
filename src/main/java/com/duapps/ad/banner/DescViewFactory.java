package com.duapps.ad.banner;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.duapps.ad.R;

final class DescViewFactory implements ViewSwitcher.ViewFactory {
    final BannerAdView adView;
    final String text;

    DescViewFactory(BannerAdView adView, String text) {
        this.adView = adView;
        this.text = text;
    }

    @Override
    public final View makeView() {
        // Each call replaces adView.descView, so it always refers to the most recently made view.
        adView.descView = new TextView(adView.context);
        adView.descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.0f);
        adView.descView.setTextColor(adView.getResources().getColor(R.color.banner_desc_text_color));
        adView.descView.setMaxLines(1);
        adView.descView.setText(text);
        return adView.descView;
    }
}
