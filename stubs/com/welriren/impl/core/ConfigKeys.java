/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls, working with the SDK classes in src/main/java/com/welriren/impl.
 */
package com.welriren.impl.core;

public class ConfigKeys {

    /** The name of the developer key among the SDK's values. */
    public static final String DEV_KEY = "dev_key";
}
