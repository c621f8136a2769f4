package com.dalveren.app.ui.actionbox2.notifolder.buyer

/**
 * The buyer tab's own list (NotificationTabType.MyNotification): action category 4, which
 * ActionBoxActivity and ActionBoxView open with the buyer layout and presenter.
 */
object OrderUpdatesNotiFolder : BuyerNotiFolder("order_updates") {
    override fun getType(): Int = 4
}
