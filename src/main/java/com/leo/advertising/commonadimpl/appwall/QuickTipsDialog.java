/*
 * Builds a full-width tip dialog, anchored to the bottom of the screen, that offers to add an app
 * wall shortcut. Tapping anywhere on the content runs the given action and then dismisses the
 * dialog. The close icon only dismisses, and touching outside cancels.
 */
package com.leo.advertising.commonadimpl.appwall;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.leo.mate.R;

public final class QuickTipsDialog extends Dialog {

  public QuickTipsDialog(Context context, Runnable action) {
    super(context, R.style.AdQuickTipsDialog);

    View rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout_quick_tips, null);
    TextView textContent = (TextView) rootView.findViewById(R.id.text_content);
    TextView textAction = (TextView) rootView.findViewById(R.id.tv_learn);
    textContent.setText(R.string.ad_appwall_shortcut_create);
    textAction.setText(R.string.ad_common_btn_add);
    setContentView(rootView);

    rootView.setOnClickListener(new DialogActionClickListener(this, action));

    // The dialog's findViewById searches the content view set above, so this lookup must come
    // after setContentView or it finds nothing.
    View closeView = findViewById(R.id.iv_close);
    closeView.setOnClickListener(new CloseDialogClickListener(this));

    setCanceledOnTouchOutside(true);

    Window window = getWindow();
    window.setGravity(Gravity.BOTTOM);
    // Zero decor padding, together with the empty ColorDrawable background set below, lets the
    // content span the full width with no default dialog frame around it.
    window.getDecorView().setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);
    window.setBackgroundDrawable(new ColorDrawable());
  }
}
