package com.leo.advertising.render;

import android.view.View;

/**
 * The close button of an ad that NativeAdRenderer.render wrapped for its network: tells the
 * renderer's listener, as the renderers' own close buttons do.
 */
final class RendererCloseListener implements View.OnClickListener {

    final NativeAdRenderer renderer;

    RendererCloseListener(NativeAdRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onClick(View v) {
        // Reads the listener at click time. With none set, the tap is ignored.
        if (renderer.listener != null) {
            renderer.listener.onAdRendered(renderer);
        }
    }
}
