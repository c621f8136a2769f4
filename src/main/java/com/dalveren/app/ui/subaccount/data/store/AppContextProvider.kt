package com.dalveren.app.ui.subaccount.data.store

import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseConversation

// Orders conversations by last message time, newest first.
class AppContextProvider<T> : Comparator<BaseConversation> {
    override fun compare(c1: BaseConversation, c2: BaseConversation): Int {
        // Passing c2 first reverses the order, so times 5 and 9 come out as 9, then 5.
        return compareValues(c2.lastMessageTime, c1.lastMessageTime)
    }
}
