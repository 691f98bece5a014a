/*
 * Requests a native ad for one ad position by trying engines one after another. Each engine is
 * wrapped in an OptimizedAdEngine that carries the position's ad key and the source rate. load()
 * rebuilds the queue and sorts it with EngineComparator. loadNativeAdInner then pops the head,
 * reports the start to an optional LeoAdProcessListener, requests the ad and posts mOverTimeTask
 * with that engine's maxWait. Unlike Ad, it uses no preload cache and builds its queue only in
 * load.
 */
package com.leo.platformlib.business.request.engine;

import android.os.Handler;
import android.view.ViewGroup;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.report.SourceUpdater;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.optimize.EngineComparator;
import com.leo.platformlib.business.request.optimize.OptimizedAdEngine;
import com.leo.platformlib.business.request.engine.max.MaxNativeAd;
import com.leo.platformlib.entity.AdSourceConfig;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.Debug;
import com.leo.platformlib.tools.ThreadUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MNativeAd {
    public final static int ERR_OK = 0;//拉取成功
    public final static int ERR_NO_CONFIG = -1;
    public final static int ERR_SLOT_EMPTY = -2;

    BaseNativeAd mBaseNativeAd;
    LeoListener mLeoListener;
    /**
     * Set only through the three-argument load and cleared by destroy.
     */
    LeoAdProcessListener mLeoAdProcessListener;
    /**
     * Engine whose request is in flight, set by getNextEngine.
     */
    OptimizedAdEngine mCurrentEngine;
    /**
     * Sorted queue; its head is requested next.
     */
    private LinkedList<OptimizedAdEngine> mEngines = new LinkedList<>();
    /**
     * Set once a non-empty source list is read and never reset; it only selects the failure
     * message.
     */
    private boolean isAdSourceLoaded = false;
    Handler handler = ThreadUtils.getMainHandler();
    private AdTypeObject mRequestType;
    /**
     * Reset by load; load cancels a pending timeout only while this is false.
     */
    boolean mIsAdLoaded = false;
    private EngineListener engineListener = createEngineListener();
    Runnable mOverTimeTask = new NativeAdHolderTask(this);
    String mAdPosition;

    public MNativeAd(String adPosition) {
        this.mAdPosition = adPosition;
    }

    public void adBeClicked() {
        if (mBaseNativeAd != null && mBaseNativeAd instanceof MaxNativeAd) {
            ((MaxNativeAd) mBaseNativeAd).beClicked();
        }
    }

    private void clearEngine() {
        if (!mEngines.isEmpty()) {
            mEngines.clear();
        }
    }

    /**
     * With an empty queue it reports -9999 to the LeoListener and returns null. Otherwise it
     * releases the previous ad before popping, so only one loaded ad is held.
     */
    final private OptimizedAdEngine getNextEngine() {
        final OptimizedAdEngine engine;
        if (mEngines.isEmpty()) {
            if (mLeoListener != null) {
                mLeoListener.onLeoAdLoadFailed(-9999, isAdSourceLoaded ? "no ad" : "广告源配置请求没有成功, 或者广告源配置被过滤掉了!");
            }
            engine = null;
        } else {
            if (mBaseNativeAd != null) {
                mBaseNativeAd.release();
            }
            engine = mEngines.pop();
            mCurrentEngine = engine;
        }
        return engine;
    }

    /**
     * Consumes one engine per call; with none left it only logs, because getNextEngine has already
     * reported the failure.
     */
    final void loadNativeAdInner() {
        OptimizedAdEngine adEngine = getNextEngine();
        if (adEngine != null) {
            Debug.d("AD_LOG_PL", adEngine.getEngineKey() + " load 正常请求");
            if (mLeoAdProcessListener != null) {
                mLeoAdProcessListener.onLeoAdLoadProcessStart(adEngine.getEngineKey());
            }
            mBaseNativeAd = adEngine.requestAd(mAdPosition, mRequestType, engineListener);
            // The timeout delay is the wrapped engine's maxWait.
            handler.postDelayed(mOverTimeTask, adEngine.getMaxWait());
        } else {
            Debug.d("AD_LOG_PL", "can not find next ad engine, finished");
        }
    }

    private EngineListener createEngineListener() {
        return new NativeAdEventHandler(this);
    }

    /**
     * Each call restarts from the top of a freshly sorted queue. The listener and request type are
     * stored before loadNativeAdInner so that an empty queue can report its failure.
     */
    public void load(AdTypeObject adTypeObject, LeoListener leoListener) {
        if (!mIsAdLoaded) {
            handler.removeCallbacks(mOverTimeTask);
        }
        clearEngine();
        prepareAdEngines();
        mIsAdLoaded = false;
        mLeoListener = leoListener;
        mRequestType = adTypeObject;
        loadNativeAdInner();
    }

    /**
     * 加载流程的监听器，用来告知广告加载过程的一些信息
     *
     * @param leoListener            加载结果的监听器
     * @param leoAdProcessListener   加载流程的监听器
     */
    public void load(AdTypeObject adTypeObject, LeoListener leoListener, LeoAdProcessListener leoAdProcessListener) {
        // Stored before delegating so that the first engine's start callback already reaches it;
        // it stays set for later two-argument loads until destroy.
        this.mLeoAdProcessListener = leoAdProcessListener;
        this.load(adTypeObject, leoListener);
    }

    public void registerView(ViewGroup adView, Campaign campaign) {
        if (adView != null) {
            registerView(null, adView, campaign);
        }
    }

    /**
     * 注册原生广告view和要点击的view
     *
     * @param clickView 要点击的view
     * @param adView    原生广告view
     * @param campaign  原生广告view和该广告对象数据的绑定
     */
    public void registerView(ViewGroup clickView, ViewGroup adView, Campaign campaign) {
        // Re-attaches the engine listener on each registration, so a registerView after
        // unregisterView restores it.
        if (mBaseNativeAd != null && adView != null) {
            mBaseNativeAd.increaseShowingCount();
            mBaseNativeAd.setEngineListener(engineListener);
            mBaseNativeAd.registerView(clickView, adView, campaign);
        }
    }

    /**
     * Detaches the listener before unregistering the view, so the ad no longer holds this
     * instance's listener.
     */
    public void unregisterView() {
        if (mBaseNativeAd != null) {
            mBaseNativeAd.setEngineListener(null);
            mBaseNativeAd.unregisterView();
        }
    }

    /**
     * Unregisters before release, then drops the timeout task, the listeners and the ad.
     */
    public void destroy() {
        if (mBaseNativeAd != null) {
            unregisterView();
            mBaseNativeAd.release();
        }
        mBaseNativeAd = null;
        handler.removeCallbacks(mOverTimeTask);
        mOverTimeTask = null;
        engineListener = null;
        mLeoListener = null;
        mLeoAdProcessListener = null;
    }

    /**
     * Builds the queue from configManager sources, falling back once to SourceUpdater's cached
     * sequence. Unknown names are skipped, and each remaining engine takes maxWait and placementId
     * from its config and is wrapped with the position's adKey and rate. Collections.sort is
     * stable, so engines the comparator ranks equal keep their configured order.
     */
    private void prepareAdEngines() {
        long startTime = System.currentTimeMillis();

        List<AdSourceConfig> sources = LeoAdPlatform.getInstance().configManager.getAdSources(mAdPosition);
        if (sources == null || sources.size() <= 0) {
            Debug.d("AD_LOG_PL", "读取之前的广告源");
            SourceUpdater.getInstance(LeoAdPlatform.getContext()).loadCachedSequence();
            sources = LeoAdPlatform.getInstance().configManager.getAdSources(mAdPosition);
        }
        if (sources != null && !sources.isEmpty()) {
            mEngines.clear();
            String adKey = LeoAdPlatform.getInstance().configManager.getAdKey(mAdPosition);

            for (AdSourceConfig sourceConfig : sources) {
                BaseEngine engine = EngineFactory.createEngine(sourceConfig.name);
                if (engine != null) {
                    engine.maxWait = sourceConfig.maxWait;
                    engine.placementId = sourceConfig.appKey;
                    OptimizedAdEngine optimizedAdEngine = new OptimizedAdEngine(engine, adKey, sourceConfig.rate);
                    mEngines.add(optimizedAdEngine);
                }
            }
            if (!mEngines.isEmpty()) {
                Collections.sort(mEngines, new EngineComparator());
                if (LeoAdPlatform.isDebug()) {
                    Debug.d("AD_LOG_PL_REQUEST_OPTIMIZE", "ad request optimized result:\n" + Arrays.toString(mEngines.toArray()));
                }
            }
            // Set even when every name was unknown and the queue is empty.
            isAdSourceLoaded = true;
        } else {
            Debug.d("AD_LOG_PL", "广告位 slot :" + mAdPosition + "广告源为空");
        }
        long endTime = System.currentTimeMillis();
        Debug.d("AD_LOG_PL_REQUEST_OPTIMIZE", "prepare ad engines cost time:" + (endTime - startTime) + " ms, engines size:" + mEngines.size());
    }
}
