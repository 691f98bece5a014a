/*
 * Converts density-independent pixels to physical pixels using the display density of the given
 * context.
 */
package com.leo.mate.util;

import android.content.Context;

public final class DisplayUtil {

    public static int dpToPx(Context context, float dpValue) {
        int px = 1;

        try {
            final float densityScale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds to the nearest pixel: 15 dp at density 1.5
            // gives 22.5 + 0.5 = 23 px. If reading the density throws, the initial value 1 is
            // returned.
            px = (int) (dpValue * densityScale + 0.5f);
        } catch (Exception e) {
        }

        return px;
    }

}
