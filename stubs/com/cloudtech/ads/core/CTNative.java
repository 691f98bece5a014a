/*
 * Stand-in for the CloudTech ad SDK (not served by a registry): only the members the code calls.
 * Ads come from standin.AdInventory ("yeahmobi", the engine that uses it); with none the SDK
 * answers onAdviewGotAdFail.
 */
package com.cloudtech.ads.core;

import android.content.Context;
import android.widget.FrameLayout;

/** An ad view, or the reason it could not be had. */
public class CTNative extends FrameLayout {

    private final String errorsMsg;

    CTNative(Context context, String errorsMsg) {
        super(context);
        this.errorsMsg = errorsMsg;
    }

    public String getErrorsMsg() {
        return errorsMsg;
    }
}
