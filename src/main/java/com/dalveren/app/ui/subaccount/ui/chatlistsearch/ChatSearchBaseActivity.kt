/*
 * Base activity for chat search. initComponent builds a ChatActivityComponent from the application
 * component and this activity, then injects it. onCreateContent builds a ChatListSearchViewImpl
 * from the keyword and tabIndex fields, and configureActionBar shows the search title with the
 * keyword pre-filled. The built component is exposed through ValueProvider.get().
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.os.Bundle
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat.ChatActivityComponent
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

open class ChatSearchBaseActivity: BaseActivity2(), ValueProvider<Any> {

    lateinit var component: ChatActivityComponent

    /**
     * Exposed as a plain field without accessors. It is read in onCreateContent, so it must be set
     * before that runs.
     */
    @JvmField
    var tabIndex: Int = 0

    /**
     * Also read by configureActionBar to pre-fill the search text, so it must be set before the
     * action bar is configured.
     */
    @JvmField
    var keyword: String = ""

    override fun initComponent(userComponent: UserComponent) {
        val builder = ChatComponentImpl.newBuilder()
        builder.appComponent = ReactApplication.get().component
        builder.activityComponent = ActivityHolder(this)
        component = builder.build()
        component.injectChatListSearchGHandler(this)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val view = ChatListSearchViewImpl(this, keyword, tabIndex)
        // The view is built in code rather than inflated from XML, so onFinishInflate is called by
        // hand here.
        view.onFinishInflate()
        setContentLayout(view)
    }

    override fun configureActionBar(builder: ActionBar.ActionBarBuilder) {
        builder.enableOption(1)
        builder.enableOption(2)
        builder.title = AppKitTools.getString(R.string.sp_label_search)
        builder.setSearchText(keyword)
    }

    /**
     * Returns the component built in initComponent; calling it earlier throws, because the
     * lateinit property is not yet set.
     */
    override fun get(): Any = component
}
