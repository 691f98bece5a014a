/*
 * LinearLayout subtype used as a marker: BaseNativeAd.removeUnlessView clears its children when it
 * is the first child of an ad container. The three constructors match LinearLayout's for use from
 * code and from XML inflation.
 */
package com.leo.platformlib.business.request.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NativeAdFlagLayout extends LinearLayout {
    public NativeAdFlagLayout(Context context) {
        super(context);
    }

    public NativeAdFlagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdFlagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
