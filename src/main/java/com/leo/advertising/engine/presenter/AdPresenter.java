package com.leo.advertising.engine.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.leo.advertising.engine.AdCacheManager;
import com.leo.advertising.engine.AdEngineFactory;
import com.leo.advertising.engine.AdPayload;
import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.engine.AdResponse;
import com.leo.advertising.engine.util.AdLogger;
import com.leo.advertising.render.AdRenderListener;
import com.leo.advertising.render.NativeAdRenderer;
import com.leo.platformlib.business.request.Campaign;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Loads the ads of one format through the default engine and shows them with the format's
 * renderer. Subclasses say what to request and how often an ad may show: getAdCount() shows of
 * one ad (below 0 the format is off) and getAdInterval() ms between showings. A preloading
 * presenter keeps its loaded ads in the engine's cache under the request position, so the next
 * presenter of that position is served at once, and loads the next ad after each showing.
 */
public abstract class AdPresenter implements AdRenderListener {

    /** How a presenter's ads are loaded: through the default engine's waterfall. */
    public static class AdLoadStrategy {
    }

    /**
     * 30 × 60 × 1000 = 1,800,000 ms: a preloaded ad stays in the cache for 30 minutes.
     */
    private static final long PRELOAD_VALIDITY = 30 * 60 * 1000L;
    /** When each presenter type last showed an ad. */
    private static final Map<String, Long> lastShown = new HashMap<>();

    protected final String tag = getClass().getSimpleName();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Sent to the engine and not yet answered.
     */
    private final Set<AdRequest> requesting = new HashSet<>();
    /**
     * Loads started after a showing. Their answers only fill the cache and are never prepared
     * here.
     */
    private final Set<AdRequest> preloading = new HashSet<>();
    /**
     * Ready to show. An entry leaves once the request has been shown getAdCount() times.
     */
    private final Map<AdRequest, AdResponse> prepared = new HashMap<>();
    private final Map<AdRequest, Integer> shownTimes = new HashMap<>();
    /**
     * A renderer is held from show() until removeAdView() or release(). Render steps check it by
     * identity.
     */
    private final Map<AdRequest, NativeAdRenderer> showing = new HashMap<>();
    private AdPresenterCallback callback;
    private AdRequest adRequest;

    protected abstract AdRequest createAdRequest();

    protected abstract NativeAdRenderer createRenderer();

    protected void configureRequest(AdRequest request) {
    }

    protected AdLoadStrategy getLoadStrategy() {
        return new AdLoadStrategy();
    }

    /**
     * Below 0 the format is off. 0 means no limit on showings.
     */
    protected int getAdCount() {
        return 1;
    }

    /**
     * 0 means no wait between showings.
     */
    protected long getAdInterval() {
        return 0;
    }

    protected boolean shouldPreload() {
        return false;
    }

    /** How many ads to load ahead after a showing, when preloading. */
    protected int getPreloadCount() {
        return 1;
    }

    /** A full-screen ad also tells its callback onFSDialogDismiss() when closed. */
    protected boolean isFullScreen() {
        return false;
    }

    /** An ad shown in its own window: onAdShowed() runs first, to put the window up. */
    protected boolean showsInWindow() {
        return false;
    }

    /** How long show() waits before the ad appears, ms. */
    protected int getShowDelay() {
        return 0;
    }

    protected void onAdShowed() {
    }

    protected void onAdDismissed(AdRequest request) {
    }

    public void updateLatestShowingTime() {
    }

    public void setCallback(AdPresenterCallback callback) {
        this.callback = callback;
    }

    public boolean isNativeAdEnable() {
        Long last = lastShown.get(getClass().getName());
        // Keyed by class name, so all instances of a subclass share one clock. With a 30-minute
        // interval and a last showing 10 minutes ago, this is false.
        return getAdCount() >= 0 && (last == null || System.currentTimeMillis() - last >= getAdInterval());
    }

    /**
     * Starts loading an ad, or takes a preloaded one, and returns its request; null while the
     * format is not enabled.
     */
    public AdRequest loadAd() {
        if (!isNativeAdEnable()) {
            return null;
        }
        AdRequest request = newRequest();
        // The cache is consulted only when preloading. It is keyed by position, so a cached ad may
        // come from another presenter.
        AdPayload cached = shouldPreload() ? cachedAd(request) : null;
        if (cached != null) {
            adRequest = cached.request;
            // Posted rather than called, so the caller has the returned request before
            // onDetailAdPrepared arrives. The request made above is dropped.
            handler.post(new PreparedTask(this, cached.request, cached.response));
            return cached.request;
        }
        adRequest = request;
        // Added before loading, so an answer that comes back synchronously still finds the request
        // and removes it.
        requesting.add(request);
        AdEngineFactory.getDefaultEngine().loadAd(request, new PresenterEngineListener(this, request));
        return request;
    }

    /** The request of this presenter's ad, loading one first if there is none. */
    public AdRequest getAdRequest() {
        if (adRequest == null) {
            // loadAd() returns null while the format is off, so this can still return null.
            loadAd();
        }
        return adRequest;
    }

    public boolean isRequesting(AdRequest request) {
        return requesting.contains(request);
    }

    public boolean isPrepared(AdRequest request) {
        return prepared.containsKey(request);
    }

    public boolean isShowing(AdRequest request) {
        return showing.containsKey(request);
    }

    /** Whether the request's ad is coming or ready. */
    public boolean isAdAvailable(AdRequest request) {
        return isRequesting(request) || isPrepared(request);
    }

    public void show(AdRequest request, ViewGroup container) {
        AdResponse response = prepared.get(request);
        // Unprepared requests, a null container and a request already showing are ignored, so
        // repeated calls show once.
        if (response == null || container == null || showing.containsKey(request)) {
            return;
        }
        NativeAdRenderer renderer = createRenderer();
        // Registered before the delay, so render() and bind() can tell whether the ad was removed
        // meanwhile.
        showing.put(request, renderer);
        handler.postDelayed(new ShowTask(this, request, container, response, renderer), getShowDelay());
    }

    /** Drops the request's ad without showing it. */
    public void dropAd(AdRequest request) {
        prepared.remove(request);
        requesting.remove(request);
        if (shouldPreload()) {
            AdCacheManager.getInstance().removeCache(request);
        }
        // Called even when nothing was prepared or loading.
        onAdDismissed(request);
    }

    public void removeAdView(AdRequest request) {
        NativeAdRenderer renderer = showing.remove(request);
        if (renderer != null) {
            renderer.release();
        }
    }

    public void release() {
        for (NativeAdRenderer renderer : showing.values()) {
            renderer.release();
        }
        // Only prepared requests have their native ad destroyed. The show counts and the last
        // showing time survive release().
        for (AdRequest request : prepared.keySet()) {
            if (request.nativeAd != null) {
                request.nativeAd.destroy();
            }
        }
        showing.clear();
        prepared.clear();
        requesting.clear();
        adRequest = null;
    }

    /** The user closed the ad the renderer shows. */
    @Override
    public void onAdRendered(NativeAdRenderer renderer) {
        AdRequest request = null;
        // Finds the request by renderer identity. After the first close the renderer is gone, so
        // further taps find nothing.
        for (Map.Entry<AdRequest, NativeAdRenderer> entry : showing.entrySet()) {
            if (entry.getValue() == renderer) {
                request = entry.getKey();
            }
        }
        if (request == null) {
            return;
        }
        // Order: the subclass hook, then the view removal, then the callback.
        onAdDismissed(request);
        removeAdView(request);
        if (callback != null) {
            callback.onAdClosed();
            if (isFullScreen()) {
                callback.onFSDialogDismiss();
            }
        }
    }

    final void render(AdRequest request, ViewGroup container, AdResponse response, NativeAdRenderer renderer,
                      ShowTask show) {
        // A stale task: the ad was removed or shown again since show().
        if (showing.get(request) != renderer) {
            return;
        }
        // A window ad is told before rendering, to put its window up. Others are told after
        // rendering.
        if (showsInWindow()) {
            onAdShowed();
        }
        // AdMob types render at once. The others wait for their cover image, and ShowTask then
        // calls bind().
        if (response.adType == Campaign.ADMOB_APP_TYPE || response.adType == Campaign.ADMOB_CONTENT_TYPE) {
            renderer.render(response.adType, container, response.campaign, this);
            onRendered(request, container, response, renderer);
        } else {
            ImageLoader.getInstance().loadImage(response.ad.getImageUrl(), show);
        }
    }

    final void bind(AdRequest request, ViewGroup container, AdResponse response, NativeAdRenderer renderer, Bitmap cover) {
        // Checked again because the image load finished later.
        if (showing.get(request) != renderer) {
            return;
        }
        renderer.bindView(container, response.ad, cover, this);
        onRendered(request, container, response, renderer);
    }

    private void onRendered(AdRequest request, ViewGroup container, AdResponse response, NativeAdRenderer renderer) {
        View adView = renderer.getAdView();
        // Without a view of its own, the renderer's container is registered instead.
        AdEngineFactory.getDefaultEngine().bindView(adView != null ? adView : container, request, response);
        lastShown.put(getClass().getName(), System.currentTimeMillis());
        // With getAdCount() 3, the ad stays prepared after showings 1 and 2 and leaves at the
        // third. With 0 it never leaves.
        int times = shownTimes.containsKey(request) ? shownTimes.get(request) + 1 : 1;
        shownTimes.put(request, times);
        if (getAdCount() > 0 && times >= getAdCount()) {
            prepared.remove(request);
        }
        if (!showsInWindow()) {
            onAdShowed();
        }
        if (callback != null) {
            callback.onAdShown();
        }
        // Each showing starts getPreloadCount() loads, which refill the cache for the next
        // presenter.
        if (shouldPreload()) {
            AdCacheManager.getInstance().onNativeAdShow(cacheKey(request));
            for (int i = 0; i < getPreloadCount(); i++) {
                AdRequest next = newRequest();
                preloading.add(next);
                AdEngineFactory.getDefaultEngine().loadAd(next, new PresenterEngineListener(this, next));
            }
        }
    }

    final void onLoaded(AdRequest request, AdResponse response) {
        requesting.remove(request);
        if (shouldPreload()) {
            // A caching failure is only logged; the ad is still prepared below.
            try {
                AdCacheManager.getInstance().cacheAd(cacheKey(request), PRELOAD_VALIDITY, getAdCount(),
                        new AdPayload(request, response), true);
            } catch (Exception e) {
                AdLogger.log(tag, "cannot cache the ad: " + e.getMessage());
            }
        }
        // A preload answer stops here: it is cached but not prepared, and the callback hears
        // nothing.
        if (preloading.remove(request)) {
            return;
        }
        onPrepared(request, response);
    }

    final void onPrepared(AdRequest request, AdResponse response) {
        prepared.put(request, response);
        if (callback != null) {
            callback.onDetailAdPrepared(request, response);
        }
    }

    final void onFailed(AdRequest request) {
        requesting.remove(request);
        // The callback is not told of a failure.
        preloading.remove(request);
        AdLogger.log(tag, "no ad for " + request);
    }

    final void onClicked(AdRequest request) {
        if (shouldPreload()) {
            AdCacheManager.getInstance().onNativeAdClick(cacheKey(request));
        }
        if (callback != null) {
            callback.onNativeAdClicked();
        }
    }

    private AdRequest newRequest() {
        AdRequest request = createAdRequest();
        configureRequest(request);
        return request;
    }

    private AdPayload cachedAd(AdRequest request) {
        try {
            return AdCacheManager.getInstance().getCachedAd(cacheKey(request));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The position as text, e.g. 5 becomes "5". All presenters of a position share one cache
     * entry.
     */
    private static String cacheKey(AdRequest request) {
        return String.valueOf(request.position);
    }
}
