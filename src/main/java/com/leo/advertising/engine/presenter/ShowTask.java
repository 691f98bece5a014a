/*
 * AdPresenter.show posts this task after getShowDelay ms. run calls render, which renders AdMob
 * types at once; for other types it starts loading the cover, with this object as the image
 * listener. Every image outcome calls bind, with the bitmap on success and null on failure or
 * cancel. The presenter skips both steps once this renderer is no longer the one showing for the
 * request.
 */
package com.leo.advertising.engine.presenter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.engine.AdResponse;
import com.leo.advertising.render.NativeAdRenderer;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Renders an ad once the presenter's show delay has passed, then binds it once its cover image is
 * loaded, or without it when it cannot be.
 */
final class ShowTask extends SimpleImageLoadingListener implements Runnable {

    final AdPresenter presenter;
    final AdRequest request;
    final ViewGroup container;
    final AdResponse response;
    final NativeAdRenderer renderer;

    ShowTask(AdPresenter presenter, AdRequest request, ViewGroup container, AdResponse response,
             NativeAdRenderer renderer) {
        this.presenter = presenter;
        this.request = request;
        this.container = container;
        this.response = response;
        this.renderer = renderer;
    }

    @Override
    public void run() {
        // This task is passed along so the image loader reports back to the same task.
        presenter.render(request, container, response, renderer, this);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        presenter.bind(request, container, response, renderer, loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed cover still binds the ad, just without an image.
        presenter.bind(request, container, response, renderer, null);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        presenter.bind(request, container, response, renderer, null);
    }
}
