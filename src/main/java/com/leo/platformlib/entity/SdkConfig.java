package com.leo.platformlib.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The parsed sdkconfig: ad sources and optimize group per slot, the refresh interval (seconds),
 * the preload cache size (space_interval) and the life of a loaded ad (cache_interval, seconds).
 */
public class SdkConfig {

    /**
     * 3600 s, one hour, until the config sets another.
     */
    private long nextInterval = 3600;
    private int spaceInterval = 1;
    /**
     * 0 until set.
     */
    private int cacheInterval;
    private long updateTime;
    private Map<String, List<AdSourceConfig>> providers = new HashMap<>();
    private final Map<String, String> slotGroups = new HashMap<>();

    public void setNextInterval(long seconds) {
        nextInterval = seconds;
    }

    public long getInterval() {
        return nextInterval;
    }

    public void setSpaceInterval(int spaceInterval) {
        this.spaceInterval = spaceInterval;
    }

    /**
     * space_interval serves as the preload cache size. The default is 1.
     */
    public int getCacheLimit() {
        return spaceInterval;
    }

    public void setCacheInterval(int seconds) {
        cacheInterval = seconds;
    }

    public long getAdLifeCycle() {
        // Seconds, as set, with no conversion.
        return cacheInterval;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setProviders(Map<String, List<AdSourceConfig>> providers) {
        // Kept as given. It must not be null, since getAdSources reads it directly.
        this.providers = providers;
    }

    public List<AdSourceConfig> getAdSources(String slot) {
        // Null for a slot with no entry.
        return providers.get(slot);
    }

    public void setSlotGroup(String slot, String group) {
        slotGroups.put(slot, group);
    }

    public String getAdKey(String slot) {
        return slotGroups.get(slot);
    }
}
