/*
 * Keeps a cache of preloaded native ads for each placement id, and the ordered list of ad sources
 * used to refill it. pollAd hands out a random usable cached ad. It then posts a CachePreloadTask,
 * whose checkPreload starts preloadSource on the chosen source when the cache runs low. Loaded ads
 * come back through addToCache, which stores them and posts image downloads. Fallback goes through
 * preloadNext, which posts a SourceRetryTask for the next source while the shared RetryCounter
 * allows. updateSourceList empties a placement's cache whenever its source list changes.
 */
package com.leo.platformlib.business.request.engine;

import android.text.TextUtils;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.baidu.BaiduPreloadHelper;
import com.leo.platformlib.business.request.engine.baidu.BaiduPreloadNativeAd;
import com.leo.platformlib.business.request.engine.batmobi.BatmobiCacheLoader;
import com.leo.platformlib.business.request.engine.batmobi.BatmobiPreloadNativeAd;
import com.leo.platformlib.business.request.engine.facebook.FBPreloadNativeAd;
import com.leo.platformlib.business.request.engine.facebook.FacebookPreloadHelper;
import com.leo.platformlib.business.request.engine.max.MaxPreloadNativeAd;
import com.leo.platformlib.business.request.engine.yarhmobi.YeahmobiPreloadHelper;
import com.leo.platformlib.business.request.engine.yarhmobi.YeahmobiPreloadNativeAd;
import com.leo.platformlib.entity.AdSourceConfig;
import com.leo.platformlib.tools.AdImageCache;
import com.leo.platformlib.tools.Debug;
import com.leo.platformlib.tools.HashUtils;
import com.leo.platformlib.tools.ReflectUtil;
import com.leo.platformlib.tools.ThreadUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdCacheManager {

    /**
     * addToCache compares the first ad's exact class against these with equals, so a subclass of
     * any of them does not start an image download.
     */
    private static final Class<? extends BaseNativeAd>[] cacheAdTypes = new Class[]
            {
                    FBPreloadNativeAd.class, MaxPreloadNativeAd.class,
                    BatmobiPreloadNativeAd.class, YeahmobiPreloadNativeAd.class,
                    BaiduPreloadNativeAd.class
            };

    /**
     * Maps a placement id to its ad list. addToCache, removeFromCache, clearCache and pollAd's
     * inner block change the lists while holding this instance's lock.
     */
    private Map<String, LinkedList<BaseNativeAd>> adCache = new HashMap<>();
    /**
     * Maps a placement id to its ordered source configs. Only updateSourceList writes it, and
     * checkPreload and preloadNext read from it by index.
     */
    private Map<String, List<AdSourceConfig>> sourceList = new HashMap<>();

    /**
     * getInstance creates this on its first call, with no synchronization.
     */
    private static AdCacheManager instance;

    /**
     * Does nothing unless preloading is enabled for the placement. When HashUtils.isSameList
     * reports that the new list differs from the stored one, it stores the new list and releases
     * every cached ad, so ads from the old sources are not served.
     */
    public void updateSourceList(String placementId, List<AdSourceConfig> sourceConfigList) {
        if (!LeoAdPlatform.isPreloadEnabled(placementId)) {
            Debug.d("AD_LOG_PL", placementId + "--该广告位未设置预加载缓存");
            return;
        }
        if (!HashUtils.isSameList(sourceConfigList, sourceList.get(placementId))) {
            Debug.d("AD_LOG_PL1", " source list change ----------");
            sourceList.put(placementId, sourceConfigList);
            clearCache(placementId);
        }
    }

    public static AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    /**
     * Returns a randomly chosen usable ad and leaves it in the list, so its show count and expiry
     * decide whether it can be reused. Returns null if none is usable. Each unusable ad it draws
     * is released and removed, and it draws again until one passes or the list is empty.
     * Exceptions are caught and printed. Whatever nativeAd held at that point is still returned.
     */
    public BaseNativeAd pollAd(String placementId) {
        BaseNativeAd nativeAd = null;
        try {
            if (!adCache.isEmpty()) {
                LinkedList<BaseNativeAd> list = adCache.get(placementId);
                if (list != null) {
                    while (list.size() > 0) {
                        int nativeAdRandomIndex;
                        synchronized (this) {
                            int nativeAdSize = list.size();
                            Debug.d("AD_LOG_PL", "广告adache size " + nativeAdSize);
                            // Example: with 3 cached ads the index is 0, 1 or 2. If that ad fails
                            // a check it is removed, and the next pass draws from 0 or 1.
                            nativeAdRandomIndex = new Random().nextInt(nativeAdSize);
                            if (nativeAdRandomIndex < nativeAdSize) {
                                nativeAd = list.get(nativeAdRandomIndex);
                                Debug.d("AD_LOG_PL", "随机广告下标是 " + nativeAdRandomIndex);
                            }

                            // A null entry ends the poll right away and stays in the list; the
                            // other entries are not tried.
                            if (nativeAd == null) {
                                // 暗池拿到的是空广告
                                return null;
                            }
                            // Only these five types are checked; any other cached type is treated
                            // as invalid and dropped.
                            boolean isAdValid = false;
                            // 判断广告是否有效，其他类型一律视为无效
                            if (nativeAd instanceof FBPreloadNativeAd) {
                                isAdValid = ((FBPreloadNativeAd) nativeAd).isNativeOkey();
                            } else if (nativeAd instanceof MaxPreloadNativeAd) {
                                isAdValid = ((MaxPreloadNativeAd) nativeAd).isNativeOkey();
                            } else if (nativeAd instanceof BatmobiPreloadNativeAd) {
                                isAdValid = ((BatmobiPreloadNativeAd) nativeAd).isNativeOkey();
                            } else if (nativeAd instanceof YeahmobiPreloadNativeAd) {
                                isAdValid = ((YeahmobiPreloadNativeAd) nativeAd).isNativeOkey();
                            } else if (nativeAd instanceof BaiduPreloadNativeAd) {
                                isAdValid = ((BaiduPreloadNativeAd) nativeAd).isNativeOkey();
                            }
                            if (!isAdValid) {
                                nativeAd.release();
                                // 清除之前的广告对象
                                list.remove(nativeAdRandomIndex);
                                nativeAd = null;
                                continue;
                            }
                            // 判断是否有缓存或者广告过期
                            if (nativeAd != null && !nativeAd.isOut() && nativeAd.getAdShowCount() < BaseNativeAd.MAX_SHOW_COUNT && nativeAd.getData() != null && nativeAd.getData().size() > 0) {
                                Debug.d("AD_LOG_PL1", "广告来源缓存");
                            } else {
                                if (nativeAd != null) {
                                    nativeAd.release();
                                }
                                // 清除之前的广告对象
                                list.remove(nativeAdRandomIndex);
                                // 当前广告不合法，重新校验下一个广告
                                nativeAd = null;
                                continue;
                            }
                        }
                        // Reached only when the inner block keeps an ad; it leaves the loop with
                        // that ad.
                        break;
                    }
                }
            }
            if (nativeAd != null) {
                // The "baidu" key is not in this check. For the other four keys, an ad whose
                // images are not cached gets its first campaign's mPreviewUrl set to the original
                // image URL by reflection. setObjectAddress stores toString(), which is the same
                // key removeFromCache matches on.
                if (nativeAd.engineKey.equals("facebook")
                        || nativeAd.engineKey.equals("max")
                        || nativeAd.engineKey.equals("batmobi")
                        || nativeAd.engineKey.equals("yeahmobi")) {
                    // 图片未缓存时改用原图地址
                    if (!AdImageCache.isImageCached(nativeAd)) {
                        Campaign campaign = nativeAd.getData().get(0);
                        String url = campaign.getImageOrigUrl();
                        ReflectUtil.setFieldValue(nativeAd.getData().get(0), "mPreviewUrl", url);
                    }
                    nativeAd.setObjectAddress(nativeAd.toString());
                }
            }
            // 广告拿到后，开始检测广告源
            ThreadUtils.postToMain(new CachePreloadTask(this, placementId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nativeAd;
    }

    /**
     * Uses source index 0, or index 1 when index 0 is "max". Nothing is loaded if the chosen
     * source is "max". Examples: [max, facebook] loads facebook at index 1; [max] and [max, max,
     * ...] load nothing. A missing or empty cache always triggers a load. A cache of exactly one
     * ad triggers one only for sources other than "batmobi" and "yeahmobi".
     */
    final void checkPreload(String placementId) {
        boolean isNeedToPreload = false;
        AdSourceConfig nativeConfig = null;
        // Each check starts a new counter with 2 attempts. preloadSource spends one, so one
        // fallback through preloadNext is possible per chain.
        RetryCounter retryCounter = new RetryCounter();
        int adPosition = 0;
        if (sourceList.get(placementId) != null && sourceList.get(placementId).size() > 0) {
            int nativeAdSourceSize = sourceList.get(placementId).size();
            if (nativeAdSourceSize > 0) {
                isNeedToPreload = true;
                nativeConfig = sourceList.get(placementId).get(adPosition);
                String source = nativeConfig.name;
                if (source.equals("max")) {
                    if (nativeAdSourceSize == 1) {
                        isNeedToPreload = false;
                    } else {
                        adPosition = 1;
                        nativeConfig = sourceList.get(placementId).get(adPosition);
                        if (nativeConfig.name.equals("max")) {
                            isNeedToPreload = false;
                        }
                    }
                }
            }

            if (isNeedToPreload) {
                int cacheCount = 0;
                String sourceName = nativeConfig.name;
                if (adCache.get(placementId) != null && !adCache.get(placementId).isEmpty()) {
                    synchronized (this) {
                        cacheCount = adCache.get(placementId).size();
                    }

                    // 如果预缓存是batmobi 或者yeahmobi，只有缓存大小为0 的时候才会触发预缓存
                    if (cacheCount <= 1) {
                        if (sourceName.equals("batmobi") || sourceName.equals("yeahmobi")) {
                            if (cacheCount == 0) {
                                Debug.d("AD_LOG_PL1", "need to preload : " + placementId + " 缓存只有一个了");
                                preloadSource(placementId, nativeConfig.appKey, sourceName, adPosition, retryCounter);
                            }
                        } else {
                            Debug.d("AD_LOG_PL1", "need to preload : " + placementId + " 缓存只有一个了");
                            preloadSource(placementId, nativeConfig.appKey, sourceName, adPosition, retryCounter);
                        }
                    }
                } else {
                    Debug.d("AD_LOG_PL1", "need to preload : " + placementId + " 缓存为空");
                    preloadSource(placementId, nativeConfig.appKey, sourceName, adPosition, retryCounter);
                }
            }
        }
    }

    /**
     * Spends an attempt before dispatching. A "max" or unknown name starts no loader but still
     * uses up that attempt. Each helper gets this manager, the source index and the counter, which
     * preloadNext needs to pick and limit the next source.
     */
    final void preloadSource(String placementId, String adUnitId, String name, int index, RetryCounter retryCounter) {
        retryCounter.remaining--;
        if (name != null) {
            Debug.d("AD_LOG_PL1", "preload slot : " + placementId + " source : " + name);
            if (name.equals("facebook")) {
                FacebookPreloadHelper preloadNativeAd = new FacebookPreloadHelper();
                preloadNativeAd.configure(placementId, adUnitId, this, index, retryCounter);
                preloadNativeAd.loadAds();
            } else if (name.equals("batmobi")) {
                BatmobiCacheLoader preloadNativeAd = new BatmobiCacheLoader();
                preloadNativeAd.setup(placementId, adUnitId, this, index, retryCounter);
                preloadNativeAd.preload();
            } else if (name.equals("yeahmobi")) {
                YeahmobiPreloadHelper preloadNativeAd = new YeahmobiPreloadHelper();
                preloadNativeAd.init(placementId, adUnitId, this, index, retryCounter);
                preloadNativeAd.preload();
            } else if (name.equals("baidu")) {
                BaiduPreloadHelper preloadNativeAd = new BaiduPreloadHelper();
                preloadNativeAd.configure(placementId, adUnitId, this, index, retryCounter);
                preloadNativeAd.preload();
            }
        }
    }

    public void onPreloadDone() {
    }

    /**
     * Needs a source list stored for the placement. Example: a load from index 0 leaves remaining
     * at 1, so its failure posts index 1. That attempt brings remaining to 0, so a further failure
     * ends the chain. A "max" config at the next index also ends it, and later indexes are not
     * tried.
     */
    public void preloadNext(String placementId, String adUnitId, int index, RetryCounter retryCounter) {
        if (retryCounter.remaining > 0) {
            int nextIndex = index + 1;
            if (nextIndex < sourceList.get(placementId).size()) {
                AdSourceConfig sourceConfig = sourceList.get(placementId).get(nextIndex);
                if (!sourceConfig.name.equals("max")) {
                    Debug.d("AD_LOG_PL1", "广告位 slot :" + placementId + " 第一位广告源拉取失败了，开始拉第二位置： " + sourceConfig.name);
                    ThreadUtils.postToMain(new SourceRetryTask(this, placementId, sourceConfig, nextIndex, retryCounter));
                }
            }
        }
    }

    /**
     * Releases every ad, taking them from the head of the list, then drops the placement key, so
     * the next addToCache stores a new list. It does nothing when the whole map is empty.
     * Exceptions are logged, not thrown.
     */
    public void clearCache(String placementId) {
        try {
            if (!adCache.isEmpty()) {
                synchronized (this) {
                    LinkedList<BaseNativeAd> list = adCache.get(placementId);
                    if (list != null && list.size() > 0) {
                        while (!list.isEmpty()) {
                            BaseNativeAd nativeAd = list.poll();
                            if (nativeAd != null) {
                                nativeAd.release();
                            }
                        }
                    }
                    adCache.remove(placementId);
                }
            }

        } catch (Exception e) {
            Debug.e("AD_LOG_PL", "error at clearCache : " + e.getMessage());
        }

    }

    /**
     * Clears unused image files first. If the placement has no list yet, the caller's list object
     * itself becomes the cached list; otherwise the ads are appended. An empty placement id is not
     * stored, but the image-download check still runs for it.
     */
    public synchronized void addToCache(String placementId, LinkedList<BaseNativeAd> list) {
        try {
            // 清除不适用的图片
            AdImageCache.clearUnusedFiles(placementId);

            if (!TextUtils.isEmpty(placementId)) {
                if (adCache.containsKey(placementId)) {
                    adCache.get(placementId).addAll(list);
                } else {
                    adCache.put(placementId, list);
                }
            }
            if (adCache != null && placementId != null) {
                if (list.isEmpty()) return;
                BaseNativeAd firstAd = list.get(0);
                if (firstAd == null) return;
                for (Class type : cacheAdTypes) {
                    if (firstAd.getClass().equals(type)) {
                        // CacheFillTask works on a copy of the list, so later cache changes do not
                        // affect the download.
                        ThreadUtils.postToMain(new CacheFillTask(this, placementId, list));
                        return;
                    }
                }
            }

        } catch (Exception e) {
            Debug.e("AD_LOG_PL", "error in setCache : " + e.getMessage());
        }
    }

    /**
     * Matches ads by toString() against the id. If several match, the last one is removed. The
     * removed ad is not released.
     */
    public synchronized void removeFromCache(String placementId, String id) {
        if (placementId != null && id != null && adCache != null && !adCache.isEmpty()) {
            LinkedList<BaseNativeAd> list = adCache.get(placementId);
            if (list != null) {
                BaseNativeAd ad = null;
                for (BaseNativeAd oneAd : list) {
                    if (oneAd != null && oneAd.toString().equals(id)) {
                        ad = oneAd;
                    }
                }
                if (ad != null) {
                    list.remove(ad);
                }
            }
        }
    }

    /**
     * Returns the live map, not a copy.
     */
    public synchronized Map<String, LinkedList<BaseNativeAd>> getCache() {
        return adCache;
    }

    public static interface CacheCallback {
        public abstract void onCacheReady();

        public abstract void onCacheError(String s);
    }

    /**
     * An inner class, so each counter belongs to an AdCacheManager instance. One counter is shared
     * by every task in a refill chain, and each preloadSource call lowers remaining by one.
     */
    public class RetryCounter {
        public int remaining = 2;
    }
}
