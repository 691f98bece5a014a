/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls. It hands on to the SDK classes in src/main/java/com/welriren/impl,
 * which ask the placement and offers servers (answered by the stand-in server).
 */
package com.welriren;

/** The SDK's init options. */
public class MntAdConfig {

    private final String channel;
    private final int adsNum;
    private final Integer downloadType;
    private final String creatives;

    public MntAdConfig(String channel, int adsNum, Integer downloadType, String creatives) {
        this.channel = channel;
        this.adsNum = adsNum;
        this.downloadType = downloadType;
        this.creatives = creatives;
    }

    public String getChannel() {
        return channel;
    }

    public int getAdsNum() {
        return adsNum;
    }

    public Integer getDownloadType() {
        return downloadType;
    }

    public String getCreatives() {
        return creatives;
    }
}
