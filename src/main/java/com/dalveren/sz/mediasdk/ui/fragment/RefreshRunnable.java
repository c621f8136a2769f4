/*
 * Runnable that dismisses the album picker's progress dialog when run.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

public final class RefreshRunnable implements Runnable {
   public final AlbumPickerFragment fragment;

   @Override
   public final void run() {
      AlbumPickerFragment pickerFragment = this.fragment;
      String tag = AlbumPickerFragment.TAG;
      pickerFragment.dismissProgressDialog();
   }

   public RefreshRunnable(AlbumPickerFragment fragment) {
      this.fragment = fragment;
   }
}
