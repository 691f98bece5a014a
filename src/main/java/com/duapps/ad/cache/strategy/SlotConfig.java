/*
 * Holds, for one ad slot, an ordered list of source names and a weight for each name, read from
 * JSON stored through PrefsUtils. load parses the stored string with fromJson and, when nothing is
 * stored or the JSON is invalid, builds a default list instead. getWeight answers 2000 for any
 * name that has no weight.
 */
package com.duapps.ad.cache.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.duapps.ad.base.PrefsUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SlotConfig implements Serializable {
    public int slotId;
    public List<String> priorities;
    public Map<String, Long> weights;

    public SlotConfig() {
        this.priorities = new ArrayList<String>();
        this.weights = new HashMap<String, Long>();
    }

    public final long getWeight(String name) {
        if (this.weights.containsKey(name)) {
            return this.weights.get(name).longValue();
        }
        return 2000L;
    }

    /**
     * sid comes from the JSON, not from the sid that load was asked for; a missing sid gives 0.
     */
    private static SlotConfig fromJson(JSONObject cfgJson) {
        int i = 0;
        SlotConfig config = new SlotConfig();
        config.slotId = cfgJson.optInt("sid");
        JSONArray priorityJsonArray = cfgJson.optJSONArray("priority");

        if (priorityJsonArray != null && priorityJsonArray.length() > 0) {
            int priorityCount = priorityJsonArray.length();
            while (i < priorityCount) {
                config.priorities.add(priorityJsonArray.optString(i));
                i++;
            }
        }

        JSONObject weightJson = cfgJson.optJSONObject("wt");
        if (weightJson == null) {
            weightJson = new JSONObject();
        }
        // Weights are kept only for names in priority, so priority [facebook, admob] with wt
        // {facebook: 500, inmobi: 9} gives {facebook: 500, admob: 2000}.
        for (String networkName : config.priorities) {
            // Missing keys, or a missing "wt" object, default to 2000.
            config.weights.put(networkName, weightJson.optLong(networkName, 2000L));
        }

        return config;
    }

    public static SlotConfig load(Context context, int sid, boolean isTcppSupport,
        boolean defaultAllSupport) {
        String configStr = PrefsUtils.getSlotConfig(context, sid);

        try {
            if (!TextUtils.isEmpty(configStr)) {
                return fromJson(new JSONObject(configStr));
            }
        } catch (JSONException e) {
        }

        // Reached when the stored string is empty or is not valid JSON.
        SlotConfig config = new SlotConfig();
        config.slotId = sid;

        // The capacities are only starting sizes; with tcpp support the list and the map grow to
        // six entries.
        config.priorities = new ArrayList<String>(2);
        config.priorities.add("facebook");
        config.priorities.add("download");

        if (isTcppSupport) {
            config.priorities.add("admob");
            config.priorities.add("dlh");
            config.priorities.add("online");
            config.priorities.add("inmobi");
        }

        config.weights = new HashMap<String, Long>(2);
        config.weights.put("facebook", 2000L);
        config.weights.put("download", 2000L);

        if (isTcppSupport) {
            config.weights.put("dlh", 2000L);
            config.weights.put("inmobi", 2000L);
            config.weights.put("online", 2000L);
            config.weights.put("admob", 2000L);
        }

        // defaultAllSupport discards the defaults, leaving an empty priority list and an empty
        // weight map.
        if (defaultAllSupport) {
            config.priorities.clear();
            config.weights.clear();
        }

        return config;
    }
}
