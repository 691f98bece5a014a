/*
 * Builds the preference key names for the per-engine and per-group request counters, which
 * OptimizedAdEngine and AdSourceManager both use.
 */
package com.leo.platformlib.business.request.optimize;

/**
 * 请求优化
 *
 */
public class RequestKeys
{

    static String buildRequestTimesKey(String group, String engineKey) {
        return "ad_request_times_" + group + "_" + engineKey;
    }

    static String buildGroupRequestSumKey(String group) {
        return "ad_group_request_sum_" + group;
    }
}
