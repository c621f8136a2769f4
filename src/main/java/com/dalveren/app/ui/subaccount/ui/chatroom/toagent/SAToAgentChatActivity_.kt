/*
 * Fills the base chat activity's fields from launch extras and tells a view notifier whenever
 * content is set. In onCreate, the extras are read before super.onCreate runs, so chatIdentity,
 * jumpType, highlightKeyword and entryPoint are already set when the base class builds its
 * content. This activity's notifier is swapped in only for the duration of super.onCreate, and the
 * previous one is put back afterwards. A successful image-pick result is sent on through the
 * presenter's message sender as one multi-image request.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SendImageChatInteractor
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedNotifier

class SAToAgentChatActivity_ : ToAgentChatBaseActivity(), HasViews {
    val viewHelper = OnViewChangedNotifier()

    /**
     * Only keys that are present overwrite a field. A missing key keeps the current value, so
     * jumpType stays JumpToLatest if "jumpType" is absent.
     */
    fun readIntentExtras() {
        intent.extras?.apply {
            if (containsKey("chatIdentity")) {
                chatIdentity = getParcelable("chatIdentity")
            }
            if (containsKey("jumpType")) {
                jumpType = getParcelable("jumpType")
            }
            if (containsKey("highlightKeywordMessage")) {
                highlightKeyword = getString("highlightKeywordMessage")
            }
            if (containsKey("entryPoint")) {
                entryPoint = getInt("entryPoint")
            }
        }
    }

    override fun setIntent(newIntent: Intent) {
        super.setIntent(newIntent)
        // Re-reading here means a replacement intent updates the same fields.
        this.readIntentExtras()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Each setContentView overload notifies the helper, so listeners bound to views are told
        // that the views now exist, whichever overload is used.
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 4 with RESULT_OK (-1) is handled. A missing list becomes empty and is
        // still posted if canSend() allows it.
        if (requestCode == 4 && resultCode == -1) {
            // MultiImage path handling
            val uriList: List<String> = data?.getStringArrayListExtra("add_product_image_uri_list") ?: emptyList()
            // bizId, convId, presenterId and userId come from the message sender itself.
            contentView.mPresenter.messageSender.apply {
                if (canSend()) {
                    imageInteractor.post2(SendImageChatInteractor.SendImageParams.MultiImageParams(
                        bizId, convId, uriList, presenterId, userId))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // replaceNotifier returns the notifier it replaced, which is restored after
        // super.onCreate.
        val previousView = OnViewChangedNotifier.replaceNotifier(this.viewHelper)
        readIntentExtras()
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousView)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
