package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

/**
 * Shows the low-resolution library toast using the album page's context. Uses the warning toast
 * and, unlike the album picker toast tasks, closes no dialog.
 */
public final class LowResolutionToastTask implements Runnable {
  public final MediaAlbumBaseFragment fragment;

  @Override
  public final void run() {
    ToastUtils.showToast(fragment.getContext(), R.string.media_sdk_toast_library_low_resolution);
  }

  public LowResolutionToastTask(MediaAlbumBaseFragment fragment) {
    this.fragment = fragment;
  }
}
