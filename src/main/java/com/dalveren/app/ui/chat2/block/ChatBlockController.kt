/*
 * Drives the block and unblock actions of a chat screen through a BlockView. blockUser and the
 * unblock dialog both call view.onShow and then post a request to an interactor. showBlockError
 * later calls view.onHide and reports the failure. Each request's result arrives outside this
 * class.
 */
package com.dalveren.app.ui.chat2.block

import android.content.Context
import android.text.TextUtils
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.domain.interactor.BlockUserInteractor
import com.dalveren.app.domain.interactor.chat.PerformBlockAdsInteractor
import com.dalveren.app.domain.interactor.chat.PerformBlockUserInteractor
import com.dalveren.app.network.http.data.chat.BlockBroadcastReason
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.base.ActionCallbacks
import com.dalveren.app.ui.dialog.DialogCallback
import com.dalveren.ar.R

open class ChatBlockController(
    val context: Context,
    val view: BlockView,
    val blockInteractorCallback: PerformBlockAdsInteractor,
    val blockUserInteractor: BlockUserInteractor?,
) {
    /**
     * Assigned only in the secondary constructor. showUnblockDialog reads it, so a controller
     * built with the primary constructor must have it set before the dialog action runs.
     */
    lateinit var unblockInteractorCallback: PerformBlockUserInteractor


    /**
     * Delegates with blockUserInteractor set to null, then stores the unblock interactor.
     */
    constructor(
        context: Context,
        view: BlockView,
        blockInteractorCallback: PerformBlockAdsInteractor,
        unblockInteractorCallback: PerformBlockUserInteractor,
    ) : this(
        context,
        view,
        blockInteractorCallback,
        blockUserInteractor = null
    ) {
        this.unblockInteractorCallback = unblockInteractorCallback
    }

    fun blockUser(
        shopId: Long,
        isBlock: Boolean,
        itemId: String?,
        reason: List<BlockBroadcastReason>,
        duration: Int?
    ) {
        // Progress stays visible until showBlockError calls onHide.
        view.onShow()
        // All arguments, including a null itemId or duration, are passed through unchanged in one
        // request object.
        blockInteractorCallback.post2(
            PerformBlockAdsInteractor.Data(
                shopId,
                isBlock,
                itemId,
                reason,
                duration
            )
        )
    }

    fun showBlockError(data: ResponseCommonData) {
        var message = data.errorMessage
        // TextUtils.isEmpty is true for both null and "", so local text replaces the server text
        // only when the server sent nothing usable.
        if (TextUtils.isEmpty(message)) {
            message = when (data.errorCode) {
                -100 -> AppKitTools.getString(R.string.sp_network_error)
                27100008 -> AppKitTools.getString(R.string.sp_chat_error_blockuser_has_pending_order)
                else -> AppKitTools.getString(R.string.sp_unknown_error)
            }
        }
        view.onHide()
        // These error codes are shown in a dialog, all others as a toast
        if (data.errorCode == 27100008 || data.errorCode == 2) {
            view.showMessageDialog(message)
        } else {
            view.showInfoToast(message)
        }
    }

    fun showUnblockDialog(shopId: Long, name: String) {
        val title = AppKitTools.getFormattedString(R.string.sp_unblock_user_x, name)
        val message = AppKitTools.getFormattedString(R.string.sp_unblock_user_content2, name)
        // Only onAction does work: it shows progress and posts an unblock request with false as
        // its second value. onConfirm does nothing.
        AppUtils.createDialogWithOptions(
            context, title, message, AppKitTools.getString(R.string.sp_unblock_user2),
            AppKitTools.getString(R.string.sp_label_cancel), true,
            object : DialogCallback {
                override fun onAction() {
                    view.onShow()
                    unblockInteractorCallback.post2(PerformBlockUserInteractor.Data(shopId, false))

                }

                override fun onConfirm() {}
            }).show()
    }

    /**
     * onShow and onHide come from ActionCallbacks.
     */
    interface BlockView : ActionCallbacks {
        fun showMessageDialog(message: String?)
        fun showInfoToast(message: String?)
    }
}
