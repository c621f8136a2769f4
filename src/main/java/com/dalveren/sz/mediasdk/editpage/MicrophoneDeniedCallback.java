package com.dalveren.sz.mediasdk.editpage;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.ixtefen.android.appkit.tools.AppKitTools;

public final class MicrophoneDeniedCallback implements
    PermissionHelper.CompletionCallback {

  public final MultipleEditPageActions host;

  public MicrophoneDeniedCallback(
      MultipleEditPageActions host) {
    this.host = host;
  }

  /**
   * Shows the microphone-access toast whatever granted is. host.multipleEditPageCallback and its
   * Activity must be non-null, or this throws.
   */
  @Override
  public final void onComplete(boolean granted) {
    ToastUtils.showToast(host.multipleEditPageCallback.getActivity().getApplication(),
        AppKitTools.getString(R.string.media_sdk_toast_voiceover_microphoneaccess), 1, true);
  }

}
