package com.leo.advertising.engine.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows an ad's image in a view, loading it in the background.
 */
public final class AdImageLoader {

    private AdImageLoader() {
    }

    public static void loadImage(String url, ImageView view) {
        // Works only after ImageLoader.init(), which the application calls in onCreate().
        ImageLoader.getInstance().displayImage(url, view);
    }
}
