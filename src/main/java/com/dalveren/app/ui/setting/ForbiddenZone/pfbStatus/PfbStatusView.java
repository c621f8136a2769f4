/*
 * Renders one PFBStatus: setStatusView writes its message and then shows one of the progress bar,
 * the tinted status image or the sync label, chosen by the item's DownloadStatus. The child views
 * and the four color ints are public fields that are assigned from outside, by the subclass, and
 * must be set before any status update.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtefen.reactpush.util.DownloadStatus;

public class PfbStatusView extends ConstraintLayout {
   public ConstraintLayout statusContainer;
   public TextView syncCompletedTextView;
   public TextView statusTextView;
   public ImageView statusImageView;
   public ProgressBar progressBar;
   public int failedColor;
   public int successColor;
   public int infoColor;
   public int defaultBackgroundColor;

   public PfbStatusView(Context context) {
      super(context);
   }

   private void setStatusImageView(PFBStatus item) {
      DownloadStatus status = item.getStatus();
      // The background is reset on every call, so only an INFO item ends with infoColor; a view
      // shown as INFO and then as SUCCESS goes back to the default color.
      this.statusContainer.setBackgroundColor(this.defaultBackgroundColor);
      if (status == DownloadStatus.SUCCESS) {
         // Visibility 8 is View.GONE and 0 is View.VISIBLE; every branch sets all three indicators
         // so nothing from an earlier status stays visible.
         this.progressBar.setVisibility(8);
         this.statusImageView.setVisibility(0);
         this.syncCompletedTextView.setVisibility(8);
         // SRC_IN tints the image's opaque pixels with the color and keeps its shape.
         this.statusImageView.setColorFilter(this.successColor, PorterDuff.Mode.SRC_IN);
      } else if (status == DownloadStatus.FAILED) {
         this.progressBar.setVisibility(8);
         this.statusImageView.setVisibility(0);
         this.syncCompletedTextView.setVisibility(8);
         this.statusImageView.setColorFilter(this.failedColor, PorterDuff.Mode.SRC_IN);
      } else if (status == DownloadStatus.INFO) {
         // INFO has no indicator: only the message and the gray background remain.
         this.statusContainer.setBackgroundColor(this.infoColor);
         this.progressBar.setVisibility(8);
         this.statusImageView.setVisibility(8);
         this.syncCompletedTextView.setVisibility(8);
      } else if (status == DownloadStatus.PROGRESS) {
         this.progressBar.setVisibility(0);
         this.statusImageView.setVisibility(8);
         this.syncCompletedTextView.setVisibility(8);
      } else {
         // Any other status, including SYNC_COMPLETE and SYNC_FAILED, reaches this branch.
         this.setSyncStatus(item);
      }

   }

   public void setStatusView(PFBStatus item) {
      this.statusTextView.setText(item.getMessage());
      this.setStatusImageView(item);
   }

   /**
    * Hides all three indicators and then shows only the sync label; a status other than the two
    * handled below shows the label with its earlier text and background unchanged.
    */
   public void setSyncStatus(PFBStatus item) {
      this.progressBar.setVisibility(8);
      this.statusImageView.setVisibility(8);
      this.syncCompletedTextView.setVisibility(8);
      this.syncCompletedTextView.setVisibility(0);
      DownloadStatus status = item.getStatus();
      if (status == DownloadStatus.SYNC_COMPLETE) {
         this.syncCompletedTextView.setBackgroundColor(this.successColor);
         this.syncCompletedTextView.setText("Success");
      } else if (status == DownloadStatus.SYNC_FAILED) {
         this.syncCompletedTextView.setBackgroundColor(this.failedColor);
         this.syncCompletedTextView.setText("Failed");
      }

   }
}
