package com.dalveren.app.ui.actionbox2.notifolder.buyer

object ActivityNotiFolder : BuyerNotiFolder("activity")
