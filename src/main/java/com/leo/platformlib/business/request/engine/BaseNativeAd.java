/*
 * Abstract loaded native ad returned by an engine. It holds the campaigns to show, a show counter
 * raised on each view registration, and a birth time that isOut checks for expiry. It also holds
 * the request id and object address used for reporting and cache eviction. The engine listener it
 * keeps reports load, failure and click events back to Ad or MNativeAd.
 */
package com.leo.platformlib.business.request.engine;

import android.view.View;
import android.view.ViewGroup;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.report.ReportQueue;
import com.leo.platformlib.tools.Debug;

import java.util.List;

public abstract class BaseNativeAd {

    public static final int MAX_SHOW_COUNT = 10;

    /**
     * Ad lifetime read once from config in seconds and converted to milliseconds when the class
     * loads; every instance shares it.
     */
    private static long longLifeCycle = LeoAdPlatform.getInstance().configManager.getAdLifeCycle() * 1000;

    /**
     * 广告广告源
     */
    public String engineKey;

    public String mSlot;

    /**
     * 广告展示计数
     */
    private int adShowCount = 0;

    /**
     * 广告生命周期
     */
    private long birth = System.currentTimeMillis();

    public EngineListener mEngineListener;

    //上报接口
    public ReportQueue mHelper = ReportQueue.getInstance();

    /**
     * Empty until setReqId; Ad sets it from the bid request id before reporting a cached ad.
     */
    public String mReqId = "";

    /**
     * Read by AdEngineListener to evict the clicked ad from the preload cache.
     */
    private String objectAddress;

    public abstract void loadAd();

    protected abstract boolean readyToShow();

    /**
     * True once more than longLifeCycle milliseconds have passed since construction. A configured
     * lifetime of 0 is replaced by 5 * 60 * 1000 = 300000 ms, and because the field is static that
     * fallback then applies to all ads. Example: a config of 1800 gives 1800000 ms.
     */
    public boolean isOut() {
        Debug.d("AD_LOG_PL", "lift cycle : " + longLifeCycle);
        long now = System.currentTimeMillis();
        if (longLifeCycle == 0) {
            longLifeCycle = 5 * 60 * 1000;
        }
        return now - birth > longLifeCycle;
    }

    public void unregisterView() {
    }

    public abstract void abort();

    public abstract void release();

    public abstract List<Campaign> getData();

    public abstract void registerView(ViewGroup clickView,
                                      ViewGroup adView, Campaign campaign);

    public abstract void registerView(ViewGroup adView, Campaign campaign);

    public abstract void setEngineListener(EngineListener engineListener);

    public void setReqId(String reqId) {
        mReqId = reqId;
    }

    public void setObjectAddress(String address) {
        objectAddress = address;
    }

    public String getObjectAddress() {
        return objectAddress;
    }

    /**
     * 获取广告当前展示次数
     */
    public int getAdShowCount() {
        return adShowCount;
    }

    /**
     * 增加广告展示次数
     */
    public void increaseShowingCount() {
        adShowCount++;
    }

    /**
     * Clears the children of a NativeAdFlagLayout found as the first child of adView and leaves
     * any other first child alone; adView must be non-null.
     */
    protected void removeUnlessView(ViewGroup adView) {

        if (adView.getChildCount() > 0) {
            View view = adView.getChildAt(0);
            if (view != null && view instanceof NativeAdFlagLayout) {
                NativeAdFlagLayout fl = (NativeAdFlagLayout) view;
                if (fl.getChildCount() > 0) {
                    fl.removeAllViews();
                }
            }
        }
    }


    /**
     * Campaigns held by this ad; getCurrentCampaign reads its head.
     */
    protected List<Campaign> campaignList;

    /**
     * 得到当前buffer的首部数据，不会对缓冲池产生任何影响
     */
    public Campaign getCurrentCampaign() {
        // Returns null for a null or empty list and never removes the element.
        if (campaignList == null || campaignList.isEmpty()) {
            return null;
        } else {
            return campaignList.get(0);
        }
    }


}
