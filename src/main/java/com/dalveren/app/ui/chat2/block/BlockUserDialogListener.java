/*
 * Dialog callback that blocks one user: onAction sets the controller's BlockUserInteractor to the
 * stored id with a blocked flag of true, then executes it. onConfirm does nothing.
 */
package com.dalveren.app.ui.chat2.block;

import com.dalveren.app.domain.interactor.BlockUserInteractor;
import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.app.ui.dialog.DialogCallbackHelper;
import com.dalveren.materialdialogs.MaterialDialog;

public class BlockUserDialogListener implements DialogCallback {

    public final ChatBlockController controller;
    public final long userId;


    public BlockUserDialogListener(ChatBlockController controller, long userId) {
        this.controller = controller;
        this.userId = userId;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onAction() {
        // Without an interactor the action is skipped, and onShow is not called either.
        if (controller.getBlockUserInteractor() != null) {
            controller.getView().onShow();
            BlockUserInteractor interactor = controller.getBlockUserInteractor();
            // Both setters run before execute; the unblock dialog configures the interactor from
            // the same getter with the flag set to false.
            interactor.setUserId(userId);
            interactor.setBlocked(true);
            interactor.execute();
        }
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        DialogCallbackHelper.invokePositive(this, dialog);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        DialogCallbackHelper.invokeNegative(this, dialog);
    }
}
