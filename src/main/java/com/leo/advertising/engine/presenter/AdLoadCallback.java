package com.leo.advertising.engine.presenter;

import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.engine.AdResponse;

/**
 * A callback that does nothing until a subclass says otherwise.
 */
public class AdLoadCallback implements AdPresenterCallback {

    /**
     * Every event is a no-op, so a subclass overrides only what it needs. The interface's other
     * two methods already default to no-ops.
     */
    @Override
    public void onDetailAdPrepared(AdRequest request, AdResponse response) {
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdClosed() {
    }
}
