/*
 * Wraps one platform campaign and exposes what a renderer shows. The title is the campaign's app
 * name and the call to action is its ad call. Every getter reads the campaign on each call.
 */
package com.leo.advertising.engine;

import com.leo.platformlib.business.request.Campaign;

/**
 * What a renderer shows of a loaded ad, read from the platform's campaign.
 */
public final class NativeAdContent {

    /**
     * Must be non-null, since every getter dereferences it.
     */
    private final Campaign campaign;

    public NativeAdContent(Campaign campaign) {
        this.campaign = campaign;
    }

    public String getTitle() {
        return campaign.getAppName();
    }

    public String getDescription() {
        return campaign.getDescription();
    }

    public String getIconUrl() {
        return campaign.getIconUrl();
    }

    public String getImageUrl() {
        return campaign.getImageUrl();
    }

    public String getCallToAction() {
        return campaign.getAdCall();
    }
}
