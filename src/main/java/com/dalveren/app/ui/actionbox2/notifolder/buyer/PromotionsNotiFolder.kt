package com.dalveren.app.ui.actionbox2.notifolder.buyer

object PromotionsNotiFolder : BuyerNotiFolder("promotions")
