package com.dalveren.android.pluginchat.ui.product

import com.dalveren.plugins.chatinterface.product.ItemDetailData

/**
 * The products checked on the product picker, keyed by item id in the order they were checked;
 * shared by the picker and its rows.
 */
class ChatProductSelectManager {
    val items: MutableMap<Long, ItemDetailData> = LinkedHashMap()
}
