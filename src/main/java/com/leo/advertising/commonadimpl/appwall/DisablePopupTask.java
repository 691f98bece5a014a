/*
 * Runnable that turns the app wall tip popup off by calling the activity's static disablePopup
 * preference write.
 */
package com.leo.advertising.commonadimpl.appwall;

final class DisablePopupTask implements Runnable {

  final DuAppWallActivity activity;

  DisablePopupTask(final DuAppWallActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    DuAppWallActivity.disablePopup();
  }
}
