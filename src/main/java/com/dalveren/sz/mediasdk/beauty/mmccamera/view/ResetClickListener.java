/*
 * On click, builds a confirm/cancel dialog whose title and button texts come from string resources
 * and shows it in the owner's context. A ResetDialogListener for the same MmcBeautyView2 owner
 * handles the user's answer.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.view;

import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper;

public class ResetClickListener implements View.OnClickListener {
  public final MmcBeautyView2 owner;

  public ResetClickListener(final MmcBeautyView2 owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    DialogHelper dialogHelper = new DialogHelper();
    DialogHelper.DialogConfig config = new DialogHelper.DialogConfig();
    config.title = AppKitTools.getString(R.string.media_sdk_reset_popup);
    config.confirmText = AppKitTools.getString(R.string.media_sdk_btn_confirm);
    config.cancelText = AppKitTools.getString(R.string.media_sdk_btn_cancel);
    // A new DialogHelper and config are built on each click, so no state carries over between
    // dialogs.
    config.callback = new ResetDialogListener(owner);
    dialogHelper.showDialog(owner.getContext(), config);
  }
}
