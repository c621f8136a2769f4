/*
 * Subscribes two listeners on the network bus. A balance update stores the new balance in the
 * presenter's mapping and rebuilds the wallet bar, and a login event may hide the voucher red dot.
 * register and unregister must use the same event names, listeners and bus type to pair up.
 */
package com.dalveren.app.ui.home.native_home.view

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.auth.login.LoginEvent
import org.json.JSONObject

/**
 * EventBus listeners for ON_WALLET_BALANCE_UPDATE and NEW_LOGIN.
 *
 * On a balance update, stores the new balance, rebuilds the cell via WalletBarPresenter.buildUiData
 * and notifies the view if the data changed.
 */
class WalletBarEventBinder(
    val owner: WalletBarPresenter,
) : EventHandler {
    val balanceListener =
        EventListener2 { busEvent ->
            val walletCoinBalanceJson = busEvent.data as String

            // With no cell set, the update is dropped entirely, raw JSON included.
            owner.cell?.let { cell ->
                try {
                    cell.extras.put("data1", walletCoinBalanceJson)
                    val newBalance =
                        owner.walletBarMapping.parseWalletCoinBalance(
                            JSONObject(walletCoinBalanceJson),
                        )
                    // Called while the previous balance is still stored, because coinBalance is set
                    // comes after it.
                    owner.walletBarMapping.updateVoucherDispatch(newBalance)
                    // A parse failure is only logged, so the old balance stays but the bar is
                    // still rebuilt below.
                    owner.walletBarMapping.coinBalance = newBalance
                } catch (e: Exception) {
                    Logger2.d(e)
                }

                val v = owner.data
                val newData = owner.buildUiData(cell)
                // Data-class equality compares the component lists. Status is a body property and
                // not part of it, so a change only in status does not trigger a rebuild.
                if (newData != v.layoutConfig) {
                    v.layoutConfig = newData
                    v.rebuildItems()
                }
            }
        }

    val loginListener =
        EventListener2 { busEvent ->
            val event = busEvent.data as LoginEvent
            // "60" equals the Voucher section id. The label is cleared after every login event
            // whatever its value.
            if(WalletView.label != null && WalletView.label == "60"){
                owner.data.hideRedDot()
            }
            WalletView.label = null
        }

    override fun register() {
        EventBus.register(
            "ON_WALLET_BALANCE_UPDATE",
            balanceListener,
            EventBus.BusType.NETWORK_BUS,
        )
        EventBus.register(
            "NEW_LOGIN",
            loginListener,
            EventBus.BusType.NETWORK_BUS
        )
    }

    override fun unregister() {
        EventBus.unregister("ON_WALLET_BALANCE_UPDATE", balanceListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("NEW_LOGIN", loginListener,EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
