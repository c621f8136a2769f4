/*
 * Hosts the chat search screen. initComponent builds the chat dependency component, injects the
 * activity into it and keeps it, and get() hands that component to anything that reads the
 * activity as a ValueProvider. onCreateContent then builds a ChatSearchListView from keyword and
 * chatType and puts keyword into the action bar search box.
 */
package com.dalveren.app.ui.chat2.search2

import android.os.Bundle
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBar.ActionBarBuilder
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat.ChatActivityComponent
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

open class ChatSearchActivity : BaseActivity2(), ValueProvider<Any> {

    lateinit var component: ChatActivityComponent

    /**
     * Read when the content view and action bar are built, so it must be set before those steps
     * run.
     */
    @JvmField
    var keyword: String? = ""
    @JvmField
    var chatType: Int = 0

    /**
     * Throws if called before initComponent has assigned the lateinit component.
     */
    override fun get(): Any {
        return component
    }

    override fun initComponent(userComponent: UserComponent) {
        component = ChatComponentImpl.newBuilder().
                appComponent(ReactApplication.get().component).
                activityComponent(ActivityHolder(this)).
                build()
        component.inject(this)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val contentView = ChatSearchListView(this, keyword, chatType)
        // Called by hand because the view is built in code, and only layout inflation calls
        // onFinishInflate by itself.
        contentView.onFinishInflate()
        setContentLayout(contentView)
        actionBar.setSearchText(keyword)
    }

    override fun configureActionBar(builder: ActionBarBuilder) {
        builder.enableOption(1)
        builder.enableOption(2)
        builder.title = AppKitTools.getString(R.string.sp_label_search)
        builder.setSearchText(keyword)
    }
}
