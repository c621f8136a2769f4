/*
 * Confirm dialog callback for the shortcut edit view: confirming opens the community rules page
 * with its localized title through the view's messageHelper, and cancelling does nothing.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import com.dalveren.android.pluginchat.constant.CommunityRulesConstants;
import com.dalveren.android.pluginchat.ui.dialog.ConfirmCallback;
import com.dalveren.ar.R;

public class ShortcutEditDialogCallback implements ConfirmCallback {
    public final MessageShortcutEditView editView;

    @Override
    public void onCancel() {
    }

    public ShortcutEditDialogCallback(MessageShortcutEditView messageShortcutEditView) {
        this.editView = messageShortcutEditView;
    }

    @Override
    public void onConfirm() {
        // Uses the edit view's navigator, so messageHelper must be set by the time the user
        // confirms.
        this.editView.messageHelper.openWebPage(CommunityRulesConstants.communityRulesUrl,
                com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.sp_community_rule));
    }
}
