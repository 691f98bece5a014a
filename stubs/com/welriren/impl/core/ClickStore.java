/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls, working with the SDK classes in src/main/java/com/welriren/impl.
 */
package com.welriren.impl.core;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** The offers clicked since the last offers load. */
public class ClickStore {

    private static ClickStore instance;
    public static final Set<String> clickedOffers = new HashSet<>();
    public final Context context;

    private ClickStore(Context context) {
        this.context = context;
    }

    public static synchronized ClickStore getInstance(Context context) {
        if (instance == null) {
            instance = new ClickStore(context.getApplicationContext());
        }
        return instance;
    }
}
