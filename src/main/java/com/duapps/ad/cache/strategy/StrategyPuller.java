/*
 * Runs two repeating jobs on a Handler. Message 5 fetches slot strategy from a server about every
 * six hours, and message 7 triggers PreParsePuller at the stored tcpp pull interval. schedule
 * starts both, waiting out whatever remains of the six hours since the last stored pull, and each
 * handled message queues itself again. FetchTask builds the request from all slot ids and passes
 * the reply to StrategyResponseHandler, which calls applyStrategy to store the server settings and
 * saves each slot's config.
 */
package com.duapps.ad.cache.strategy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Base64;

import com.duapps.ad.base.AesUtils;
import com.duapps.ad.base.HttpHelper;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.base.PrefsUtils;
import com.duapps.ad.base.RequestParamsHelper;
import com.duapps.ad.base.SlotManager;
import com.duapps.ad.base.ThreadPool;
import com.duapps.ad.internal.utils.AdUtils;
import com.duapps.ad.stats.StatsReportHelper;

import java.net.MalformedURLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The no-argument Handler constructor binds to the looper of the thread that creates the puller,
 * so handleMessage and posted tasks run on that thread.
 */
public class StrategyPuller extends Handler {
    static final String logTag = StrategyPuller.class.getSimpleName();

    static final class FetchTask implements Runnable {
        Context context;

        public FetchTask(Context context) {
            this.context = context;
        }

        @Override
        public final void run() {
            long time = SystemClock.elapsedRealtime();
            try {
                List fetchParams = RequestParamsHelper.buildParams(this.context, SlotManager.getAppKey(this.context), true);
                HashSet slotSet = SlotManager.getInstance(this.context).getSlotIds();
                StringBuilder builder = new StringBuilder();

                Iterator it = slotSet.iterator();
                while (it.hasNext()) {
                    Integer sid = (Integer) it.next();
                    builder.append(sid).append(",");
                }

                // Slot ids 3 and 7 give "3,7," in the set's iteration order, and the trailing
                // comma is cut; an empty set leaves an empty sid value.
                String sids = builder.toString();
                if (sids.length() > 1) {
                    sids = sids.substring(0, sids.length() - 1);
                }

                fetchParams.add(new BasicNameValuePair("sid", sids));
                fetchParams.add(new BasicNameValuePair("res", "1080*460,244*244,170*170,108*108"));

                String paramStr = URLEncodedUtils.format(fetchParams, "UTF-8");
                java.net.URL src = new java.net.URL(srcPriorityUrl + paramStr);
                LogHelper.debug("test", (new StringBuilder()).append("get src priority url: ").append(src).toString());

                // The stored last-modified value from the previous full 200 reply is passed to
                // HttpHelper.get, and the response handler stores the new one.
                HttpHelper.get(src, new StrategyResponseHandler(this, time), PrefsUtils.getStrategyLastModified(context));
            } catch (MalformedURLException exception) {
                // -102 is reported when the URL cannot be built; other exceptions are not caught
                // here.
                StatsReportHelper.reportSrcPrio(this.context, -102, (SystemClock.elapsedRealtime() - time));
            }
            // Runs after every fetch attempt, including one with a malformed URL, with a null key.
            PreParsePuller.getInstance(this.context).trigger(null);
        }
    }

    private static String srcPriorityUrl = "https://api.ads.example/adunion/slot/getSrcPrio?";
    private Context context;

    public StrategyPuller(Context context) {
        this.context = context;
        // The init time is stored once, as time since boot, and is not overwritten here.
        if (PrefsUtils.getInitTime(this.context) == 0L) {
            PrefsUtils.setInitTime(this.context, SystemClock.elapsedRealtime());
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (5 == msg.what) {
            // Removing queued 5s leaves a single pending fetch even when several were queued.
            removeMessages(5);
            FetchTask task = new FetchTask(this.context);
            // On the main thread the network fetch goes to the thread pool; on any other looper it
            // is posted to this handler and runs on that thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                ThreadPool.getInstance().execute(task);
            } else {
                post(task);
            }

            // pull again in six hours
            sendEmptyMessageDelayed(5, 21600000);
        } else if (7 == msg.what) {
            // A pull interval of 0 or less ends this cycle: message 7 is not sent again until
            // schedule runs.
            removeMessages(7);
            long pullInterval = PrefsUtils.getTcppPullInterval(this.context);

            if (pullInterval > 0) {
                PreParsePuller.getInstance(this.context).trigger(null);
                sendEmptyMessageDelayed(7, pullInterval);
            }
        }

        super.handleMessage(msg);
    }

    public final void schedule() {
        if (!AdUtils.isNetworkAvailable(this.context)) {
            return;
        }

        // A last pull 2 hours ago gives a wait of 14400000 ms, which is 4 hours; one more than 6
        // hours ago gives 0. A clock set back only resets the stored time and schedules neither
        // message.
        long lastRun = PrefsUtils.getLastStrategyPullTime(this.context);
        long timeDiff = System.currentTimeMillis() - lastRun;

        if (timeDiff < 0) {
            PrefsUtils.updateLastStrategyPullTime(this.context);
        } else {
            long millWait = timeDiff <= 21600000 ? (21600000 - timeDiff) : 0;
            sendEmptyMessageDelayed(5, millWait);
            // Message 7 is sent at once and does not depend on the stored time.
            sendEmptyMessage(7);
        }
    }

    /**
     * getInt on logPriority, and on tcppPullTime when present, throws JSONException, so a missing
     * or bad value stops the method with only the earlier settings saved.
     */
    public static void applyStrategy(Context context, JSONObject serverConfigs) throws JSONException {
        PrefsUtils.setPkgTEnabled(context, serverConfigs.optInt("isPkgT") <= 0 ? false : true);
        PrefsUtils.setLogPriority(context, serverConfigs.getInt("logPriority"));

        LogHelper.debug("TEST", (new StringBuilder()).append("getSrc logPriority :")
            .append(serverConfigs.getInt("logPriority")).toString());

        String inmobiId = serverConfigs.optString("imId");

        try {
            LogHelper.debug("TEST", (new StringBuilder()).append("from server Inmobi ID = ").append(inmobiId)
                .toString());
            // Decodes the value as Base64 and decrypts it; if either step throws, the raw server
            // string is stored unchanged.
            byte bytes[] = inmobiId.getBytes();
            int flag = 0;
            inmobiId =
                new String(AesUtils.decrypt("AES_KEY_PLACEHOLDER", "AES_KEY_PLACEHOLDER",
                    Base64.decode(bytes, flag)));
            LogHelper.debug("TEST", (new StringBuilder()).append("AES Inmobi ID = ").append(inmobiId).toString());
        } catch (Exception e) {
        }

        PrefsUtils.setInmobiId(context, inmobiId);

        LogHelper.debug("TEST", (new StringBuilder()).append("getSrc Inmobi ID = ").append(inmobiId).toString());
        long tcppCacheInMin = serverConfigs.optLong("tcppCacheTime", 0);

        // Converts minutes to milliseconds, so 5 becomes 300000; 0 or a negative value is stored
        // as it is.
        if (tcppCacheInMin > 0) {
            tcppCacheInMin = tcppCacheInMin * 60 * 1000;
        }

        PrefsUtils.setTcppCacheTime(context, tcppCacheInMin);

        if (serverConfigs.has("tcppPullTime")) {
            int tcppPullTime = serverConfigs.getInt("tcppPullTime");
            LogHelper.debug(logTag, (new StringBuilder()).append("tcppPullTime  = ").append(tcppPullTime).toString());
            // Values from 1 to 29 are ignored, and the earlier setting stays.
            if (tcppPullTime == 0 || tcppPullTime >= 30)
                PrefsUtils.setTcppPullTime(context, tcppPullTime);
        }

        LogHelper.debug("TEST", (new StringBuilder()).append("getSrcPrio --> tcppCacheTime : ")
            .append(tcppCacheInMin).toString());

        // Missing flags default to 1, so they are stored as true.
        boolean allowC = serverConfigs.optInt("isAllowC", 1) <= 0 ? false : true;
        boolean allowT = serverConfigs.optInt("isAllowT", 1) <= 0 ? false : true;
        boolean allowS = serverConfigs.optInt("isAllowS", 1) <= 0 ? false : true;
        long nuIntervalInMinutes = serverConfigs.optLong("nuInterval", 0);

        // A missing or non-positive nuInterval stores 14400000 ms; 10 minutes becomes 600000.
        if (nuIntervalInMinutes <= 0) {
            nuIntervalInMinutes = 14400000;
        } else {
            nuIntervalInMinutes = nuIntervalInMinutes * 60 * 1000;
        }

        PrefsUtils.setAllowC(context, allowC);

        PrefsUtils.setAllowT(context, allowT);

        PrefsUtils.setAllowS(context, allowS);

        PrefsUtils.setNuInterval(context, nuIntervalInMinutes);
        PrefsUtils.setItwd(context, serverConfigs.optInt("itwd", 1) <= 0 ? false : true);

        JSONArray browserArray = serverConfigs.optJSONArray("priorityBrowsers");

        // An absent or empty list leaves the stored browsers unchanged, unlike pk and exg, which
        // are written on every call.
        if (browserArray != null && browserArray.length() > 0) {
            LogHelper.debug("StrategyPuller", (new StringBuilder()).append("browserArray : ")
                .append(browserArray.toString()).toString());

            PrefsUtils.setPriorityBrowsers(context, browserArray.toString());
        }

        PrefsUtils.setPk(context, serverConfigs.optString("pk"));
        String exgidConfig = serverConfigs.optString("exg");
        LogHelper.debug("StrategyPuller", (new StringBuilder()).append("exg:").append(exgidConfig).toString());
        PrefsUtils.setExg(context, exgidConfig);
    }
}
