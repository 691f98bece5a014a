package com.leo.advertising.engine.presenter;

import android.view.ViewGroup;

import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.engine.AdResponse;
import com.leo.advertising.render.NativeAdRenderer;

/**
 * Renders an ad once the presenter's show delay has passed.
 */
final class ShowTask implements Runnable {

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
        presenter.render(request, container, response, renderer);
    }
}
