package com.dalveren.app.ui.actionbox2.notifolder.buyer

object WalletNotiFolder : BuyerNotiFolder("wallet")
