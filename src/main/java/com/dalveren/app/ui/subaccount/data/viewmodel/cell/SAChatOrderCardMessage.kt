/*
 * Order card chat cell holding the viewing shop's id; equality needs the exact same class, equal
 * parent state and equal ids.
 */
package com.dalveren.app.ui.subaccount.data.viewmodel.cell

import com.dalveren.app.data.viewmodel.chat.ChatOrderMessage

class SAChatOrderCardMessage : ChatOrderMessage() {
    var myShopId: Long = 0L

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other?.javaClass != javaClass -> false
            !super.equals(other) -> false
            else -> myShopId == (other as SAChatOrderCardMessage).myShopId
        }
    }

    /**
     * Uses only myShopId; objects that pass equals always share it, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        return myShopId.hashCode()
    }

    override fun isMyShop(): Boolean {
        return myShopId == getShopId()
    }
}
