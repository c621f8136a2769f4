package unnamed

import android.view.View
import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetails
import com.dalveren.plugins.chat.cointransfer.network.CoinTransferFetcher
import com.dalveren.plugins.chat.cointransfer.store.CoinTransferStore
import com.dalveren.plugins.chat.cointransfer.ui.CoinTransferView
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCoinTransfer
import com.dalveren.sdk.modules.chat.SdkMessage

/**
 * Clicks on a coin transfer bubble, the same two cases as ChatAngbaoClickListener: code 0 gets
 * (details, bubble, transfer) and opens the transfer's detail page with the status of the
 * details; code 1 gets (bubble, message, transfer) for a bubble whose details failed to load, and
 * fetches them again.
 */
class CoinTransferClickListener(
    private val code: Int,
    private val first: Any,
    private val second: Any,
    private val transfer: ChatMsgCoinTransfer
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (code) {
            0 -> {
                val details = first as ChatGetCoinTransferDetails
                val bubbleView = second as CoinTransferView
                bubbleView.trackBubbleClick(transfer.amount!!, details.transactionStatus)
                bubbleView.openCoinDetails(transfer.transaction_id!!, details.transactionStatus)
            }
            1 -> {
                val bubbleView = first as CoinTransferView
                val messageId = (second as SdkMessage).messageId
                // Marked updating before it is queued, as onShow does, so a bind in between shows
                // the updating status instead of queueing again.
                CoinTransferStore.instance.setUpdating(messageId, true)
                bubbleView.showUpdatingStatus(transfer)
                CoinTransferFetcher.batcher.enqueue(messageId)
            }
            else -> throw NullPointerException()
        }
    }
}
