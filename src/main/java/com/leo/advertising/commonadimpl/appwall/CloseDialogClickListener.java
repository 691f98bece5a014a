/*
 * Click handler that dismisses the given quick-tips dialog, but only if it is still showing,
 * without running any action.
 */
package com.leo.advertising.commonadimpl.appwall;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {

  final QuickTipsDialog dialog;

  CloseDialogClickListener(final QuickTipsDialog d) {
    this.dialog = d;
  }

  @Override
  public final void onClick(View v) {
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
  }
}
