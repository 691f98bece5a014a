/*
 * Describes one ad request. Its position doubles as the cache key that AdCacheManager.removeCache
 * looks up and as the slot checked by BaseAdEngine.recordRequestTime.
 */
package com.leo.advertising.engine;

import com.leo.platformlib.business.request.engine.MNativeAd;

public final class AdRequest {
    public String requestId;
    public AdIdProvider.AdIdSet adIdSet;
    public MNativeAd nativeAd;
    public int position;
    public String sessionId;
    public String unitId;

    @Override
    public final String toString() {
        return "[unitId: " + this.unitId + " , adpos: " + this.position + "]";
    }

    public static final class AdRequestBuilder {
        private int position;

        public final AdRequestBuilder setPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * Only position is carried over; requestId, adIdSet, sessionId and the rest stay null
         * until assigned directly on the result.
         */
        public final AdRequest build() {
            AdRequest adRequest = new AdRequest();
            adRequest.position = this.position;
            return adRequest;
        }
    }
}
