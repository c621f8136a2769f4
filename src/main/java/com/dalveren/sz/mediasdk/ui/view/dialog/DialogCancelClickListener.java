/*
 * Forwards a click on the cancel button to the owning CommonDialog's callback as onCancel with the
 * stored dialog; it does nothing while no callback is set.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.view.View;

public class DialogCancelClickListener implements View.OnClickListener {

    public final CommonDialog commonDialog;
    public final Dialog dialog;

    public DialogCancelClickListener(CommonDialog commonDialog, Dialog dialog) {
        this.commonDialog = commonDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (commonDialog.callback != null) {
            commonDialog.callback.onCancel(dialog);
        }
    }

}
