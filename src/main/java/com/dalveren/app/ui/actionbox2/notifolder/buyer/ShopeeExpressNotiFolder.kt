package com.dalveren.app.ui.actionbox2.notifolder.buyer

object ShopeeExpressNotiFolder : BuyerNotiFolder("shopee_express")
