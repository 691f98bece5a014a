package com.leo.platformlib.config;

public class Constants {

    /** OpenRTB device type: mobile or tablet. */
    public static final int DEVICE_TYPE = 1;

    public enum AdSource {
        UNKNOWN(""), ADMOB("admob"), MAX("max"), FACEBOOK("facebook"), BATMOBI("batmobi"),
        YEAHMOBI("yeahmobi"), BAIDU("baidu"), PUBNATIVE("pubnative");

        public final String sourceName;

        AdSource(String name) {
            sourceName = name;
        }

        /**
         * Exact, case-sensitive match. A null or unmatched name gives UNKNOWN, never null.
         */
        public static AdSource getSource(String name) {
            for (AdSource source : values()) {
                if (source.sourceName.equals(name)) {
                    return source;
                }
            }
            return UNKNOWN;
        }
    }
}
