/*
 * Receives ad load results for PreParsePuller. For each returned ad whose key matches the puller's
 * current adKey and whose preParse flag is 1, it reports a pre-parse stat with the ad's URL
 * through the puller's StatsReporter.
 */
package com.duapps.ad.cache.strategy;

import com.duapps.ad.base.AdLoadListener;
import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.AdModel;
import com.duapps.ad.stats.AdStatsData;

import java.util.List;

final class PreParseListener implements AdLoadListener {
    final PreParsePuller owner;

    PreParseListener(PreParsePuller owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(int sid, Object data) {
        AdModel ad = (AdModel) data;
        if (ad != null && ad.ads != null) {
            List<AdData> adlist = ad.ads;
            int adlen = 0;
            if (adlist != null && (adlen = (adlist.size())) > 0) {
                for (int i = 0; i < adlen; i++) {
                    AdData adData = adlist.get(i);
                    String adKey = adData.adKey;
                    // owner.adKey is read when the results arrive, not when the load started; when
                    // it is null, as after trigger(null), equals is false and nothing is reported.
                    if (adKey != null && adKey.equals(owner.adKey)) {
                        if (adData.preParse == 1) {
                            AdStatsData statsData = new AdStatsData(adData);
                            statsData.setPreParse(true);
                            owner.statsReporter.reportParse(statsData, adData.adUrl);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onError(int sid, String reason) {
    }

    @Override
    public final void onEmpty() {
    }
}
