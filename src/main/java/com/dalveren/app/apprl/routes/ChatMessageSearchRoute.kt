package com.dalveren.app.apprl.routes

import com.dalveren.app.ui.chat2.search2.ChatGenericSearchActivity_
import com.dalveren.app.apprl.routes.base.BaseRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

/** Searches the chat messages. The route params become the intent's extras. */
class ChatMessageSearchRoute : BaseRoute() {

    override fun getActivityClass(): Class<*> = ChatGenericSearchActivity_::class.java

    override fun getPathMatcher(): PathMatcher = StringPathMatcher("CHAT_MESSAGE_SEARCH")
}
