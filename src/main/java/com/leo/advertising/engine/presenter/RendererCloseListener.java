package com.leo.advertising.engine.presenter;

import android.view.View;

import com.leo.advertising.render.NativeAdRenderer;

/**
 * The close button of an ad that NativeAdRenderer.render wrapped for its network: closes it as
 * the renderer's own button would.
 */
final class RendererCloseListener implements View.OnClickListener {

    final AdPresenter presenter;
    final NativeAdRenderer renderer;

    RendererCloseListener(AdPresenter presenter, NativeAdRenderer renderer) {
        this.presenter = presenter;
        this.renderer = renderer;
    }

    @Override
    public void onClick(View v) {
        presenter.onAdRendered(renderer);
    }
}
