/*
 * Stand-in for Facebook Audience Network 4.x (not served by a registry): only the members the
 * code calls, under the names it calls them by. Ads come from standin.AdInventory
 * ("facebook"); with none the SDK answers through its error callback.
 */
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error code. */
    public int getErrorCode() {
        return code;
    }

    /** The error message. */
    public String getErrorMessage() {
        return message;
    }
}
