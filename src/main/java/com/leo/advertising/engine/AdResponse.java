/*
 * Holds an ad load result: a status code, a message, an ad type, the native ad content and a
 * campaign. Instances are assembled through AdResponseBuilder, whose build copies every builder
 * field onto a new response.
 */
package com.leo.advertising.engine;

import com.leo.platformlib.business.request.Campaign;

public final class AdResponse {
    public int code = 0;
    public int adType = 0;
    public String message = "";
    public NativeAdContent ad;
    public Campaign campaign;

    @Override
    public final String toString() {
        return "[code: " + this.code + " , msg: " + this.message + " , adType: " + this.adType + "]";
    }

    public static final class AdResponseBuilder {
        private NativeAdContent ad;
        private Campaign campaign;
        private int adType;
        private int code;
        /**
         * Unlike AdResponse.message, this starts as null, so a response built without setMessage
         * has a null message rather than the empty default.
         */
        private String message;

        public final AdResponseBuilder setCode(int code) {
            this.code = code;
            return this;
        }

        public final AdResponseBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public final AdResponseBuilder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public final AdResponseBuilder setAd(NativeAdContent ad) {
            this.ad = ad;
            return this;
        }

        public final AdResponseBuilder setCampaign(Campaign campaign) {
            this.campaign = campaign;
            return this;
        }

        /**
         * Overwrites all five fields, so the defaults declared on AdResponse only survive for code
         * and adType, which are 0 in both places.
         */
        public final AdResponse build() {
            AdResponse adResponse = new AdResponse();
            adResponse.code = this.code;
            adResponse.message = this.message;
            adResponse.adType = this.adType;
            adResponse.ad = this.ad;
            adResponse.campaign = this.campaign;
            return adResponse;
        }
    }
}
