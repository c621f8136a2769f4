/*
 * Pushes a progress value to the activity's loading dialog, raising any value under 60 to 60.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.ui.view.dialog.ProgressDialog2;

public class ProgressUpdateRunnable implements Runnable {
    public final SSZMediaActivityCallback host;
    public final int progress;

    public ProgressUpdateRunnable(SSZMediaActivityCallback host, int progress) {
        this.host = host;
        this.progress = progress;
    }

    @Override
    public void run() {
        ProgressDialog2 progressDialog2 = this.host.activity.loadingDialog;
        if (progressDialog2 != null) {
            // The floor keeps the dialog from going below 60, e.g. 30 is shown as 60 and 75 stays
            // 75.
            if (progress >= 60) {
                progressDialog2.setProgress(progress);
            } else {
                progressDialog2.setProgress(60);
            }
        }
    }
}
