/*
 * Hands out one lazily created engine per slot, keyed 1 for the default engine and 8 for the
 * app-wall engine. Each engine's init is called once, right after creation and before it is
 * stored, so later callers get the same already initialized instance.
 */
package com.leo.advertising.engine;

import android.util.SparseArray;

public final class AdEngineFactory {
    private static SparseArray<BaseAdEngine> engines = new SparseArray();

    public static BaseAdEngine getDefaultEngine() {
        BaseAdEngine baseAdEngine = engines.get(1);
        if (baseAdEngine != null) {
            return baseAdEngine;
        }
        DefaultAdEngine defaultAdEngine = new DefaultAdEngine();
        defaultAdEngine.init();
        engines.put(1, defaultAdEngine);
        return defaultAdEngine;
    }

    public static AppWallAdEngine getAppWallEngine() {
        BaseAdEngine baseAdEngine = engines.get(8);
        if (baseAdEngine != null) {
            // The cast holds because slot 8 is filled only by this method, and only with an
            // AppWallAdEngine.
            return (AppWallAdEngine) baseAdEngine;
        }
        AppWallAdEngine appWallAdEngine = new AppWallAdEngine();
        appWallAdEngine.init();
        engines.put(8, appWallAdEngine);
        return appWallAdEngine;
    }
}
