/*
 * Runnable that shows the template human-body toast on the album picker's context when run.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class HumanBodyToastRunnable implements Runnable {
   public final AlbumPickerFragment fragment;

   @Override
   public final void run() {
      AlbumPickerFragment pickerFragment = this.fragment;
      ToastUtils.showToast(pickerFragment.getContext(), R.string.media_sdk_toast_template_humanbody);
   }

   public HumanBodyToastRunnable(AlbumPickerFragment fragment) {
      this.fragment = fragment;
   }
}
