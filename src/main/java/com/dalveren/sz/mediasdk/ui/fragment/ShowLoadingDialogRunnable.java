/*
 * Shows the album picker's loading dialog, creating it on the first run and reusing the instance
 * stored on the fragment afterwards.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.ui.view.dialog.LoadingDialog;

public final class ShowLoadingDialogRunnable implements Runnable {
  public final AlbumPickerFragment fragment;

  @Override
  public final void run() {
    if (fragment.progressDialog == null) {
      fragment.progressDialog = new LoadingDialog(fragment.getContext());
    }
    fragment.progressDialog.showLoading();
  }

  public ShowLoadingDialogRunnable(AlbumPickerFragment fragment) {
    this.fragment = fragment;
  }
}
