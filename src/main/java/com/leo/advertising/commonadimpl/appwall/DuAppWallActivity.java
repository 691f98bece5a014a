package com.leo.advertising.commonadimpl.appwall;

import android.content.Context;

import com.duapps.ad.offerwall.ui.OfferWallAct;
import com.leo.framework.app.TaskExecutor;
import com.leo.framework.app.VidmateApplication;

/**
 * Du AppWall Activity
 *
 */
public class DuAppWallActivity extends OfferWallAct {

  QuickTipsDialog dialog = null;

  @Override
  protected void onStop() {
    super.onStop();
    // Dismissing on stop keeps the tip from outliving the visible wall. The field is cleared so a
    // later stop does nothing, and a tip still waiting to show is not shown (see ShowDialogTask).
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    dialog = null;
  }

  @Override
  protected void onResume() {
    super.onResume();
    //AppWall显示2s后弹出提示框
    if (shouldShowPopup()) {
      //Quick tips dialog click action
      final DisablePopupTask action = new DisablePopupTask(this);

      final QuickTipsDialog dialog = new QuickTipsDialog(this, action);
      this.dialog = dialog;

      final DismissDialogTask dismissAction = new DismissDialogTask(this, dialog);

      final ShowDialogTask showAction = new ShowDialogTask(this, dialog);

      TaskExecutor.postDelayed(showAction, 2000);
    }
  }

  //禁用弹框
  public static synchronized void disablePopup() {
    // commit writes synchronously. Once the key is false, every later shouldShowPopup returns
    // false.
    VidmateApplication.getInstance().getSharedPreferences("SP_APPWALL", Context.MODE_PRIVATE).edit().putBoolean("KEY_POPUP", false).commit();
  }

  //是否需要弹框
  private static synchronized boolean shouldShowPopup() {
    return VidmateApplication.getInstance().getSharedPreferences("SP_APPWALL", Context.MODE_PRIVATE).getBoolean("KEY_POPUP", true);
  }

}
