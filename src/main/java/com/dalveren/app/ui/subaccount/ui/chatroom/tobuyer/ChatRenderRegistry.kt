/*
 * Registers the cell factories for the buyer chat list, keyed by integer view type, and turns off
 * quoting for these cells.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.dalveren.app.ui.chat2.ChatCellRegistry

class ChatRenderRegistry : ChatCellRegistry() {
    /**
     * Keys 1, 3, 4 and 5 map to a Left factory and their negatives to the matching Right one, for
     * example 1 and -1 for image cells. 6 and -6 go to the two sub-account renderers, and 1204,
     * 1206 and 1016 have no negative partner.
     */
    init {
        renderers[1] = ToBuyerLeftImageCellFactory()
        renderers[-1] = ToBuyerRightImageCellFactory()
        renderers[3] = ToBuyerLeftSystemCellFactory()
        renderers[-3] = ToBuyerRightSystemCellFactory()
        renderers[5] = ToBuyerLeftDefaultCellFactory()
        renderers[-5] = ToBuyerRightDefaultCellFactory()
        renderers[1204] = ToBuyerWrappedHeaderCellFactory()
        renderers[6] = SubAccountOfferCellRenderer()
        renderers[-6] = SubAccountItemCellRenderer()
        renderers[1206] = ToBuyerLeftWrappedCellFactory()
        renderers[4] = ToBuyerLeftCellFactory()
        renderers[-4] = ToBuyerRightCellFactory()
        renderers[1016] = ToBuyerRightWrappedCellFactory()
    }
    override fun supportsQuote(): Boolean {
        return false
    }

}
