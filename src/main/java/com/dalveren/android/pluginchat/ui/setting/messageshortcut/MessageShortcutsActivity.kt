/*
 * Hosts the message shortcut list screen. The activity builds a chat-setting component from itself
 * and supplies an action bar with a title and a home button. Its content is a new
 * MessageShortcutsView, which reads that component through ComponentProvider to inject its own
 * fields.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut

import android.os.Bundle
import android.view.View
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.android.pluginchat.dagger.ComponentFactory
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.dagger.chatsetting.ChatSettingComponent
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.ui.base.BaseActivity2
import com.dalveren.android.pluginchat.ui.common.ActionBarView

class MessageShortcutsActivity : BaseActivity2<View>(), ComponentProvider {

    override lateinit var component: ChatSettingComponent

    /**
     * The user component passed in is not used. The component must be assigned before the view is
     * built, because the view's init reads it at once.
     */
    override fun initComponent(userComponent: UserComponent) {
        component = ComponentFactory.createChatSettingComponent(this)
    }

    override fun createContentLayout(savedInstanceState: Bundle?): View = createView()

    override fun setupActionBar(actionBar: ActionBarView) {
        actionBar.setTitle(AppKitTools.getString(R.string.sp_message_shortcuts))
        actionBar.setHomeButtonVisible(true)
    }

    fun createView(): MessageShortcutsView = MessageShortcutsView(this)
}
