/*
 * Handles the two outcomes of the reset dialog for an MmcBeautyView2: onDiscard may reset the
 * beauty settings and always shows a reset toast, while onCancel does nothing.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.view;

import android.app.Dialog;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog;

public class ResetDialogListener implements CommonDialog.CommonDialogCallback {
  public final MmcBeautyView2 owner;

  public ResetDialogListener(final MmcBeautyView2 owner) {
    this.owner = owner;
  }

  @Override public void onDiscard(Dialog dialog) {
    // Resets only when the pager has an adapter and the current page's item type is not -1, but
    // the toast below shows in every case.
    if (null != owner.pagerAdapter
        && owner.pagerAdapter.getItemType(owner.viewPager.getCurrentItem()) != -1) {
      owner.resetBeauty(true);
    }
    ToastUtils.showToast(owner.getContext(),
        AppKitTools.getString(R.string.media_sdk_reset_toast),
        R.drawable.media_sdk_ic_warn, 36, 36);
  }

  @Override public void onCancel(Dialog dialog) {

  }
}
