/*
 * Result callbacks for the app: campaigns on success with ERR_OK, a code and message on failure
 * (-9999 when the engine queue runs out), and clicks together with the slot.
 */
package com.leo.platformlib.business.request.engine;

import com.leo.platformlib.business.request.Campaign;

import java.util.List;

public interface LeoListener {

    void onLeoAdLoadFinished(int error, List<Campaign> campaigns, String msg);

    void onLeoAdLoadFailed(int leoErrorCode, String message);

    void onLeoAdClick(Campaign campaign, String slot);
}
