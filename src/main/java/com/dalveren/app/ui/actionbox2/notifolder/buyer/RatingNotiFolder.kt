package com.dalveren.app.ui.actionbox2.notifolder.buyer

object RatingNotiFolder : BuyerNotiFolder("rating")
