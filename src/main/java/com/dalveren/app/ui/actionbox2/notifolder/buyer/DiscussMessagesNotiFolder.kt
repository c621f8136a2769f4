package com.dalveren.app.ui.actionbox2.notifolder.buyer

object DiscussMessagesNotiFolder : BuyerNotiFolder("discuss_messages")
