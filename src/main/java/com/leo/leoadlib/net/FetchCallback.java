/*
 * Result of a network task, delivered on the pool thread: the response text, or an error code (the
 * shown code uses 0, 2 and 3).
 */
package com.leo.leoadlib.net;

public interface FetchCallback {
    void onSuccess(String data);
    void onFailure(int errorCode);
}
