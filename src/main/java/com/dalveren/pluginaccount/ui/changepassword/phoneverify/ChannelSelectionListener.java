/*
 * Dialog callback for the channel choice in PhoneVerifyActivity: cancelling requests an OTP with
 * the activity's phone number, device id, scenario and country code, while confirming hands the
 * selected items to the account facade.
 */
package com.dalveren.pluginaccount.ui.changepassword.phoneverify;

import com.dalveren.pluginaccount.util.DialogUtil;
import kotlin.collections.CollectionsKt;
import com.dalveren.plugins.accountfacade.AccountFacadeHandler;

import java.util.List;


public final class ChannelSelectionListener implements DialogUtil.DialogCallback {
    public final PhoneVerifyActivity activity;
    /**
     * toIntArray in onConfirm unboxes each element, so each must be a non-null Integer; for
     * example, [1, 3] becomes int[]{1, 3}.
     */
    public final List selectedItems;

    public ChannelSelectionListener(PhoneVerifyActivity phoneVerifyActivity, List list) {
        this.activity = phoneVerifyActivity;
        this.selectedItems = list;
    }

    @Override // com.dalveren.pluginaccount.util.DialogUtil.DialogCallback
    public void onCancel() {
        Number number = this.activity.getCountryCode();
        // With no country code, no OTP is requested and cancel has no effect.
        if (number != null) {
            // The code arrives as a Number and is narrowed to int, so a Long or Double value is
            // cut down to an int.
            int intValue = number.intValue();
            PhoneVerifyPresenter presenter = this.activity.getPresenter();
            PhoneVerifyActivity phoneVerifyActivity = this.activity;
            presenter.requestOtpWithCode(phoneVerifyActivity.getPhoneNumber(), phoneVerifyActivity.getDeviceId(), phoneVerifyActivity.getScenario(), intValue, false, 3);
        }
    }

    @Override // com.dalveren.pluginaccount.util.DialogUtil.DialogCallback
    public void onConfirm() {
        // A null list makes confirm do nothing; otherwise the list is copied and passed
        // with the tracking scenario to the account facade.
        if (this.selectedItems != null) {
            AccountFacadeHandler accountFacade = this.activity.getIAccountPluginMainApp();
            PhoneVerifyActivity phoneVerifyActivity = this.activity;
            accountFacade.onPermissionsResult(phoneVerifyActivity, phoneVerifyActivity.getPhoneNumber(), CollectionsKt.toIntArray(this.selectedItems), this.activity.getTracker().getScenario());
        }
    }
}
