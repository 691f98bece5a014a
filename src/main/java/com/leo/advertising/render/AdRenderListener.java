/*
 * Callback stored by NativeAdRenderer.render, which receives the renderer once its ad is rendered.
 */
package com.leo.advertising.render;

public interface AdRenderListener {

    void onAdRendered(NativeAdRenderer renderer);
}
