/*
 * Dialog callback for blocking a broadcast sender; it keeps the block controller, the tracker and
 * the user id. onPositive and onNegative hand this listener and the dialog to
 * DialogCallbackHelper.
 */
package com.dalveren.app.ui.chat2.block;

import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.chat2.BlockBroadcastTracker;
import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.app.ui.dialog.DialogCallbackHelper;
import com.dalveren.materialdialogs.MaterialDialog;

public class BlockBroadcastDialogListener implements DialogCallback {

    public final ChatBlockController controller;
    public final BlockBroadcastTracker tracker;
    public final long userId;

    public BlockBroadcastDialogListener(ChatBlockController controller, BlockBroadcastTracker tracker, long userId) {
        this.controller = controller;
        this.tracker = tracker;
        this.userId = userId;
    }

    @Override
    public void onConfirm() {
        BlockBroadcastTracker tracker = this.tracker;
        // onConfirm only records a click on the cancel button in the block_broadcast context, with
        // data built from the last message; it blocks nothing.
        tracker.getBiTrackerV3().trackClick("cancel_button", "block_broadcast", tracker.buildLastMessageData());
    }

    @Override
    public void onAction() {
        tracker.trackBlockBroadcastClick(true);
        // Tracking runs before the block request, which sends the user id followed by false, null,
        // an empty Kotlin list and null.
        controller.blockUser(userId, false, null, kotlin.collections.CollectionsKt.emptyList(), null);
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
