/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls, working with the SDK classes in src/main/java/com/welriren/impl.
 */
package com.welriren.impl.offer;

/** How a click reaches the store: "1" opens the click URL in the browser first. */
public class ClickRoute {

    public static String getRoute() {
        return "1";
    }
}
