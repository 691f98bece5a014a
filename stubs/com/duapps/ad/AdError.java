/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls. Ads come from standin.AdInventory ("baidu", the engine that uses it); with none the
 * loader answers onError with AdError.NO_FILL.
 */
package com.duapps.ad;

public class AdError {

    public static final AdError NO_FILL = new AdError(1001, "no fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
