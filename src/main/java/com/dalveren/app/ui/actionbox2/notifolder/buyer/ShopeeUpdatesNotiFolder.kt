package com.dalveren.app.ui.actionbox2.notifolder.buyer

object ShopeeUpdatesNotiFolder : BuyerNotiFolder("shopee_updates")
