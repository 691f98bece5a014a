/*
 * Lazily creates one holder and, on that first creation only, initializes the Prefs singleton with
 * the application context so Prefs' static readers can be used afterwards.
 */
package com.leo.mate.db;

import com.leo.framework.app.VidmateApplication;
import com.leo.mate.util.Prefs;

public final class StoreHolder {

    private static StoreHolder instance;

    private static Prefs prefs = null;

    public static synchronized StoreHolder getInstance() {
        if (instance == null) {
            instance = new StoreHolder();
            prefs = Prefs.getInstance(VidmateApplication.getInstance());
        }
        return instance;
    }
}
