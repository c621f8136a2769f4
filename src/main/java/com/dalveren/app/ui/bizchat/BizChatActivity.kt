/*
 * Hosts the business chat screen. initComponent builds a ChatComponent from the application and
 * activity components and injects this activity. onCreateContent then builds a BizChatView2 from
 * bizId, convId and orderId and installs it, and onFeaturesInstalled asks that view's presenter to
 * fetch messages. The ids keep their -1 and empty defaults unless they are set before
 * onCreateContent runs. The component is also handed out through ValueProvider.get.
 */
package com.dalveren.app.ui.bizchat

import android.os.Bundle
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.FeatureAwareActivity
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.util.ValueProvider

open class BizChatActivity : FeatureAwareActivity(), ValueProvider<Any> {
  lateinit var contentView: BizChatView
  var bizId = -1
  var convId = -1L
  var orderId: String? = ""
  lateinit var chatComponent: ChatComponent

  override fun initComponent(userComponent: UserComponent?) {
    chatComponent =
        ChatComponentImpl.newBuilder()
            .appComponent(ReactApplication.get().component)
            .activityComponent(ActivityHolder(this))
            .build()
    chatComponent.injectBizChatHandler(this)
  }

  override fun onCreateContent(bundle: Bundle?) {
    super.onCreateContent(bundle)
    // orderId may be null, and the view then gets an empty string instead.
    val customView = BizChatView2(this, bizId, convId, orderId ?: "")
    customView.onFinishInflate()
    contentView = customView
    setContentLayout(customView)
  }

  override fun onFeaturesInstalled() {
    // Relies on onCreateContent having set contentView, since the property is lateinit.
    contentView.mPresenter.fetchMessages()
  }

  override fun configureActionBar(builder: ActionBar.ActionBarBuilder?) {
    builder?.setNavigationMode(1)
    builder?.displayOptions = 0
  }

  override fun getInstanceKey(): String {
    // Example: bizId 7 and convId 42 give BizChatActivity_7_42, so each business and conversation
    // pair gets its own key.
    return "BizChatActivity_" + bizId + "_" + convId
  }

  override fun get(): Any {
    return chatComponent
  }
}
