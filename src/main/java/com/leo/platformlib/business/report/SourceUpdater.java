/*
 * Keeps the SDK's ad source configuration current through two timed chains that share one handler
 * and a small thread pool. start() runs the config request and the update request on pool threads.
 * Their responses go to SequenceRequestCallback and ReportInfoCallback, and parseConfig turns the
 * sequence JSON into an SdkConfig that is handed to the platform and to AdSourceManager. After
 * each cycle, handler messages 2 and 4 fire after the config interval and restart the chains with
 * fresh retry counters, while messages 1 and 3 rerun a task without resetting its counter.
 */
package com.leo.platformlib.business.report;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.config.Constants.AdSource;
import com.leo.platformlib.entity.AdSourceConfig;
import com.leo.platformlib.entity.SdkConfig;
import com.leo.platformlib.business.request.report.ReportConfig;
import com.leo.platformlib.business.request.engine.max.MaxRequest;
import com.leo.platformlib.business.request.optimize.AdSourceGroup;
import com.leo.platformlib.business.request.optimize.AdSourceManager;
import com.leo.platformlib.network.HttpRequester;
import com.leo.platformlib.tools.AppInfoEncoder;
import com.leo.platformlib.tools.BidRequestBuilder;
import com.leo.platformlib.tools.Debug;
import com.leo.platformlib.tools.EncryptionUtil;
import com.leo.platformlib.tools.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SourceUpdater {

    private static SourceUpdater instance;

    private Context context;
    ThreadPoolExecutor executor;
    private SdkConfig config;
    private LeoAdPlatform platform;

    /**
     * Retries left for the config request. The value 2 marks a fresh cycle, and retry() relies on
     * it to tell whether a cycle has failed.
     */
    int retryCount = 2;
    /**
     * Same kind of counter, for the update request.
     */
    int updateRetryCount = 2;

    /**
     * Handler() binds to the Looper of the thread that constructs this object, so that thread must
     * have one, and all timer messages are handled there.
     */
    Handler handler = new UpdateHandler(this);
    RequestTask requestTask = new RequestTask();
    UpdateTask updateTask = new UpdateTask();
    
    ReportConfig reportConfig;

    /**
     * ad source request callback
     */
    public interface SourceListener {
        void onSuccess();

        void onError(String message);
    }

    private SourceUpdater(Context context) {
        this.context = context;
        // With an unbounded queue, the pool runs at most two threads and queues further tasks; the
        // rejection handler fires only once the executor is shut down.
        executor = new ThreadPoolExecutor(2, 8, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.setRejectedExecutionHandler(new RejectHandler(this));
    }

    /**
     * The object is created on the first call; later calls return it and ignore their context.
     */
    public static SourceUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new SourceUpdater(context);
        }
        return instance;
    }

    public void start() {
        scheduleRequest();
        scheduleUpdate();
    }

    /**
     * Resets the retry budget and drops any pending retry message, so a queued retry does not run
     * alongside this fresh request.
     */
    final void scheduleRequest() {
        retryCount = 2;
        handler.removeMessages(1);
        executor.execute(requestTask);
    }

    final void scheduleUpdate() {
        updateRetryCount = 2;
        handler.removeMessages(3);
        executor.execute(updateTask);
    }

    /**
     * The interval is in seconds; for example, 3600 becomes a 3,600,000 ms delay. With no config
     * parsed yet nothing is scheduled, so the cycle stops until start() or retry() is called.
     */
    final void scheduleSourceCollect() {
        Message alarmMessage = Message.obtain();
        alarmMessage.what = 2;
        handler.removeMessages(2);
        if (config != null)
            handler.sendMessageDelayed(alarmMessage, config.getInterval() * 1000L);
    }

    /**
     * Uses the same interval as the config refresh and restarts the update chain through message
     * 4.
     */
    final void scheduleReport() {
        Message updateAlarmMessage = Message.obtain();
        updateAlarmMessage.what = 4;
        handler.removeMessages(4);
        if (config != null)
            handler.sendMessageDelayed(updateAlarmMessage,
                    config.getInterval() * 1000L);
    }

    
    /**
     * When offline, the listener gets the error and retryCount drops so that a later retry()
     * restarts the request; only the periodic collect is queued.
     */
    private void requestConfig(final SourceListener listener) {

        if (!NetworkUtil.isNetworkConnected(context)) {
            Debug.d("AD_LOG_PL", "Network not available");
            if (listener != null) {
                listener.onError("Network not available");
            }
            retryCount--;
            scheduleSourceCollect();
            return;
        }

        Debug.d("AD_LOG_PL", "start request , 请求参数： " + new String(EncryptionUtil.decrypt(AppInfoEncoder.buildEncryptedPayload(context))) + " 请求连接： http://api.example/v2/sdkconfig");

        // Runs synchronously on this pool thread, with 5 s connect and 5 s socket timeouts derived
        // from the 10000 ms value.
        HttpRequester.request("post", "http://api.example/v2/sdkconfig", 10000, null, AppInfoEncoder.buildEncryptedPayload(context),
                new SequenceRequestCallback(this, listener));

    }

    /**
     * Offline handling mirrors requestConfig but reschedules through message 4.
     */
    private void requestUpdate() {

        if (!NetworkUtil.isNetworkConnected(context)) {
            Debug.d("AD_LOG_PL", "Network not available");
            updateRetryCount--;
            scheduleReport();
            return;
        }

        JSONObject jsonObj = BidRequestBuilder.buildBidRequest(context);
        Debug.d("update_sdk_sequence", jsonObj.toString());
        HttpRequester.request("post", "http://api.example/v2/source_req", 10000, null, jsonObj.toString().getBytes(),
                new ReportInfoCallback(this));

    }

    /**
     * Writes only when the text differs from what is stored.
     */
    void saveSequence(String config) {
        if (AdConfig.isSequenceChanged(config)) {
            Debug.d("AD_LOG_PL", "sdk sequence update");
            AdConfig.saveSequence(config);
        } else {
            Debug.d("AD_LOG_PL", "sdk sequence no need to update");
        }
    }

    /**
     * Returns true only when the JSON parses and contains a providers array. The config object is
     * reused, so interval fields missing from this JSON keep earlier values. Fields set before a
     * JSONException also stay set even though false is returned.
     */
    final boolean parseConfig(String json) {
        if (json == null || json.isEmpty()) {
            return false;
        }
        if (config == null) {
            config = new SdkConfig();
        }
        try {
            JSONObject jsonObj = new JSONObject(json);
            // Both checks mean an empty object such as "{}", which returns false.
            if ((jsonObj.length() <= 0) && (!jsonObj.keys().hasNext())) {
                return false;
            }
            if (!jsonObj.isNull("next_interval"))
                config.setNextInterval(jsonObj
                        .getLong("next_interval"));
            if (!jsonObj.isNull("space_interval")) {
                config.setSpaceInterval(jsonObj
                        .getInt("space_interval"));
            }
            if (!jsonObj.isNull("cache_interval")) {
                config.setCacheInterval(jsonObj
                        .getInt("cache_interval"));
            }
            Map<String, List<AdSourceConfig>> sources = new HashMap<>();
            JSONArray slots = jsonObj.getJSONArray("providers");
            List<AdSourceGroup> groups = new ArrayList<>(slots.length());
            for (int i = 0; i < slots.length(); i++) {
                JSONObject slotJso = slots.getJSONObject(i);
                String slotname = slotJso
                        .getString("slot");
                String group = slotJso.optString("group", "default");

                JSONArray adresources = slotJso
                        .getJSONArray("provider");
                List<AdSourceConfig> ascs = new ArrayList<>();
                // appkey and rate are optional (a missing rate gives NaN). name, access and
                // max_wait are required, and a missing one fails the whole parse.
                for (int j = 0; j < adresources.length(); j++) {
                    JSONObject jsonObject = adresources.getJSONObject(j);
                    String name = jsonObject
                            .getString("name");
                    if(isUnsupported(name)){
                        continue;
                    }
                    AdSourceConfig sourceConfig = new AdSourceConfig();
                    sourceConfig.name = name;
                    sourceConfig.appKey = jsonObject
                            .optString("appkey");
                    sourceConfig.access = jsonObject.getString("access");
                    sourceConfig.maxWait = jsonObject
                            .getLong("max_wait");
                    sourceConfig.rate = jsonObject.optDouble("rate");
                    ascs.add(sourceConfig);
                }
                // A slot whose providers were all dropped gets no entry in sources, but its group
                // is still recorded along with an empty AdSourceGroup.
                if (ascs.size() > 0)
                    sources.put(slotname, ascs);
                config.setSlotGroup(slotname, group);
                groups.add(new AdSourceGroup(slotname, group, ascs));
            }
            config.setProviders(sources);

            Debug.d(
                    "AD_LOG_PL",
                    "下次更新广告源相隔： " + config.getInterval()
                            + "秒 后");
            config.setUpdateTime(System.currentTimeMillis());

            if (platform == null)
                platform = LeoAdPlatform.getInstance();
            Debug.d("AD_LOG_PL", "成功解析广告源信息");
            platform.setConfig(config);//解析广告源配置信息成功
            AdSourceManager.getInstance().updateSources(groups);
            return true;
        } catch (JSONException e) {
            Debug.e("AD_LOG_PL", "解析广告源失败：" + e.getMessage());
        }
        return false;
    }

    private boolean isUnsupported(String name) {
        if(AdSource.getSource(name)==AdSource.UNKNOWN){
            Debug.d("AD_LOG_PL", name + " ad source is not supported, drop it");
            return true;
        }
        return false;
    }

    /**
     * Uses the stored sequence, or the bundled config.json when nothing is stored, so a config
     * exists before the first network response; this result is not persisted.
     */
    public void loadCachedSequence() {
        String sequence = AdConfig.getSequence();
        if(TextUtils.isEmpty(sequence)) {
            sequence = AdConfig.readDefaultConfig();
            Debug.d("AD_LOG_PL", "广告源采样来源于app预埋的def配置");
        }
        parseConfig(sequence);
    }

    /**
     * Restarts only the chains whose counter has moved off 2, that is, ones that failed or were
     * offline since their last reset.
     */
    public void retry(){
        if (retryCount != 2) {
            scheduleRequest();
        }
        if (updateRetryCount != 2) {
            scheduleUpdate();
        }
    }

    public ReportConfig getSourceRequest(){
        return reportConfig;
    }

    /**
     * Any failure, such as reportConfig still being null or having no "max" report, is logged and
     * leaves MaxRequest.requestUrl unchanged.
     */
    final void updateMaxRequestUrl(){
        try {
            MaxRequest.requestUrl = reportConfig.getReport("max").getRequestReport().url;
        } catch (Exception e) {
            Debug.e("update_sdk_sequence", "error at updateMaxReqUrl : "
                    + e.getMessage() );
        }
    }

    /**
     * One reused instance is submitted for each update attempt, so the network work runs off the
     * handler thread.
     */
    class UpdateTask implements Runnable {
        private UpdateTask() {}

        @Override
        public void run() {
           requestUpdate();
        }
    }

    class RequestTask implements Runnable {

        private SourceListener listener;

        private RequestTask() {}

        @Override
        public void run() {
            requestConfig(listener);
        }
    }

}
