/*
 * Forwards each engine callback to the presenter's matching package-private handler. Failures use
 * the request captured here. Loads and clicks use the request the engine passes back, which on
 * DefaultAdEngine's path is this same request.
 */
package com.leo.advertising.engine.presenter;

import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.engine.AdResponse;
import com.leo.advertising.engine.BaseAdEngine;

/**
 * Hands the engine's answer for one request to its presenter.
 */
final class PresenterEngineListener implements BaseAdEngine.AdEngineListener {

    final AdPresenter presenter;
    final AdRequest request;

    PresenterEngineListener(AdPresenter presenter, AdRequest request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public void onAdFailed() {
        presenter.onFailed(request);
    }

    @Override
    public void onAdLoaded(AdRequest adRequest, AdResponse adResponse) {
        presenter.onLoaded(adRequest, adResponse);
    }

    @Override
    public void onAdClicked(AdRequest adRequest) {
        presenter.onClicked(adRequest);
    }
}
