/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls. It hands on to the SDK classes in src/main/java/com/welriren/impl,
 * which ask the placement and offers servers (answered by the stand-in server).
 */
package com.welriren;

import android.content.Context;

/** One ad request: where, what type, how many, and who hears of it. */
public class MntBuild {

    public static class Builder {
        private final MntBuild build = new MntBuild();

        public Builder(Context context, String placementId, int type, IAdListener listener) {
            build.mContext = context;
            build.mPlacementId = placementId;
            build.type = type;
            build.mAdListener = listener;
        }

        public Builder setAdsNum(int adsNum) {
            build.adsNum = adsNum;
            return this;
        }

        public Builder setCreatives(String creatives) {
            build.creatives = creatives;
            return this;
        }

        public MntBuild build() {
            return build;
        }
    }

    public Context mContext;
    public String mPlacementId;
    public IAdListener mAdListener;
    int type;
    int adsNum = 1;
    String creatives;

    public Context getContext() {
        return mContext;
    }

    public int getType() {
        return type;
    }
}
