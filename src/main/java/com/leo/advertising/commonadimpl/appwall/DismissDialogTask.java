/*
 * Runnable that does nothing unless the tip dialog is showing; if it is, it dismisses the dialog
 * and clears the activity's reference to it.
 */
package com.leo.advertising.commonadimpl.appwall;

final class DismissDialogTask implements Runnable {

  final DuAppWallActivity activity;
  final QuickTipsDialog dialog;

  DismissDialogTask(final DuAppWallActivity activity, final QuickTipsDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    if (dialog.isShowing()) {
      dialog.dismiss();
      activity.dialog = null;
    }
  }
}
