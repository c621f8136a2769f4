package com.dalveren.sz.mediasdk.music;

import android.app.Dialog;

import com.dalveren.sz.mediasdk.mediautils.permission.helper.PermissionSettingsHelper;
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog;

/**
 * Callback for the local music permission prompt. Both buttons report to the fragment's tracker
 * with its job id and index number.
 */
public class LocalMusicPermissionDialogListener implements CommonDialog.CommonDialogCallback {

  public final SSZLocalMusicFragment fragment;

  public LocalMusicPermissionDialogListener(SSZLocalMusicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDiscard(Dialog dialog) {
    // The discard button opens the app settings page instead of only closing the prompt.
    PermissionSettingsHelper.openSettings(fragment.getActivity(), 10001);
    fragment.tracker.reportPermissionSettingClick(fragment.trackingId, fragment.indexNumber);
  }

  @Override
  public void onCancel(Dialog dialog) {
    fragment.dismissDialog();
    fragment.tracker.reportSimpleCode(fragment.trackingId, fragment.indexNumber);
  }
}
