/*
 * A full-screen loading indicator: a dialog that neither a back press nor an outside touch can
 * cancel. Code must end it explicitly with dismissLoading. Both showing and dismissing are skipped
 * when MediaUtils.isActivityInvalid reports the stored context invalid.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class LoadingDialog {

    public Context context;
    public Dialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.MediaSDKLoadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.media_sdk_loading_layout);
    }

    /**
     * Showing twice is ignored because of the isShowing check. An exception from show is logged
     * and swallowed.
     */
    public void showLoading() {
        if (dialog != null) {
            if (!MediaUtils.isActivityInvalid(context)) {
                if (!dialog.isShowing()) {
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        MediaUtils.logException(e, "showLoadingDialog error");
                    }
                }
            }
        }
    }

    public void dismissLoading() {
        if (MediaUtils.isActivityInvalid(context)) return;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
