/*
 * Handles taps on a chat angbao transfer bubble. Action 0 tracks the tap and opens the transfer
 * detail. Action 1 marks the message as loading, shows an updating status and requests fresh
 * details over the network.
 */
package unnamed

import android.view.View
import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetails
import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetailsQuery
import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetailsRequest
import com.dalveren.plugins.chat.angbao.network.AngbaoDetailsLoader
import com.dalveren.plugins.chat.angbao.network.DetailsResponseCallback
import com.dalveren.plugins.chat.angbao.store.AngbaoStore
import com.dalveren.plugins.chat.angbao.ui.AngbaoDetailsCallback
import com.dalveren.plugins.chat.angbao.ui.AngbaoTransferView
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAngbao
import com.dalveren.sdk.modules.chat.SdkMessage

class ChatAngbaoClickListener : View.OnClickListener {
    val action : Int
    val data : Any
    /**
     * The roles of target and presenter depend on the action: for 0, presenter is the bubble view
     * and target the details; for 1, target is the bubble view and presenter the message.
     */
    val target : Any
    val presenter : Any

    constructor(action : Int, target : Any, presenter : Any, data : Any) : super()  {
        this.action = action
        this.target = target
        this.presenter = presenter
        this.data = data
    }

    override fun onClick(v : View?){
        when (action) {
            0 -> {
                val bubbleView = presenter as AngbaoTransferView
                bubbleView.trackBubbleClick(((data as ChatMsgAngbao).amount), ((target as ChatAngbaoDetails).angbaoStatus))
                (presenter as AngbaoTransferView).openTransferDetail(((data as ChatMsgAngbao).angbao_id), ((target as ChatAngbaoDetails).angbaoStatus))
            }
            1 -> {
                val bubbleView = target as AngbaoTransferView
                val msgId = (presenter as SdkMessage).messageId
                val angbaoInfo = data as ChatMsgAngbao

                // The loading flag is keyed by message id and set before the request starts, and
                // DetailsResponseCallback receives the same id.
                AngbaoStore.setLoading(msgId, true)
                bubbleView.showUpdatingStatus(angbaoInfo)

                val callback = AngbaoDetailsCallback(bubbleView)
                AngbaoStore.setLoading(msgId, true)
                AngbaoDetailsLoader.api
                        .getAngbaoDetails(ChatAngbaoDetailsRequest(listOf(ChatAngbaoDetailsQuery(msgId.toString()))))
                        .enqueue(DetailsResponseCallback(msgId, callback))
            }
            else -> throw NullPointerException()
        }
    }
}
