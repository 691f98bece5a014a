/*
 * Maps a configured source name to a new engine instance so that Ad and MNativeAd can build their
 * engine queues from configuration.
 */
package com.leo.platformlib.business.request.engine;

import android.text.TextUtils;

import com.leo.platformlib.business.request.engine.admob.AdMobEngine;
import com.leo.platformlib.business.request.engine.baidu.BaiduEngine;
import com.leo.platformlib.business.request.engine.batmobi.BatmobiEngine;
import com.leo.platformlib.business.request.engine.facebook.FacebookEngine;
import com.leo.platformlib.business.request.engine.max.MaxEngine;
import com.leo.platformlib.business.request.engine.pubnative.PubNativeEngine;
import com.leo.platformlib.business.request.engine.yarhmobi.YeahmobiEngine;

public class EngineFactory {

    /**
     * Names match case-sensitively against seven fixed strings, and an empty, null or unknown name
     * returns null, which the callers skip. Each call returns a new engine, so two queues never
     * hold the same engine object. Example: "facebook" gives a FacebookEngine, while "Facebook"
     * gives null.
     */
    public static BaseEngine createEngine(String name) {
        BaseEngine engine = null;
        if (!TextUtils.isEmpty(name)) {
            if (name.equals("facebook")) {
                engine = new FacebookEngine();
            } else if (name.equals("batmobi")) {
                engine = new BatmobiEngine();
            } else if (name.equals("max")) {
                engine = new MaxEngine();
            } else if (name.equals("yeahmobi")) {
                engine = new YeahmobiEngine();
            }
            else if (name.equals("baidu")) {
                engine = new BaiduEngine();
            } else if (name.equals("pubnative")) {
                engine = new PubNativeEngine();
            } else if (name.equals("admob")) {
                engine = new AdMobEngine();
            }

        }
        return engine;
    }
}
