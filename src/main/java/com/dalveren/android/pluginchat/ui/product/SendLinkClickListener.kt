/*
 * On click, sends the current selection to the chat. It puts every selected item into
 * SendProductData, turns that into a JSON object, wraps it in a ChatMessageEnvelope and forwards
 * it through the view's navigator.
 */
package com.dalveren.android.pluginchat.ui.product

import android.view.View
import com.dalveren.android.pluginchat.util.GsonUtils
import com.dalveren.plugins.chatinterface.ChatMessageEnvelope
import com.dalveren.plugins.chatinterface.SendProductData

class SendLinkClickListener (private val productSelectionView: ProductSelectionView, private val itemCount : Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // itemCount is fixed when the listener is built, so a listener made with 0 ignores clicks.
        if(itemCount <= 0){
            return
        }
        // The items sent come from the live selection map, not from itemCount.
        val items = productSelectionView.chatProductSelectManager.items.values.toList()
        val data = GsonUtils.gson.toJsonTree(SendProductData(items)).asJsonObject
        // Message type 0 sends the selected products
        productSelectionView.navigator.forwardData(GsonUtils.gson.toJsonTree(ChatMessageEnvelope(0, data)).asJsonObject)
    }
}
