/*
 * Process-wide test fixtures: lazily resolved application session and component, one shared
 * Random, time and sequence markers starting at -1, and two chat message lists.
 */
package com.dalveren.app.util.mockfortest

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import java.util.ArrayList
import java.util.Random

object MockTestData {
    val appComponentLazy = lazy { ShopeeApplication.get().appSession.appComponent() }

    val mockSourceLazy = lazy { ShopeeApplication.get().appSession }

    val random = Random()
    var lastTimeMs: Long = -1L
    var lastSequence = -1L

    val mockMessagesLazy = lazy { ArrayList<ChatMessage>() }

    val chatMessages: MutableList<ChatMessage> = ArrayList()
}
