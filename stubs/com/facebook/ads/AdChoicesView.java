/*
 * Stand-in for Facebook Audience Network 4.x (not served by a registry): only the members the
 * code calls, under the names it calls them by. Ads come from standin.AdInventory
 * ("facebook"); with none the SDK answers through its error callback.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The "AdChoices" mark shown on an ad. */
public class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
        // This is a plain label, while Facebook's view opens AdChoices when tapped.
        setText("AdChoices");
    }
}
