/*
 * Pairs an ad request with its response; AdCacheManager.cacheAd rejects a payload missing either
 * one.
 */
package com.leo.advertising.engine;

public final class AdPayload {
    public AdRequest request;
    public AdResponse response;

    public AdPayload(AdRequest request, AdResponse response) {
        this.request = request;
        this.response = response;
    }
}
