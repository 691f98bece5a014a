package com.leo.advertising.engine.presenter;

import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.engine.AdResponse;

/**
 * Tells the presenter, after the caller has its request, that a preloaded ad is ready.
 */
final class PreparedTask implements Runnable {

    final AdPresenter presenter;
    final AdRequest request;
    final AdResponse response;

    PreparedTask(AdPresenter presenter, AdRequest request, AdResponse response) {
        this.presenter = presenter;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        // Runs on the main looper. It stores the ad and tells the callback.
        presenter.onPrepared(request, response);
    }
}
