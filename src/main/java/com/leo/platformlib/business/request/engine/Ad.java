/*
 * Runs a waterfall ad request for one slot. The slot's configured ad sources become a queue of
 * engines. load() pops the first engine and asks it for a native ad, and AdEngineListener pops the
 * next one whenever the current engine reports failure. Before asking an engine, load() may
 * instead serve a ready ad from AdCacheManager and report its request and fill through
 * ReportQueue. Each engine request posts timeOverRunnable on the main handler with that engine's
 * maxWait, and success, failover and destroy remove it again. The loaded BaseNativeAd is kept in
 * mBaseNativeAd for registerView, and it is released before the next engine is popped.
 */
package com.leo.platformlib.business.request.engine;

import android.content.ContentValues;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.report.SourceUpdater;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.report.ReportQueue;
import com.leo.platformlib.business.request.report.SourceReport;
import com.leo.platformlib.business.request.engine.max.MaxNativeAd;
import com.leo.platformlib.entity.AdSourceConfig;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.BidRequestBuilder;
import com.leo.platformlib.tools.Debug;
import com.leo.platformlib.tools.ThreadUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class Ad {
    public final static int ERR_OK = 0;//拉取成功
    public final static int ERR_NO_CONFIG = -1;
    public final static int ERR_SLOT_EMPTY = -2;
    /**
     * Shared cache of preloaded ads, which is also given the slot's source list each time that
     * list is rebuilt.
     */
    AdCacheManager preloadManager;
    String mSlot;
    /**
     * Ad object returned by the current engine or polled from the cache; registerView and destroy
     * act on it.
     */
    BaseNativeAd mBaseNativeAd;
    LeoListener mLeoListener;

    /**
     * Engine whose request is in flight. AdEngineListener ignores failures whose key does not
     * match it, so a late failure from an earlier engine cannot start a second failover.
     */
    BaseEngine mCurrentEngine;
    /**
     * Engines in configured source order; pop takes from the head, so the first configured source
     * is tried first and each failure moves one step down.
     */
    private LinkedList<BaseEngine> engines = new LinkedList<>();
    /**
     * Becomes true once a non-empty source list has been read and is never reset; it only chooses
     * which message getCurrentEngine sends when the queue is empty.
     */
    private boolean isAdSourceLoaded = false;
    private ReportQueue mHelper = ReportQueue.getInstance();
    Handler handler = ThreadUtils.getMainHandler();
    private AdTypeObject mRequestType;
    /**
     * Set by AdEngineListener.onAdLoaded; load cancels a pending timeout only while this is still
     * false.
     */
    boolean isCompleted = false;
    private EngineListener engineListener = createEngineListener();
    Runnable timeOverRunnable = new TimeOverRunnable(this);

    /**
     * Builds the engine queue at once; load clears and rebuilds it, so each request starts from
     * the top of the source list.
     */
    public Ad(String slot) {
        this.mSlot = slot;
        preloadManager = AdCacheManager.getInstance();
        loadSequence();
    }

    /**
     * Forwards the click only when the current ad is a MaxNativeAd; other ad types ignore it.
     */
    public void adBeClicked() {
        if (mBaseNativeAd != null && mBaseNativeAd instanceof MaxNativeAd) {
            ((MaxNativeAd) mBaseNativeAd).beClicked();
        }
    }

    private void clearEngine() {
        if (!engines.isEmpty()) {
            engines.clear();
        }
    }

    /**
     * With an empty queue it reports code -9999 to the LeoListener and returns null. Otherwise it
     * releases the previous ad, pops the head and records it as mCurrentEngine.
     */
    final BaseEngine getCurrentEngine() {
        final BaseEngine engine;
        if (engines.isEmpty()) {
            if (mLeoListener != null) {
                mLeoListener.onLeoAdLoadFailed(-9999, isAdSourceLoaded ? "no ad" : "广告源配置请求没有成功, 或者广告源配置被过滤掉了!");
            }
            engine = null;
        } else {
            if (mBaseNativeAd != null) {
                mBaseNativeAd.release();
            }
            engine = engines.pop();
            mCurrentEngine = engine;
        }
        return engine;
    }

    /**
     * Starts one engine request and arms the timeout with that engine's maxWait, which postDelayed
     * treats as milliseconds; a null engine does nothing.
     */
    final void doLoad(BaseEngine adEngine) {
        if (adEngine != null) {
            Debug.d("AD_LOG_PL", adEngine.engineKey + " load 正常请求");
            mBaseNativeAd = adEngine.loadAd(mSlot, mRequestType, engineListener);
            handler.postDelayed(timeOverRunnable, adEngine.maxWait);
        }
    }

    private EngineListener createEngineListener() {
        return new AdEngineListener(this);
    }

    /**
     * Order matters here: the old timeout is cancelled and the queue rebuilt before
     * getCurrentEngine pops, and the listener is stored first so that an empty queue can report
     * its failure to it.
     */
    public void load(AdTypeObject adTypeObject, LeoListener leoListener){
        if(!isCompleted){
            handler.removeCallbacks(timeOverRunnable);
        }
        clearEngine();
        loadSequence();
        isCompleted = false;
        mLeoListener = leoListener;
        mRequestType = adTypeObject;
        BaseEngine engine = getCurrentEngine();
            // With an empty slot nothing is requested and no callback is made; an empty queue has
            // already been reported by getCurrentEngine.
            if (!TextUtils.isEmpty(mSlot) && engine != null) {
                //先从缓冲池获取广告
                if (leoListener != null && LeoAdPlatform.isPreloadEnabled(mSlot)) {
                    // A cached ad is tried only when a listener exists and preloading is enabled
                    // for the slot; a hit with no campaigns falls through to a normal engine
                    // request.
                    BaseNativeAd baseNativeAd = preloadManager.pollAd(mSlot);
                    if (baseNativeAd != null) {
                        baseNativeAd.setEngineListener(engineListener);
                        mBaseNativeAd = baseNativeAd;
                        if (mBaseNativeAd.getData() != null && mBaseNativeAd.getData().size() > 0) {
                            ContentValues values = new ContentValues();
                            values.put("type", "slot");
                            // A fresh bid request supplies the request id for the cached ad, and
                            // both the req and fill reports replace their params with type=slot.
                            JSONObject bidRequest = BidRequestBuilder.buildBidRequest(LeoAdPlatform.getContext());
                            mBaseNativeAd.setReqId(bidRequest.optString("id"));
                            //上报请求url
                            SourceReport.ReportUrl reportUrl = mHelper.findReportUrl(mBaseNativeAd.engineKey, mBaseNativeAd.mReqId, SourceReport.ReportType.req, mSlot);
                            // A null report url skips that report only.
                            if (reportUrl != null) {
                                reportUrl.setJson(bidRequest);
                                reportUrl.replaceParams(values);
                                mHelper.enqueue(reportUrl);
                            }

                            //上报fill
                            reportUrl = mHelper.findReportUrl(mBaseNativeAd.engineKey, mBaseNativeAd.mReqId, SourceReport.ReportType.fill, mSlot);
                            if (reportUrl != null) {
                                reportUrl.replaceParams(values);
                                mHelper.enqueue(reportUrl);
                            }
                            // Returns without doLoad, so no timeout is armed and the engine popped
                            // above is not asked for an ad.
                            leoListener.onLeoAdLoadFinished(ERR_OK, mBaseNativeAd.getData(), "ok");
                            return;
                        }
                    }
                }
                doLoad(engine);
            }
    }

    /**
     * Registers only a non-null adView, with no separate click view.
     */
    public void registerView(ViewGroup adView, Campaign campaign) {
        if (adView != null) {
            registerView(null, adView, campaign);
        }
    }

    /**
     * 注册原生广告view和要点击的view
     * @param clickView 要点击的view
     * @param adView    原生广告view
     * @param campaign 原生广告view和该广告对象数据的绑定
     */
    public void registerView(ViewGroup clickView, ViewGroup adView, Campaign campaign) {
        // Counts a showing on every registration, including repeated ones for the same ad.
        if (mBaseNativeAd != null && adView != null) {
            mBaseNativeAd.increaseShowingCount();
            mBaseNativeAd.registerView(clickView, adView, campaign);
        }
    }

    /**
     * After this, mBaseNativeAd is null, so AdEngineListener.onAdLoaded finds no ad and sends
     * nothing.
     */
    public void destroy() {
        if (mBaseNativeAd != null) {
            mBaseNativeAd.release();
        }
        mBaseNativeAd = null;
        handler.removeCallbacks(timeOverRunnable);
        timeOverRunnable = null;
        engineListener = null;
        mLeoListener = null;
    }

    /**
     * Reads the slot's sources from configManager and falls back once to SourceUpdater's cached
     * sequence when none are configured. Names that EngineFactory does not know are skipped. If
     * all of them are skipped, the queue is empty but isAdSourceLoaded is still set, so the
     * failure message becomes "no ad".
     */
    private void loadSequence() {
        List<AdSourceConfig> sources = LeoAdPlatform.getInstance().configManager.getAdSources(mSlot);
        if (sources == null || sources.size() <= 0) {
            Debug.d("AD_LOG_PL", "读取之前的广告源");
            SourceUpdater.getInstance(LeoAdPlatform.getContext()).loadCachedSequence();
            sources = LeoAdPlatform.getInstance().configManager.getAdSources(mSlot);
        }
        if (sources != null && sources.size() > 0) {
            engines.clear();
            for (AdSourceConfig sourceConfig : sources) {
                BaseEngine engine = EngineFactory.createEngine(sourceConfig.name);
                if (engine != null) {
                    engine.maxWait = sourceConfig.maxWait;
                    engine.placementId = sourceConfig.appKey;
                    engines.add(engine);
                }
            }
            // The cache receives the full source list, including names that produced no engine.
            preloadManager.updateSourceList(mSlot, sources);
            isAdSourceLoaded = true;
        } else {
            Debug.d("AD_LOG_PL", "广告位 slot :" + mSlot + " 没有配置广告源");
        }
    }
}
