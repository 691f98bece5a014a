/*
 * Listens for the local pre-parse result broadcast and prunes the manager's ad list. Each
 * broadcast names one ad id and a result type; ads with that id are kept only when the type is 1.
 * The removal runs under the mAds lock, so it cannot interleave with the manager's reads or with a
 * page replacement.
 */
package com.duapps.ad.offerwall.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.nativead.NativeAd;

import java.util.Iterator;

final class PreparseResultReceiver extends BroadcastReceiver {
        final DownloadAdsManager mManager;

        PreparseResultReceiver(DownloadAdsManager manager){
                mManager = manager;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
                if("action_notify_preparse_cache_result".equals(intent.getAction())) {
                
                        // Missing extras default to id -1 and type 0.
                        long id = intent.getLongExtra("ad_id", -1L);
                        int res = intent.getIntExtra("parse_result_type", 0);
                        synchronized (mManager.mAds) {
                                if(mManager.mAds != null && mManager.mAds.size() > 0) {
                                        Iterator<NativeAd> it = mManager.mAds.iterator();
                                        while(it.hasNext()) {
                                                AdData item = (AdData) it.next().getData();
                                                // Example: id 42 with type 0 removes the ad whose id
                                                // is 42; type 1 leaves it; other ids are untouched.
                                                if(item.id == id && res != 1) {
                                                        //删除解析失败的广告
                                                        it.remove();
                                                }
                                        }
                                }
                        }
                }
        }
}
