package com.leo.advertising.commonadimpl.appwall;

final class ShowDialogTask implements Runnable {

  final DuAppWallActivity activity;
  final QuickTipsDialog dialog;

  ShowDialogTask(final DuAppWallActivity activity, final QuickTipsDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    // This runs 2 s after posting. If the activity is already finishing by then, or has stopped
    // or posted a newer tip since, the show is skipped so no dialog attaches to a closing window.
    if (!activity.isFinishing() && activity.dialog == dialog) {
      dialog.show();
    }
  }
}
