package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.ChatFetchType
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.CursorState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ChatCursorTest {
    @Test
    fun paging_stops_at_the_newest_message_and_drops_syncs_from_an_old_position() {
        val cursor = ChatCursor(500L)
        // a jump around message 500 syncs from it; a newer page then continues from 520
        assertTrue(cursor.canSync(500L, ChatFetchType.NEWER_AND_OLDER))
        cursor.newerCursor = CursorState.HasMoreMessage(520L)
        assertTrue(cursor.canSync(520L, ChatFetchType.NEWER_ONLY))
        assertFalse(cursor.canSync(500L, ChatFetchType.NEWER_ONLY))
        assertFalse(cursor.hasMore())

        // the server reports the end and the store holds nothing newer: the list reaches the newest message
        cursor.newerCursor = CursorState.EndOfMessages
        cursor.hasMoreNewerLocal = false
        assertTrue(cursor.hasMore())
        // a message sent or arrived grows the newer window by one
        cursor.prepend(1)
        cursor.prepend(2)
        assertEquals(3, cursor.newerOffset)
    }
}
