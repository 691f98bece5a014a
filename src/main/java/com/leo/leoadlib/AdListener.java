package com.leo.leoadlib;

import com.leo.leoadlib.model.Campaign;

public interface AdListener {

    void onCampaignLoaded(Campaign campaign);

    void onCampaignClicked(Campaign campaign);
}
