package com.leo.leoadlib.util;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * 将map转成json
     */
    @SuppressWarnings("unchecked")
    public static JSONObject mapToJson(Map map) {
        if (map != null && map.size() > 0) {
            try {
                JSONObject jo = new JSONObject();
                Iterator<String> keys = map.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    jo.put(key, map.get(key));
                }
                return jo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
