package com.leo.platformlib.business.request.engine.max;

/**
 * The bid server address that source_req gives for "max".
 */
public class MaxRequest {

    /**
     * Null until something assigns it, so readers must allow for that.
     */
    public static String requestUrl;
}
