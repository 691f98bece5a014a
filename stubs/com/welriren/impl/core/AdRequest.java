/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls, working with the SDK classes in src/main/java/com/welriren/impl.
 */
package com.welriren.impl.core;

import android.content.Context;

/** One request to the offers server. */
public class AdRequest {

    public enum Type {
        NATIVE("http://api2.adnetwork.example/offer/native"),
        SCENECONFIG("http://api2.adnetwork.example/offer/sceneconfig");

        public final String url;

        Type(String url) {
            this.url = url;
        }
    }

    public final Type type;
    public final Context context;
    public String creatives;
    public String installSource;

    public AdRequest(Type type, Context context) {
        this.type = type;
        this.context = context;
    }
}
