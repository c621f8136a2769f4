/*
 * Handles the two buttons of the discard-changes dialog on the effects page. Discarding posts the
 * activity's current effect list on the EventBus, wrapped with a false flag, and then finishes the
 * activity. Cancelling only logs and leaves the page open.
 */
package com.dalveren.sz.mediasdk.effects;

import android.app.Dialog;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

public class DiscardDialogListener implements CommonDialog.CommonDialogCallback {
    public final SSZTransitionEffectsActivity activity;

    public DiscardDialogListener(SSZTransitionEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDiscard(Dialog dialog) {
        MediaUtils.logInfo("SSZTransitionEffectsActivity", "finish : confirm discard changes");
        EffectDataGroup data = new EffectDataGroup(activity.effectList, false);
        EventBus.getDefault().post(data);
        activity.finish();
    }

    @Override
    public void onCancel(Dialog dialog) {
        MediaUtils.logInfo("SSZTransitionEffectsActivity", "cancel discard changes");
    }
}
