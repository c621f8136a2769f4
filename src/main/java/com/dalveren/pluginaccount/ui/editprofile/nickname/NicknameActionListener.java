/*
 * Adapts a confirm/cancel dialog to a nickname-editing activity. Cancelling ends that activity
 * through finishWithCancel, while confirming does nothing here.
 */
package com.dalveren.pluginaccount.ui.editprofile.nickname;

import com.dalveren.pluginaccount.util.DialogUtil;

public final class NicknameActionListener implements DialogUtil.DialogCallback {
    public final EditNicknameActivity activity;

    public NicknameActionListener(EditNicknameActivity editNicknameActivity) {
        this.activity = editNicknameActivity;
    }

    @Override // com.dalveren.pluginaccount.util.DialogUtil.DialogCallback
    public void onCancel() {
        // The activity is held from construction, so this acts on whichever activity created the
        // listener.
        this.activity.finishWithCancel();
    }

    @Override // com.dalveren.pluginaccount.util.DialogUtil.DialogCallback
    public void onConfirm() {
    }
}
