/*
 * Converts dp to whole pixels by multiplying by the display density and rounding half up. With
 * density 2.0, 10.3 dp gives (int)(20.6 + 0.5) = 21. Any failure while reading the metrics returns
 * 1.
 */
package com.leo.platformlib.tools;

import android.content.Context;

public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        int px = 1;
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            px = (int) (dp * scale + 0.5f);
        } catch (Exception e) {
        }
        return px;
    }

}
