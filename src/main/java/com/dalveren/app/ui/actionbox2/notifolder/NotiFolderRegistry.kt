package com.dalveren.app.ui.actionbox2.notifolder

import com.dalveren.app.ui.actionbox2.notifolder.seller.SellerFolder
import com.dalveren.app.util.client.ClientApiFactory

/**
 * Every notification folder the app knows, found by action category (type) or route key.
 */
object NotiFolderRegistry {
    /** The seller folders, in the order of the seller notifications header. */
    @JvmField
    val sellerFolders: List<SellerFolder> = ClientApiFactory.NotifolderLists.sellerNotifolders

    @JvmField
    val folders: List<NotiFolder> = ClientApiFactory.NotifolderLists.buyerNotifolders +
        ClientApiFactory.NotifolderLists.sellerNotifolders + ClientApiFactory.NotifolderLists.notifolders

    @JvmStatic
    fun findByType(type: Int): NotiFolder? = folders.firstOrNull { it.getType() == type }

    @JvmStatic
    fun findByKey(key: String?): NotiFolder? = folders.firstOrNull { it.getFolderKey() == key }

    @JvmStatic
    fun hasFolderType(type: Int): Boolean = findByType(type) != null
}
