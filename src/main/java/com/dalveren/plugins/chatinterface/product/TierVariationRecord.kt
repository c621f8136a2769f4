package com.dalveren.plugins.chatinterface.product

/**
 * One variation tier of an item (such as colour) with its option names, stored as Gson JSON with
 * the item.
 */
class TierVariationRecord(val name: String?, val options: List<String>?)
