/*
 * Fills bizId, convId and orderId from intent extras and tells the view-change notifier whenever
 * content is set. onCreate swaps in its own notifier, reads the extras, runs the base onCreate and
 * then restores the previous notifier. This order puts the ids in place before the base class
 * builds the content. onActivityResult forwards the image URI list returned for request code 4 to
 * the presenter's send interactor.
 */
package com.dalveren.app.ui.bizchat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedNotifier

class BizChatActivity_ : BizChatActivity(), HasViews {
    val viewHelper : OnViewChangedNotifier = OnViewChangedNotifier()

    companion object {
        const val DEFAULT_VALUE : Int = 0
    }

    /**
     * Only keys present in the extras overwrite a field, so missing keys keep the current values.
     * An order_id key that is present may still hold null.
     */
    fun readIntentExtras() {
        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.containsKey("biz_id")) {
                this.bizId = bundle.getInt("biz_id")
            }
            if (bundle.containsKey("conv_id")) {
                this.convId = bundle.getLong("conv_id")
            }
            if (bundle.containsKey("order_id")) {
                this.orderId = bundle.getString("order_id")
            }
        }
    }

    override fun <T : View> internalFindViewById(hasViews: Int) : T {
        return this.findViewById<T>(hasViews)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            // A missing result intent or a missing list both become an empty list.
            val uris: List<String> = data?.getStringArrayListExtra("add_product_image_uri_list") ?: emptyList()
            val sender = contentView.mPresenter.mBizChatMessageSender
            // When canSend is false, the URIs are dropped and nothing is sent.
            if (sender.canSend()) {
                val interactor = sender.sendImagesInteractor
                interactor.chatType = sender.bizId
                interactor.convId = sender.convId
                interactor.imageUris = uris
                interactor.execute()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper)
        readIntentExtras()
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousViewHelper)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        viewHelper.notifyViewChanged(this)
    }

    override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        // A replaced intent re-reads the extras, but fields whose keys are absent from it keep
        // their earlier values.
        readIntentExtras()
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        viewHelper.notifyViewChanged(this)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        viewHelper.notifyViewChanged(this)
    }
}
