package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendCplProductChatInteractor
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ChatProductFragment
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedNotifier

/**
 * The sub-account's chat with a buyer as the SUBACCOUNT_SUBBUYER_CHAT route opens it: the room's
 * key, the entry point and what the chat was opened about come in as extras.
 */
class SAToBuyerChatActivity_ : ToBuyerChatActivity(), HasViews {
    val viewHelper = OnViewChangedNotifier()

    /** Only keys present in the extras overwrite fields; a null bundle changes nothing. */
    fun readIntentExtras() {
        intent.extras?.apply {
            if (containsKey("chatIdentity")) {
                chatPresenter = getParcelable("chatIdentity")
            }
            if (containsKey("entryPoint")) {
                entryPoint = getInt("entryPoint")
            }
            if (containsKey("intention")) {
                intention = getParcelable("intention")
            }
        }
    }

    override fun setIntent(newIntent: Intent) {
        super.setIntent(newIntent)
        this.readIntentExtras()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        this.viewHelper.notifyViewChanged(this)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        this.viewHelper.notifyViewChanged(this)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        this.viewHelper.notifyViewChanged(this)
    }

    override fun <T : View> internalFindViewById(id: Int): T? = findViewById(id)

    /** The product picker (SA_CHAT_PRODUCTION_SELECTION, request 900) sent its checked products: each goes out as a product message. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 900 && resultCode == -1) {
            contentView.mPresenter.messageSender.apply {
                if (isSendTargetSet) {
                    sendProductChatInteractor.post2(SendCplProductChatInteractor.SendCplProductParams(
                        pendingIndex, pendingConvId, ChatProductFragment.productCache.values.toList(), pendingRetryCount, pendingRetryIndex))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val previousView = OnViewChangedNotifier.replaceNotifier(this.viewHelper)
        readIntentExtras()
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousView)
    }
}
