/*
 * Holds one report URL and the number of send attempts it has left.
 */
package com.welriren.impl.stats;

public final class HttpLogEntry {
    String url;
    int retries;

    public HttpLogEntry(String url, int retries) {
        this.url = url;
        this.retries = retries;
    }
}
