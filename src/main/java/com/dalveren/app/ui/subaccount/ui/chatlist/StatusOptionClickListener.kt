/*
 * Handles a tap on a status option in the header's popup. It closes the popup and ignores a status
 * that is already current. Otherwise it records a status-switch tracking event and passes the new
 * status to the header's agentStatusUpdateListener. Switching to STATUS_OFFLINE first shows a
 * confirmation dialog and notifies the listener only on confirm; cancelling does nothing.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist

import android.view.View
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper
import com.dalveren.ar.R
import com.dalveren.materialdialogs.MaterialDialog

class StatusOptionClickListener(private val header: ChatListHeaderView) : View.OnClickListener {
    override fun onClick(view: View) {
        header.statusPopup?.dismiss()
        // The tag is the status constant set on the option view; a tag that is not a String makes
        // this cast throw.
        val status = view.tag as String
        if (header.currentStatus == status) {
            return
        }
        val statusData = JsonObject()
        // Tracking runs before the dialog, so a hang-up that is later cancelled is still recorded
        // as a switch.
        statusData.addProperty("account_status", SubaccountTrackingHelper.toAccountStatus(status))
        SubaccountTrackingHelper
                .trackEvent("subacc_chat",
                        "click",
                        eventName = "agent_status_switch",
                        extraData = statusData)
        if (status == ChatListHeaderView.STATUS_OFFLINE) {
            val builder = MaterialDialog.Builder(header.context)
            builder.title(R.string.sp_subaccount_hang_up_warning_title)
            builder.content(R.string.sp_subaccount_hang_up_warning)
            builder.positiveText(R.string.sp_label_confirm)
            builder.negativeText(R.string.sp_label_cancel)
            builder.positiveColor(AppKitTools.getColor(R.color.primary))
            builder.callback = object : MaterialDialog.ButtonCallback() {
                override fun onNegative(materialDialog: MaterialDialog) {
                }

                override fun onPositive(materialDialog: MaterialDialog) {
                    SubaccountTrackingHelper.sendTrackingEvent(
                            "subacc_chat",
                            "click",
                            targetType = "agent_status_hangup_confirm")
                    header.agentStatusUpdateListener?.onStatusUpdate(status)
                }
            }
            builder.show()
        } else {
            header.agentStatusUpdateListener?.onStatusUpdate(status)
        }
    }
}
