/*
 * Handles the reply to FetchTask's strategy request. On a 200 with JSON it decodes the datas
 * payload, applies it with StrategyPuller.applyStrategy, stores each slot's config and records the
 * pull, then reports the status and elapsed time.
 */
package com.duapps.ad.cache.strategy;

import android.os.SystemClock;

import com.duapps.ad.base.HttpHelper;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.base.PrefsUtils;
import com.duapps.ad.cache.util.CacheUtils;
import com.duapps.ad.stats.StatsReportHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StrategyResponseHandler extends HttpHelper.ResponseCallback {
    final StrategyPuller.FetchTask task;
    final long startTime;

    StrategyResponseHandler(StrategyPuller.FetchTask task, long startTime) {
        this.task = task;
        this.startTime = startTime;
    }

    @Override
    public final void onSuccess(int statusCode, Object rspData) {
        JSONObject rspJson;
        // A null JSON body is only logged, with no stats report and no time update.
        HttpHelper.Response rspWrapper = (HttpHelper.Response) rspData;

        rspJson = rspWrapper.json;

        if (rspJson == null) {
            LogHelper.debug(StrategyPuller.logTag, new StringBuilder("getSrc code :").append(statusCode)
                .append(" ,\n responseJson is null!").toString());
        } else {
            LogHelper.debug(StrategyPuller.logTag, new StringBuilder("getSrc code :").append(statusCode)
                .append(" ,\n response: ").append(rspJson.toString()).toString());

            try {
                JSONObject rspDatas;
                if (200 == statusCode && rspJson != null) {
                    String decodeStr;
                    try {
                        // datas is first tried as an encoded string through CacheUtils.decodeData;
                        // if decoding or parsing throws, datas is read as a plain JSON object
                        // instead.
                        decodeStr = CacheUtils.decodeData(rspJson.getString("datas"));
                        rspDatas = new JSONObject(decodeStr);
                        LogHelper.debug("decode", new StringBuilder("strategy decode succ:--> ").append(decodeStr).toString());
                    } catch (Exception e) {
                        rspDatas = rspJson.getJSONObject("datas");
                        LogHelper.debug("decode", new StringBuilder("strategy decode fail").append(rspJson.toString()).toString());
                    }

                    // Settings are applied before the list is read, so a missing list still leaves
                    // the new settings stored while slot configs and times stay as they were.
                    StrategyPuller.applyStrategy(this.task.context, rspDatas);

                    JSONArray listJson = rspDatas.getJSONArray("list");
                    for (int i = 0; i < listJson.length(); i++) {
                        JSONObject adpos = listJson.optJSONObject(i);
                        // Entries that are not objects are skipped; each kept entry is saved under
                        // its sid, which is 0 when absent.
                        if (adpos != null) {
                            int sid = adpos.optInt("sid");
                            PrefsUtils.saveSlotConfig(this.task.context, sid, adpos.toString());
                        }
                    }

                    // The pull time, and the last-modified that later requests send, are updated only
                    // after a full 200 response is handled.
                    PrefsUtils.setStrategyLastModified(this.task.context, rspWrapper.lastModified);
                    PrefsUtils.updateLastStrategyPullTime(this.task.context);
                } else if (304 == statusCode) {
                    // 304 returns without a stats report and without touching the stored times.
                    return;
                }
                // Reached after a 200 has been processed, and for other codes that carried JSON,
                // which are only reported.
                StatsReportHelper.reportSrcPrio(this.task.context, statusCode, SystemClock.elapsedRealtime() - startTime);
            } catch (JSONException e) {
                // Any JSONException, whether from applyStrategy or from a missing datas or list,
                // is reported as -101.
                StatsReportHelper.reportSrcPrio(this.task.context, -101, SystemClock.elapsedRealtime() - startTime);
                return;
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, String msg) {
        // A failed request still stores the pull time, so the next schedule waits a full period
        // before fetching again.
        PrefsUtils.updateLastStrategyPullTime(this.task.context);

        StatsReportHelper.reportSrcPrio(this.task.context, statusCode, SystemClock.elapsedRealtime() - startTime);
    }
}
