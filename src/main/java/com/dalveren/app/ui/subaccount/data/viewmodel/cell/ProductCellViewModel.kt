package com.dalveren.app.ui.subaccount.data.viewmodel.cell

import com.dalveren.app.data.viewmodel.chat.ChatProductMessage

/**
 * Product message of a sub-account chat: the product fields plus the name of the sub-account
 * that sent it and the region whose currency formats its prices.
 */
class ProductCellViewModel : ChatProductMessage() {
    var subAccountName: String? = null
    var region: String? = null
}
