/*
 * Answers the two CommonDialog buttons for a MediaPickEditViewManager. Discard shows loading,
 * reports the local save, starts compressing the file list and logs the stored position. Cancel
 * only logs. Both pass getCurrentPosition() + 1, a 1-based index, so page 0 is reported as 1.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.app.Dialog;

import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog;

public class DialogCallback implements CommonDialog.CommonDialogCallback {
  public final MediaPickEditViewManager manager;
  public final int position;

  public DialogCallback(MediaPickEditViewManager mediaPickEditViewManager, int position) {
    this.manager = mediaPickEditViewManager;
    this.position = position;
  }

  @Override
  public void onDiscard(Dialog dialog) {
    manager.editView.setLoading(true);
    this.manager.reportSaveLocal();
    this.manager.compressFileList();
    this.manager.tracker.reportIntPairD(this.manager.jobId, this.position, this.manager.getCurrentPosition() + 1);
  }

  @Override
  public void onCancel(Dialog dialog) {
    this.manager.tracker.reportRoundEvent(this.manager.jobId, this.manager.getCurrentPosition() + 1);
  }
}
