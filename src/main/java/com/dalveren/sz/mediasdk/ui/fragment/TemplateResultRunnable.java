/*
 * Finishes the template preprocessing step on the album picker. The progress dialog is completed
 * and dismissed first. On success, the template preview opens with params built now. On failure, a
 * toast appears and a processor may be released based on the error code.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.SSZTemplatePreviewParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplatePreviewActivity;
import com.dalveren.sz.videoengine.graphicprocess.ChildProcessor;
import com.dalveren.sz.videoengine.graphicprocess.SwapFaceProcessor;

public final class TemplateResultRunnable implements Runnable {
  public final AlbumPickerFragment fragment;
  public final boolean success;
  public final int errorCode;

  @Override
  public final void run() {
    // The dialog closes before the branch, so it closes on both outcomes; tipDialog must already
    // exist when this runs.
    fragment.tipDialog.completeProgress();
    fragment.tipDialog.dismissIfShowing();
    if (success) {
      fragment.tipDialog.completeProgress();
      fragment.tipDialog.dismissIfShowing();
      // Params are built at run time, so they reflect the slot state after preprocessing.
      SSZTemplatePreviewParams params = fragment.buildPreviewParams();
      SSZMediaTemplatePreviewActivity.start(fragment.getActivity(), params, fragment.globalConfig, null,
          fragment.templateId, "SSZMediaTemplateAlbumFragment");
    } else {
      fragment.showToast(com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_Template_failed_toast));
      // Releases the processor PreProcessTask used: 5 face swap, 6 child detection; other failure
      // codes only show the toast.
      if (errorCode == 5) {
        SwapFaceProcessor.preRelease();
      } else if (errorCode == 6) {
        ChildProcessor.releaseChildRender();
      }
    }
  }

  public TemplateResultRunnable(AlbumPickerFragment fragment, boolean success, int errorCode) {
    this.fragment = fragment;
    this.success = success;
    this.errorCode = errorCode;
  }
}
