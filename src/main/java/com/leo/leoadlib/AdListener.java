/*
 * Callbacks for one ad load: the loaded campaign, an error with a code and message, or a click on
 * a campaign.
 */
package com.leo.leoadlib;

import com.leo.leoadlib.model.Campaign;

public interface AdListener {

    void onAdLoaded(Campaign campaign);

    void onAdLoadError(int errorCode, String errMsg);

    void onAdClick(Campaign campaign);
}
