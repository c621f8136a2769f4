/*
 * Sends the edited auto-reply to the shop-settings interactor inside a coroutine and turns the
 * result code into UI. On success it hands the new text back to the caller and closes the screen.
 * On a censored-message code it shows a terms dialog, and on any other code it shows a snackbar.
 * Progress is shown around the call. Every UI step goes through the nullable view reference and is
 * skipped when no view is attached.
 */
package com.dalveren.android.pluginchat.ui.setting.shopSetting

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.tools.BBAppResource
import com.google.android.material.snackbar.Snackbar
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.UpdateShopSettingsInteractor
import com.dalveren.android.pluginchat.showConfirmDialog
import com.dalveren.android.pluginchat.show
import com.dalveren.android.pluginchat.ui.base.WeakPresenter
import com.dalveren.ar.R
import com.dalveren.protocol.action.Errcode
import kotlinx.coroutines.launch

class SetAutoReplyPresenter internal constructor(val autoReplySettingInteractor: UpdateShopSettingsInteractor) : WeakPresenter<SetAutoReplyView>() {

    fun sendSettings(targetString: String) {
        scope.launch {
            view?.progress?.showProgress()
            // The reply text goes in as the second argument and the other two as null.
            val result = autoReplySettingInteractor.execute(null, targetString, null)
            view?.progress?.hideProgress()
            val errCode = result.code
            when (errCode) {
                // Code 0 is treated as success.
                0 -> view?.apply {
                    val newString = autoReply.text.toString()
                    // Even on success, nothing is returned and the screen stays open when the
                    // field now equals the old text or is empty. The field is read again here
                    // instead of reusing targetString.
                    if (oldString == newString || TextUtils.isEmpty(newString)) {
                        return@apply
                    }
                    activity.setResult(
                        Activity.RESULT_OK, Intent().run {
                            // The caller reads the saved reply under the "AUTO_REPLY" key.
                            putExtra("AUTO_REPLY", autoReply.text.toString())
                        }
                    )
                    activity.finish()
                }
                Errcode.MESSAGE_CENSORED.value -> view?.run {
                    context.showConfirmDialog(
                        BBAppResource.string(R.string.sp_label_message_auto_reply_violate_t_and_c),
                        BBAppResource.string(R.string.sp_label_learn_more)  , BBAppResource.string(R.string.sp_label_ok)  ,ShopSettingDialogListener(this)
                    )
                }
                else -> {
                    // A non-empty server message wins. Otherwise -100 maps to the network-error
                    // string and any other code to unknown error, so code 5 with an empty message
                    // shows the unknown-error text.
                    val errorHint = result.run {
                        if(!TextUtils.isEmpty(message))
                            message
                        else
                            when(errCode) {
                                -100 -> BBAppResource.string(R.string.sp_network_error)
                                else -> BBAppResource.string(R.string.sp_unknown_error)
                            }
                    }
                    view?.apply {
                        show(errorHint.orEmpty(), Snackbar.LENGTH_SHORT)
                    }
                }
            }
        }
    }
}
