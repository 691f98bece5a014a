/*
 * Starts ad loads for pre-parsing, either on a stored time interval (trigger) or at once
 * (pullNow), and hands the results to a shared PreParseListener. Both entry points first store the
 * requested adKey in a field that the listener reads when results come back, so the latest call
 * decides which ads are reported. The puller is a lazily created singleton over the application
 * context.
 */
package com.duapps.ad.cache.strategy;

import android.content.Context;

import com.duapps.ad.base.AdLoadListener;
import com.duapps.ad.base.AdLoader;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.base.PrefsUtils;
import com.duapps.ad.base.SlotManager;
import com.duapps.ad.internal.utils.AdUtils;
import com.duapps.ad.entity.AdModel;
import com.duapps.ad.stats.StatsReporter;

import java.util.Iterator;

public class PreParsePuller {
    private static PreParsePuller instance = null;
    private Context context;
    String adKey;
    StatsReporter statsReporter;

    private PreParsePuller(Context context) {
        this.context = context;
        statsReporter = new StatsReporter(context);
    }

    public static PreParsePuller getInstance(Context context) {
        if (instance == null) {
            synchronized (PreParsePuller.class) {
                if (instance == null) {
                    instance = new PreParsePuller(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final void trigger(String adKey) {
        this.adKey = adKey;
        LogHelper.info("TimerPuller", "Pull TriggerPreParseAd ... ");

        // An interval of 0 turns timed pulls off before any stored time is read.
        long pullInterval = PrefsUtils.getTcppPullInterval(this.context);
        if (pullInterval == 0)
            return;
        long lastPull = PrefsUtils.getLastTcppPullTime(this.context);
        long timeDiff = System.currentTimeMillis() - lastPull;
        // -1: clock went back, 0: interval elapsed, otherwise time left
        if (timeDiff < 0) {
            timeDiff = -1;
        } else if (timeDiff <= pullInterval) {
            timeDiff = pullInterval - timeDiff;
        } else {
            timeDiff = 0;
        }
        // With an interval of 3600000 and a last pull 1000000 ms ago, 2600000 is left and neither
        // branch runs; at exactly 3600000 ms the remainder is 0 and a pull starts. A clock set
        // back only resets the stored time.
        if (timeDiff == -1) {
            PrefsUtils.updateLastTcppPullTime(this.context);
            return;
        } else if (timeDiff == 0) {
            // Returning here, before the stored time is updated, lets the next trigger try again.
            if (!AdUtils.isNetworkAvailable(this.context)) {
                return;
            }
            LogHelper.info("TimerPuller", "PullTcppNativeWall ... ");
            // The time is stored before the load starts, so a load that fails still waits a full
            // interval.
            PrefsUtils.updateLastTcppPullTime(context);
            Iterator<Integer> it = SlotManager.getInstance(this.context).getSlotIds().iterator();
            if (it.hasNext()) {
                // Only the first id the set's iterator returns is loaded.
                AdLoader.getInstance(this.context).load(it.next().intValue(), 1, listener, this.adKey);
                return;
            }
            return;
        }
    }

    /**
     * One listener instance serves every load started by trigger and pullNow.
     */
    AdLoadListener<AdModel> listener = new PreParseListener(this);

    /**
     * @param isAllAdPos
     *            ture 全部广告位换一个广告位
     */
    public final void pullNow(boolean isAllAdPos, String adKey) {
        this.adKey = adKey;
        Iterator<Integer> iterator;
        int sid = 0;
        if (isAllAdPos) {
            iterator = SlotManager.getInstance(this.context).getSlotIds().iterator();
            if (iterator.hasNext()) {
                sid = iterator.next();
            }
        } else {
            sid = PrefsUtils.getPreParseSid(context);
        }
        // No slot id, or a stored sid of 0, falls back to -19999.
        if (sid == 0)
            sid = -19999;
        AdLoader.getInstance(this.context).load(sid, 1, listener, adKey);
    }
}
