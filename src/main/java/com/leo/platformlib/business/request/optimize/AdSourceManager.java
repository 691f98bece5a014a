/*
 * Singleton that compares the ad-source configuration cached in AdConfig with a newly received one
 * and wipes the stored request counters of groups that changed. updateSources parses the cache
 * through parseSourceCache, which drops providers whose name maps to Constants.AdSource.UNKNOWN.
 * It then checks each cached group against the update by AdSourceGroup equality and calls
 * clearSourceRecords for each cached group the update lacks. Cleared counters restart at zero when
 * OptimizedAdEngine next reads them.
 */
package com.leo.platformlib.business.request.optimize;

import com.leo.platformlib.business.report.AdConfig;
import com.leo.platformlib.config.Constants;
import com.leo.platformlib.entity.AdSourceConfig;
import com.leo.platformlib.preference.SPHelper;
import com.leo.platformlib.tools.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告源配置管理控制
 */
public class AdSourceManager {
    private static AdSourceManager instance = new AdSourceManager();

    private AdSourceManager() {
    }


    public static AdSourceManager getInstance() {
        return instance;
    }

    /**
     * 屏蔽不支持的广告源
     *
     * @param name
     */
    private boolean isUnsupportedSource(String name) {
        boolean unsupported = false;
        if (Constants.AdSource.UNKNOWN == Constants.AdSource.getSource(name)) {
            Debug.d("AD_LOG_PL", name + " ad source is not supported, drop it");
            unsupported = true;
        }
        return unsupported;
    }

    /**
     * 解析广告源本地缓存数据
     */
    private List<AdSourceGroup> parseSourceCache() {

        List<AdSourceGroup> dataList = new ArrayList<>();
        String configString = AdConfig.getSequence();
        // An empty cached string yields an empty list, which later makes updateSources skip all
        // clearing.
        if (!configString.isEmpty()) {
            try {
                JSONObject json = new JSONObject(configString);
                JSONArray sources = json.optJSONArray("providers");
                if (sources != null) {
                    for (int i = 0; i < sources.length(); i++) {
                        JSONObject groupJSON = sources.getJSONObject(i);
                        String slot = groupJSON.getString("slot");
                        // Only group has a fallback. A missing slot, provider array, name, access
                        // or max_wait throws JSONException, which ends parsing, and the groups
                        // added before it are still returned.
                        String group = groupJSON.optString("group", "default");
                        JSONArray providers = groupJSON.getJSONArray("provider");
                        List<AdSourceConfig> providerList = new ArrayList<>();
                        for (int p = 0; p < providers.length(); p++) {
                            JSONObject sourceJSON = providers.getJSONObject(p);
                            String name = sourceJSON.getString("name");
                            // 屏蔽不支持的广告源
                            if (isUnsupportedSource(name)) {
                                continue;
                            }
                            AdSourceConfig config = new AdSourceConfig();
                            config.name = name;
                            config.appKey = sourceJSON.optString("appkey");
                            config.access = sourceJSON.getString("access");
                            config.maxWait = sourceJSON.getLong("max_wait");
                            config.rate = sourceJSON.optDouble("rate");
                            providerList.add(config);
                        }

                        dataList.add(new AdSourceGroup(slot, group, providerList));
                    }
                }

                Debug.e("AD_LOG_PL", "parse ad source info from cache finish, size:" + dataList.size());
            } catch (JSONException e) {
                Debug.e("AD_LOG_PL", "parse ad source info from cache failed:" + e.getMessage());
            }
        }

        return dataList;
    }

    /**
     * 更新广告源配置。
     * 与本地缓存进行对比，清除已变化分组的请求计数
     *
     * @param update
     */
    public void updateSources(List<AdSourceGroup> update) {
        List<AdSourceGroup> current = parseSourceCache();
        Debug.d("AD_LOG_PL_REQUEST_OPTIMIZE", "try update ad source info, current ad source is empty? " + current.isEmpty());
        long updateStart = System.currentTimeMillis();
        // When either side is empty no counters are cleared, e.g. on a first run with no cache or
        // with an empty update.
        if (!current.isEmpty() && !update.isEmpty()) {
            for (AdSourceGroup group : current) {
                // contains uses AdSourceGroup.equals, so a cached group whose slot, name or
                // provider list differs in any way is cleared by its group name. Groups present
                // only in the update need nothing.
                if (!update.contains(group)) {
                    clearSourceRecords(group.getGroup());
                }
            }
        }
        current.clear();
        current.addAll(update);
        Debug.d("AD_LOG_PL_REQUEST_OPTIMIZE", "update ad source info cost time:" + (System.currentTimeMillis() - updateStart));
    }

    /**
     * 清除对应的分组下广告源请求计数
     */
    private void clearSourceRecords(String group) {
        Debug.d("AD_LOG_PL_REQUEST_OPTIMIZE", group + " config has updated, clear the old records");
        // Removes the per-engine key for every known source name, not only those the group listed,
        // then the group total, using the same key formats as RequestKeys.
        for (Constants.AdSource source : Constants.AdSource.values()) {
            SPHelper.remove(RequestKeys.buildRequestTimesKey(group, source.sourceName));
        }
        SPHelper.remove(RequestKeys.buildGroupRequestSumKey(group));

    }
}
