/*
 * Dialog callback whose action calls the view's onShow and then posts a PerformBlockUserInteractor
 * request for the stored user id. onConfirm does nothing, and the positive and negative buttons
 * are routed through DialogCallbackHelper.
 */
package com.dalveren.app.ui.chat2.block;

import com.dalveren.app.domain.interactor.chat.PerformBlockUserInteractor;
import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.app.ui.dialog.DialogCallbackHelper;
import com.dalveren.materialdialogs.MaterialDialog;

public class BlockChatDialogListener implements DialogCallback {

    public final ChatBlockController controller;
    public final long userId;


    public BlockChatDialogListener(ChatBlockController controller, long userId) {
        this.controller = controller;
        this.userId = userId;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onAction() {
        controller.getView().onShow();
        // The request pairs the user id with a true flag and goes to the controller's
        // unblockInteractorCallback, not to its blockUserInteractor.
        controller.unblockInteractorCallback.post2(new PerformBlockUserInteractor.Data(userId, true));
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
