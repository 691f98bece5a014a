/*
 * Runnable queued by AdRequestManager.fetchAdConfig on TaskExecutor; running it just calls the
 * manager's requestConfigs.
 */
package com.leo.advertising.request;

/**
 * Fetch ads configuration
 */
final class FetchRunnable implements Runnable {
    final AdRequestManager manager;

    FetchRunnable(AdRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.requestConfigs();
    }
}
