/*
 * Dialog callback for the auto-reply settings view: confirming opens the community rules URL
 * through the view's navigator, passing a localized string resource with it, while cancelling does
 * nothing.
 */
package com.dalveren.android.pluginchat.ui.setting.shopSetting;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.android.pluginchat.constant.CommunityRulesConstants;
import com.dalveren.android.pluginchat.ui.dialog.ConfirmCallback;
import com.dalveren.ar.R;

public final class ShopSettingDialogListener implements ConfirmCallback {
    public final SetAutoReplyView page;

    public ShopSettingDialogListener(SetAutoReplyView page) {
        this.page = page;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        page.getNavigator().openWebPage(CommunityRulesConstants.communityRulesUrl, AppKitTools.getString(R.string.sp_community_rule));
    }
}
