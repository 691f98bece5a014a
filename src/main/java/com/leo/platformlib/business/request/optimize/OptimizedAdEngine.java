/*
 * Wraps one ad engine within a group and ranks it by how far its share of the group's recorded
 * requests lags behind its configured proportion. Counts live in SharedPreferences through
 * SPHelper under RequestKeys names, so all engines of a group share one group total and the counts
 * outlive the object. The constructor and refreshStats load the counts and compute priority.
 * requestAd bumps both counters before loading, but the cached priority changes only on the next
 * refreshStats.
 */
package com.leo.platformlib.business.request.optimize;

import com.leo.platformlib.business.request.engine.BaseEngine;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.preference.SPHelper;

/**
 * <p>
 * 该类记录引擎每种广告组的请求次数，以此计算本次请求的优先级。
 * <p>
 * 基于本地SharedPreferences键值记录
 */
public class OptimizedAdEngine
{

    /**
     * 当前所属分组
     */
    private String adGroup;

    /**
     * 该分组下请求次数
     */
    private int groupRequestSum;

    /**
     * 广告平台
     */
    private BaseEngine engine;

    /**
     * 请求次数计数Key
     */
    private String requestTimesKey;

    /**
     * 当前广告平台的请求次数
     */
    private int engineRequestTimes;

    /**
     * 引擎广告请求的权重比例
     */
    private double proportion;

    /**
     * 当前广告平台的请求优先级
     */
    private double priority;

    /**
     * 分组请求次数计数key
     */
    private String groupRequestSumKey;


    public OptimizedAdEngine(BaseEngine engine, String group, double proportion) {
        this.adGroup = group;
        this.engine = engine;
        this.proportion = proportion;
        requestTimesKey = RequestKeys.buildRequestTimesKey(group, engine.engineKey);
        groupRequestSumKey = RequestKeys.buildGroupRequestSumKey(group);
        refreshStats();
    }


    private int loadRequestTimes() {
        return SPHelper.getInt(requestTimesKey, 0);
    }

    private void recordRequest() {

        // Reads both counters from preferences, not the cached fields, so increments made by other
        // instances in the same group are included.
        int engineTimes = loadRequestTimes();
        int requestSum = loadGroupRequestSum();
        engineTimes++;
        requestSum++;
        SPHelper.save(requestTimesKey, engineTimes);
        SPHelper.save(groupRequestSumKey, requestSum);
    }

    private int loadGroupRequestSum() {
        return SPHelper.getInt(groupRequestSumKey, 0);
    }

    public void refreshStats() {
        groupRequestSum = loadGroupRequestSum();
        engineRequestTimes = loadRequestTimes();
        // Example: proportion 0.5 with 3 of 10 group requests gives (0.5 - 0.3) / 0.5 = 0.4, and
        // an engine over its share goes negative. With no requests yet, 0/0 in double arithmetic
        // gives NaN, which compareByPriority treats as equal to anything.
        priority = (proportion - (engineRequestTimes * 1d / groupRequestSum)) / proportion;
    }

    /**
     * 加载了统计数据后可生成优先级
     */
    public double getPriority() {
        return priority;
    }

    public String getEngineKey() {
        return engine.engineKey;
    }

    public long getMaxWait() {
        return engine.maxWait;
    }

    /**
     * 记录本次请求并通过引擎加载广告
     *
     * @param adSlot
     * @param adUnit
     * @param listener
     */
    public BaseNativeAd requestAd(String adSlot, AdTypeObject adUnit, EngineListener listener) {
        // The request is counted before loading, so it is recorded even when loadAd fails or
        // throws.
        recordRequest();
        return engine.loadAd(adSlot, adUnit, listener);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("OptimizedAdEngine{")
                .append("ad group=")
                .append(adGroup)
                .append(", ad group request sum=")
                .append(groupRequestSum)
                .append(", ad engine=")
                .append(engine.engineKey)
                .append(", ad engine request time=")
                .append(engineRequestTimes)
                .append(", request proportion=")
                .append(proportion)
                .append(", request priority=")
                .append(priority)
                .append("}");
        return builder.toString();
    }
}
