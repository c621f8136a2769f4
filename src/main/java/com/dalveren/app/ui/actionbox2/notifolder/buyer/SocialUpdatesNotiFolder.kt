package com.dalveren.app.ui.actionbox2.notifolder.buyer

object SocialUpdatesNotiFolder : BuyerNotiFolder("social_updates")
