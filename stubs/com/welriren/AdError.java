/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls. It hands on to the SDK classes in src/main/java/com/welriren/impl,
 * which ask the placement and offers servers (answered by the stand-in server).
 */
package com.welriren;

public class AdError {

    /** The placement is unknown, or the server has no offer for it. */
    public static final AdError NO_MATERIAL = new AdError("no material");

    private final String msg;

    public AdError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
