/*
 * A modal progress dialog built around a ProgressWheel that neither a back press nor an outside
 * touch can cancel. ProgressListener2 turns the wheel's progress updates into a percentage label
 * and dismisses the dialog once it reads 100%. showProgress sets the wheel and shows the dialog,
 * and completeProgress drives it to the end. Showing and dismissing are skipped when
 * MediaUtils.isActivityInvalid reports the context invalid.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.lang.ref.WeakReference;

public class ProgressDialog {

    /**
     * Holds the dialog weakly so the wheel's callback does not hold a strong reference to it;
     * updates are dropped once it has been collected.
     */
    public static class ProgressListener2 implements ProgressWheel.ProgressCallback {

        public WeakReference<ProgressDialog> dialogRef;

        public ProgressListener2(ProgressDialog progressDialog) {
            dialogRef = new WeakReference<>(progressDialog);
        }

        @Override
        public void onProgressUpdate(float progress) {
            if (dialogRef.get() != null) {
                // Progress is a fraction: 0.456 becomes 46 and is shown as "46%". Rounding means
                // 0.995 already reaches 100.
                int intProgress = Math.round(progress * 100);
                String progressText = intProgress + "%";
                dialogRef.get().progressNumber.setText(progressText);
                // Reaching 100% closes the dialog, so completeProgress dismisses it once the wheel
                // reports full progress.
                if (intProgress == 100) {
                    dialogRef.get().dismissIfShowing();
                }
            }
        }
    }


    public ProgressWheel progressWheel;
    public Dialog dialog;
    public TextView progressNumber;
    public final Context context;

    public ProgressDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.MediaSDKLoadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.media_sdk_progress_dialog);

        progressWheel = dialog.findViewById(R.id.progress_wheel);
        progressWheel.setLinearProgress(true);
        progressNumber = dialog.findViewById(R.id.progress_number);
        TextView proceeding = dialog.findViewById(R.id.proceeding);
        proceeding.setText(String.format("%s...", com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_proceeding)));

        // The callback is registered last, after progressNumber is assigned, because it writes to
        // that view.
        progressWheel.setCallback(new ProgressListener2(this));
    }

    /**
     * Sets the wheel to full; the 100% update then triggers dismissal through ProgressListener2.
     */
    public void completeProgress() {
        progressWheel.setProgress(1F);
    }

    public void dismissIfShowing() {
        if (MediaUtils.isActivityInvalid(context)) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The wheel is set up before show, so the first frame already shows the requested progress.
     * There is no isShowing check, and an exception from any step is logged and swallowed.
     */
    public void showProgress(float instantProgress, float progress, float spinSpeed) {
        if (dialog != null) {
            if (!MediaUtils.isActivityInvalid(context)) {
                try {
                    progressWheel.setInstantProgress(instantProgress);
                    progressWheel.setProgress(progress);
                    progressWheel.setSpinSpeed(spinSpeed);
                    dialog.show();
                } catch (Exception e) {
                    MediaUtils.logException(e, "show ProgressDialog error");
                }
            }
        }
    }

}
