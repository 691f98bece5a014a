/*
 * Keeps one SlotConfig per slot id for the life of the singleton, loading it through
 * SlotConfig.load on the first request for that id.
 */
package com.duapps.ad.cache.strategy;

import android.content.Context;
import android.util.SparseArray;

public class SlotConfigCache {
    private static SlotConfigCache instance;

    public static SlotConfigCache getInstance(Context context) {
        if (instance == null) {
            synchronized (SlotConfigCache.class) {
                if (instance == null) {
                    instance = new SlotConfigCache(context);
                }
            }
        }
        return instance;
    }

    private Context context;
    private SparseArray<SlotConfig> slotConfigs;

    private SlotConfigCache(Context context) {
        this.slotConfigs = new SparseArray<SlotConfig>();
        this.context = context;
    }

    /**
     * Only the first call for a sid uses the flags; later calls return the cached object whatever
     * they pass, and the load always passes true for tcpp support.
     */
    public final SlotConfig getConfig(int sid, boolean isTcppSupport, boolean clearDefaults) {
        synchronized (slotConfigs) {
            if (slotConfigs.indexOfKey(sid) >= 0) {
                return slotConfigs.get(sid);
            }
        }

        SlotConfig config = SlotConfig.load(context, sid, true, clearDefaults);
        synchronized (slotConfigs) {
            slotConfigs.put(sid, config);
        }
        return config;
    }
}
