/*
 * Click handler that runs the given action first and then dismisses the quick-tips dialog if it is
 * still showing.
 */
package com.leo.advertising.commonadimpl.appwall;

import android.view.View;

final class DialogActionClickListener implements View.OnClickListener {

  final QuickTipsDialog dialog;
  final Runnable action;

  DialogActionClickListener(final QuickTipsDialog d, final Runnable action) {
    dialog = d;
    this.action = action;
  }

  @Override
  public final void onClick(View v) {
    action.run();
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
  }
}
