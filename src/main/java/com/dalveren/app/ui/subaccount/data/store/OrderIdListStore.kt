/*
 * Keeps lists of order ids as JSON strings, one per shop and user pair. They live in a preferences
 * file named after the current user id, with -1L passed as the default to the id lookup.
 */
package com.dalveren.app.ui.subaccount.data.store

import com.google.gson.reflect.TypeToken
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SharedPrefStore
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.web.WebRegister

class OrderIdListStore : SharedPrefStore(
    ShopeeApplication.getPreferences("sa_order_id_list_" + UserDataStore.getInstance().userId().get(-1L))) {

    fun appendOrderIds(managingShopId: Long, userId: Long, idList: List<Long>) {
        if (idList.isEmpty()) return
        val prefs = mPref
        // For example, managingShopId 7 and userId 9 give the key "managedShopId_7u_9". New ids
        // are added after the stored ones, and duplicates are kept.
        val key = "managedShopId_$managingShopId" + "u_" + userId
        val orderIdList: MutableList<Long> = prefs.getString(key, "[]")!!.parseIdList()
        orderIdList.addAll(idList)
        prefs.edit().putString(key, WebRegister.GSON.toJson(orderIdList, object : TypeToken<List<Long>>() {}.type)).apply()
    }

    /**
     * Unlike appendOrderIds, this overwrites the stored list, and an empty list is stored as "[]".
     */
    fun saveOrderIds(managingShopId: Long, userId: Long, idList: List<Long>) {
        val prefs = mPref
        val key = "managedShopId_$managingShopId" + "u_" + userId
        prefs.edit().putString(key, WebRegister.GSON.toJson(idList, object : TypeToken<List<Long>>() {}.type)).apply()
    }

    /** The order ids of a stored JSON list, as appendOrderIds and saveOrderIds write it. */
    fun parseOrderIds(json: String): List<Long> = json.parseIdList()

    private fun String.parseIdList(): MutableList<Long> = WebRegister.GSON.fromJson(this, object : TypeToken<List<Long>>() {}.type)
}
