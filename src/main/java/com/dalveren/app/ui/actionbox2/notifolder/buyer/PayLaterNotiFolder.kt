package com.dalveren.app.ui.actionbox2.notifolder.buyer

object PayLaterNotiFolder : BuyerNotiFolder("pay_later")
