/*
 * Closes the album picker's progress dialog and then shows the humanhead-unfit template toast
 * using the picker's context, so the message replaces the loading state.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class HumanHeadUnfitToastTask implements Runnable {
  public final AlbumPickerFragment presenter;

  @Override
  public final void run() {
    AlbumPickerFragment presenter = this.presenter;
    presenter.dismissProgressDialog();
    ToastUtils.showToast(presenter.getContext(), R.string.media_sdk_toast_template_humanhead_unfit);
  }

  public HumanHeadUnfitToastTask(AlbumPickerFragment presenter) {
    this.presenter = presenter;
  }
}
