/*
 * Activity subclass that reads its launch extras into fields, routes activity results back into
 * the chat view, and sends view-change notifications through its own notifier. onCreate reads the
 * extras before the base onCreate runs. It also swaps in viewHelper for that span, so listeners
 * registered during creation go to it. Each override of setContentView notifies viewHelper once
 * the new content is in place. setIntent reads the extras again.
 */
package com.dalveren.app.ui.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.sdk.chat.ChatMessageHandler
import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedNotifier
import org.json.JSONObject

class ChatActivity_ : ChatActivity(), HasViews {

    val viewHelper: OnViewChangedNotifier = OnViewChangedNotifier()
    override fun <T : View?> internalFindViewById(resId: Int): T {
        return findViewById<View>(resId) as T
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes not listed here get only the base class handling above.
        when (requestCode) {
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // data!! throws if an OK result arrives without an intent, while a missing
                    // image list just skips the send.
                    val imgList = data!!.getStringArrayListExtra("add_product_image_uri_list")
                    if (imgList != null) {
                        val chatListener = chatView.listener
                        // reportChatEvent runs before the images are handed to the send interactor.
                        chatListener.reportChatEvent()
                        // The images go out under the listener's current conversation, seller,
                        // pending intention, source and quote message, with the flag argument
                        // fixed to true.
                        chatListener.sendImageInteractor.sendImages(
                            chatListener.conversationId,
                            chatListener.sellerId,
                            ChatIntention(chatListener.pendingIntention),
                            imgList,
                            chatListener.source,
                            chatListener.featureEnabled,
                            true,
                            chatListener.data.quoteMsg
                        )
                    }
                }
            }
            331 -> {
                // Runs for any result code, including a cancelled result.
                manager.flushPendingUserId()
            }
            6271 -> {
                // Only an OK result with an order already loaded does anything here.
                if (resultCode == Activity.RESULT_OK && orderDetail != null) {
                    // A forChatbot result returns the shop and order ids as JSON to the stored
                    // callback instead of posting an order message.
                    if (data != null && data.getBooleanExtra("forChatbot", false)) {
                        try {
                            val jsonObject = JSONObject()
                            jsonObject.put("shopId", orderDetail!!.shopId)
                            jsonObject.put("orderId", orderDetail!!.orderId)
                            // get() may yield null; in that case nothing is invoked, but the
                            // callback is still cleared.
                            ChatMessageHandler.jsonCallback?.get()?.let {
                                it.invoke(jsonObject)
                            }
                            // Clearing after the call makes the callback one-shot, so a second
                            // result finds nothing to invoke.
                            ChatMessageHandler.jsonCallback = null
                        } catch (e: java.lang.Exception) {
                            Logger2.d(e)
                        }
                    } else {
                        // Otherwise the order is sent as a chat message and the input bar is
                        // reset.
                        chatView.listener.sendOrderMessage(orderDetail)
                        chatView.inputBar.reset()
                    }
                }
            }
            406 -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper)
        // Extras are read before super.onCreate so the base setup already sees conversationId,
        // intention and the other fields.
        restoreExtras()
        super.onCreate(savedInstanceState)
        // Restoring the previous notifier ends the span in which registrations go to viewHelper.
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        viewHelper.notifyViewChanged(this)
    }

    /**
     * Each field is set only when its key is present, so a missing extra leaves the field's
     * current value, which matters when setIntent re-reads a newer intent.
     */
    fun restoreExtras() {
        intent.extras?.let {
            if (it.containsKey("toUserId")) {
                conversationId = it.getLong("toUserId")
            }
            if (it.containsKey("entryPoint")) {
                sourceType = it.getInt("entryPoint")
            }
            if (it.containsKey("intention")) {
                // A key that is present with a null value sets the field to null rather than
                // keeping the old value.
                intention = it.getParcelable("intention")
            }
            if (it.containsKey("autoSend")) {
                pendingAutoSend = it.getBoolean("autoSend")
            }
            if (it.containsKey("jumpType")) {
                jumpTarget = it.getParcelable<JumpTarget>("jumpType")
            }
            if (it.containsKey("highlightKeywordMessage")) {
                sourceText = it.getString("highlightKeywordMessage")
            }
            if (it.containsKey("shouldUseFriendUsername")) {
                fromPush = it.getBoolean("shouldUseFriendUsername")
            }
            if (it.containsKey("pubId")) {
                extraParamA = it.getString("pubId")
            }
            if (it.containsKey("pubContextId")) {
                extraParamB = it.getString("pubContextId")
            }
            if (it.containsKey("fromPN")) {
                openedFromList = it.getBoolean("fromPN")
            }
        }
    }

    override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        // Re-reading after super.setIntent makes the fields follow the new intent, while earlier
        // values remain for keys it lacks.
        restoreExtras()
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        viewHelper.notifyViewChanged(this)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        viewHelper.notifyViewChanged(this)
    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0

        @JvmStatic
        fun intent(context: Context): IntentBuilder_ = IntentBuilder_(context)
    }

    /**
     * Builds the intent that opens a chat, with the extras that restoreExtras reads back.
     */
    class IntentBuilder_(context: Context) : ActivityIntentBuilder<IntentBuilder_>(context, ChatActivity_::class.java) {

        override fun startForResult(requestCode: Int): PostActivityStarter {
            // From a non-Activity context there is no caller to receive a result, so it falls back
            // to a plain start and requestCode goes unused.
            if (context is Activity) {
                (context as Activity).startActivityForResult(intent, requestCode, lastOptions)
            } else {
                context.startActivity(intent, lastOptions)
            }
            return PostActivityStarter(context)
        }

        /**
         * Each setter stores its value under the key restoreExtras reads and returns the builder
         * for chaining.
         */
        fun intention(intention: ChatIntention?): IntentBuilder_ = super.extra("intention", intention)

        fun toUserId(toUserId: Long): IntentBuilder_ = super.extra("toUserId", toUserId)

        fun autoSend(autoSend: Boolean): IntentBuilder_ = super.extra("autoSend", autoSend)

        fun entryPoint(entryPoint: Int): IntentBuilder_ = super.extra("entryPoint", entryPoint)

        fun highlightKeywordMessage(highlightKeywordMessage: String?): IntentBuilder_ =
            super.extra("highlightKeywordMessage", highlightKeywordMessage)

        fun shouldUseFriendUsername(shouldUseFriendUsername: Boolean): IntentBuilder_ =
            super.extra("shouldUseFriendUsername", shouldUseFriendUsername)

        fun pubId(pubId: String?): IntentBuilder_ = super.extra("pubId", pubId)

        fun pubContextId(pubContextId: String?): IntentBuilder_ = super.extra("pubContextId", pubContextId)
    }
}
