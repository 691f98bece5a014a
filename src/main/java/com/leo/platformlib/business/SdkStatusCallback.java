/*
 * Callback through which a changed status flag is reported together with a Context.
 */
package com.leo.platformlib.business;

import android.content.Context;

public interface SdkStatusCallback {

    void onStatusChanged(Context context, boolean status);
}
