/*
 * Keeps ad payloads in memory under string keys, each with a creation time, a validity span, a
 * show limit and a remove-on-click flag. Callers store entries with cacheAd and read them with
 * getCachedAd. They report shows and clicks through onNativeAdShow and onNativeAdClick, which can
 * evict the entry, and removeCache evicts by an ad position turned into a string key. Expiry is
 * checked lazily in getCachedAd and in bulk by CacheCleanupTask on a Timer thread, so every read
 * and write of the map is made while holding the shared lock object.
 */
package com.leo.advertising.engine;

import android.text.TextUtils;

import com.leo.advertising.engine.util.AdLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class AdCacheManager {
    private static AdCacheManager instance = null;
    /**
     * Shared monitor for the map; needed because checkValidity runs on the Timer thread while the
     * other methods run on callers' threads.
     */
    Object lock = new Object();
    Map<String, CacheEntry> cache;
    Timer timer = new Timer();
    /**
     * Built in the field initializer, before the constructor body runs, so it already exists when
     * the constructor schedules it.
     */
    TimerTask cleanupTask = new CacheCleanupTask(this);

    // Drops every cached ad whose validity period has passed.
    static void checkValidity(AdCacheManager manager) {
        // Takes the same lock as the public methods so that a purge never interleaves with a put,
        // a lookup or a show count.
        synchronized (manager.lock) {
            try {
                AdLogger.log("jdoe", "checkValidity begin");
                // Removal goes through the iterator because removing from the HashMap directly
                // inside this loop would throw ConcurrentModificationException.
                Iterator<Map.Entry<String, CacheEntry>> it = manager.cache.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, CacheEntry> next = it.next();
                    if (!isValid(next.getValue())) {
                        AdLogger.log("jdoe", "checkValidity ad disable :" + next.getKey());
                        it.remove();
                    }
                }
            } catch (Exception e) {
                // Caught here because an exception escaping a TimerTask would end the Timer thread
                // and stop all later purges.
                e.printStackTrace();
            }
        }
    }

    private AdCacheManager() {
        AdLogger.log("jdoe", "init ad cache manager");
        cache = new HashMap();
        timer = new Timer();
        // The first purge runs 1000 ms after construction, then every 1,800,000 ms, which is 30
        // minutes.
        timer.schedule(cleanupTask, 1000, 1800000);
    }

    /**
     * The first call creates the manager and so also starts the periodic purge.
     */
    public static AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    /**
     * Validates all inputs before touching the map, so a rejected call leaves the cache unchanged;
     * validityTime is in milliseconds.
     */
    public final synchronized void cacheAd(String cacheKey, long validityTime, int availableTime, AdPayload adData, boolean removeAfterClick) throws Exception {
        synchronized (lock) {
            AdLogger.log("jdoe", "cache ad by key :" + cacheKey + " availableTimes :" + availableTime + " admodel :" + adData);
            if (TextUtils.isEmpty(cacheKey)) {
                throw new Exception("cache key can't be empty");
            } else if (validityTime < 60000) {
                throw new Exception("wrong validity time");
            } else if (adData.request == null || adData.response == null) {
                throw new Exception("cache data can't be null");
            } else {

                CacheEntry cacheEntry = new CacheEntry();
                cacheEntry.adData = adData;
                cacheEntry.createdAt = System.currentTimeMillis();
                cacheEntry.validityMs = validityTime;
                cacheEntry.availableTimes = availableTime;
                cacheEntry.removeOnClick = removeAfterClick;

                // Storing under an existing key replaces the old entry, so its show count restarts
                // at zero and its creation time is reset.
                cache.put(cacheKey, cacheEntry);
                AdLogger.log("jdoe", "cache ad success");
            }
        }
    }

    /**
     * Evicts the entry only if it was cached with removeAfterClick set; an unknown or empty key
     * does nothing.
     */
    public final void onNativeAdClick(String cacheKey) {
        synchronized (lock) {
            AdLogger.log("jdoe", "handleNativeAdClickEvent");
            if (!TextUtils.isEmpty(cacheKey)) {
                CacheEntry cachedAd = cache.get(cacheKey);
                if (cachedAd != null && cachedAd.removeOnClick) {
                    AdLogger.log("jdoe", "handleNativeAdClickEvent remove ad");
                    cache.remove(cacheKey);
                }
            }
        }
    }

    /**
     * Counts a show and evicts the entry once the count reaches its availableTimes limit.
     */
    public final void onNativeAdShow(String cacheKey) {
        synchronized (lock) {
            AdLogger.log("jdoe", "handleNativeAdShowEvent");
            if (!TextUtils.isEmpty(cacheKey)) {
                CacheEntry cacheEntry = cache.get(cacheKey);
                // A limit of zero or less means no show limit, so such an entry is never counted
                // or evicted here.
                if (cacheEntry != null && cacheEntry.availableTimes > 0) {
                    cacheEntry.shownTimes = cacheEntry.shownTimes + 1;
                    // With availableTimes 3, the first two shows only log the count, and the third
                    // show brings shownTimes to 3 and removes the entry.
                    if (cacheEntry.shownTimes >= cacheEntry.availableTimes) {
                        AdLogger.log("jdoe", "handleNativeAdShowEvent remove ad");
                        cache.remove(cacheKey);
                    } else {
                        AdLogger.log("jdoe", "handleNativeAdShowEvent times " + cacheEntry.shownTimes + " availableTimes :" + cacheEntry.availableTimes);
                    }
                }
            }
        }
    }

    /**
     * Returns null both for an unknown key and for an expired one; an empty key throws instead.
     */
    public final synchronized AdPayload getCachedAd(String cacheKey) throws Exception {
        AdPayload adPayload;
        synchronized (lock) {
            if (TextUtils.isEmpty(cacheKey)) {
                throw new Exception("cache key can't be empty");
            } else {
                CacheEntry cacheEntry = cache.get(cacheKey);
                if (cacheEntry == null) {
                    adPayload = null;
                } else if (isValid(cacheEntry)) {
                    AdLogger.log("jdoe", "find cache ad by key :" + cacheKey);
                    adPayload = cacheEntry.adData;
                } else {
                    AdLogger.log("jdoe", "cache ad was disabled by key :" + cacheKey);
                    // Drops an expired entry as soon as it is found, so the next lookup on this
                    // key sees no entry without waiting for the timer.
                    cache.remove(cacheKey);
                    adPayload = null;
                }
            }
        }
        return adPayload;
    }

    /**
     * An entry is valid up to and including createdAt plus validityMs. For example, an entry
     * created at 1,000,000 with validity 60,000 is still valid at 1,060,000 and expired at
     * 1,060,001; a null entry counts as invalid.
     */
    private static boolean isValid(CacheEntry cacheEntry) {
        boolean isvalid = false;
        if (cacheEntry != null) {
            long now = System.currentTimeMillis();
            long validity = cacheEntry.createdAt + cacheEntry.validityMs;
            if (validity >= now) {
                isvalid = true;
            }
        }
        return isvalid;
    }

    public final boolean removeCache(AdRequest adData) {
        boolean success = false;
        synchronized (lock) {
            if (adData == null) {
                AdLogger.log("jdoe","removecache by pos fail");
            } else if (cache == null) {
                AdLogger.log("jdoe","removecache by pos fail");
            } else if (!cache.containsKey(String.valueOf(adData.position))) {
                AdLogger.log("jdoe","removecache by pos fail");
            } else {
                cache.remove(String.valueOf(adData.position));
                AdLogger.log("jdoe","removecache by pos success");
                success = true;
            }
        }
        return success;
    }

    /**
     * Per-key bookkeeping: adData is what getCachedAd returns, createdAt and validityMs drive
     * isValid, availableTimes and shownTimes drive onNativeAdShow, and removeOnClick drives
     * onNativeAdClick.
     */
    final class CacheEntry {
        AdPayload adData;
        long createdAt;
        long validityMs;
        int availableTimes;
        boolean removeOnClick = true;
        int shownTimes = 0;
    }
}
