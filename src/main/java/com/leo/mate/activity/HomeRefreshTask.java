/*
 * Rereads all stored articles into HomeActivity's list and hands them to its adapter after a
 * network refresh.
 */
package com.leo.mate.activity;

final class HomeRefreshTask implements Runnable {
    final HomeActivity activity;

    HomeRefreshTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.articles = activity.articleStore.getAll();
        activity.adapter.replaceItems(activity.articles);
    }
}
