/*
 * Stand-in for Facebook Audience Network 4.x (not served by a registry): only the members the
 * code calls, under the names it calls them by. Ads come from standin.AdInventory
 * ("facebook"); with none the SDK answers through its error callback.
 */
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
