package com.leo.leoadlib.ad;

import com.leo.leoadlib.MaxSdk;

/**
 * Hands a fetch result to the controller's listener on the main thread.
 */
class LoadResultTask implements Runnable {

    final LeoAd owner;
    final int code;

    LoadResultTask(LeoAd owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        // A load with no listener has no one to tell.
        if (owner.listener == null) {
            return;
        }
        if (code == MaxSdk.ERR_OK) {
            owner.listener.onAdLoaded(owner.campaign);
        } else if (code == 1) {
            owner.listener.onAdLoadError(code, "no ad in the response");
        } else {
            // Codes above 100 come from onFailure, and subtracting 100 gives the fetch's own code,
            // e.g. 102 gives 2.
            owner.listener.onAdLoadError(code, "fetch failed with code " + (code - 100));
        }
    }
}
