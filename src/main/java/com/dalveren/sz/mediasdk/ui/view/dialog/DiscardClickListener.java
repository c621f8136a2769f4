/*
 * Forwards a click on the discard button to the owning CommonDialog's callback as onDiscard with
 * the stored dialog; it does nothing while no callback is set.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.view.View;

public class DiscardClickListener implements View.OnClickListener {

    public final CommonDialog commonDialog;
    public final Dialog dialog;

    public DiscardClickListener(CommonDialog commonDialog, Dialog dialog) {
        this.commonDialog = commonDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (commonDialog.callback != null) {
            commonDialog.callback.onDiscard(dialog);
        }
    }

}
