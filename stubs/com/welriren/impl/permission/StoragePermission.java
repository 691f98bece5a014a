/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls, working with the SDK classes in src/main/java/com/welriren/impl.
 */
package com.welriren.impl.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class StoragePermission {

    public static boolean granted;

    public static void check(Context context) {
        granted = context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
