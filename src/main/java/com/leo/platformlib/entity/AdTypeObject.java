package com.leo.platformlib.entity;

/**
 * What a load asks for: the ad type (1 banner, 2 interstitial, 5 native), how many ads and the
 * layout size (0 keeps the default).
 */
public class AdTypeObject {

    /**
     * 5 unless a subclass sets another, as InterstitialAdType sets 2.
     */
    protected int requestAdType = 5;
    protected int adNum = 1;
    protected int widthSize;
    protected int heightSize;

    /**
     * Reads the argument's type, not this object's.
     */
    public int getRequestAdType(AdTypeObject adTypeObject) {
        return adTypeObject.requestAdType;
    }

    public int getAdNum() {
        return adNum;
    }

    public int getWidthSize() {
        return widthSize;
    }

    public int getHeightSize() {
        return heightSize;
    }
}
