/*
 * Timeout task bound to one Ad, posted with each engine's maxWait and removed on success, failover
 * or destroy.
 */
package com.leo.platformlib.business.request.engine;

class TimeOverRunnable implements Runnable {

    final Ad owner;

    TimeOverRunnable(Ad owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
