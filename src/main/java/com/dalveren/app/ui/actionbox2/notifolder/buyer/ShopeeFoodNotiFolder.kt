package com.dalveren.app.ui.actionbox2.notifolder.buyer

object ShopeeFoodNotiFolder : BuyerNotiFolder("shopee_food")
