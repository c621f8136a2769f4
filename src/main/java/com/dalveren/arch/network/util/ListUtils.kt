package com.dalveren.arch.network.util

import com.dalveren.app.data.viewmodel.ServerData
import com.dalveren.app.manager.ServerManager

object ListUtils {
    @JvmStatic
    fun <T> isEmpty(list: List<T>?): Boolean {
        return list == null || list.isEmpty()
    }

    /**
     * Every filter must be a ServerCountryFilter and every element a ServerInfo, or the cast
     * throws ClassCastException. An empty list returns empty without any cast.
     */
    @JvmStatic
    fun <T> filter(list: List<T>, filter: Filter<T>): List<T> {
        val res: MutableList<T> = ArrayList()
        for (t in list) {
            // Keeps the servers whose country is the manager's current country
            val countryFilter = filter as ServerManager.ServerCountryFilter
            val info = t as ServerData.ServerInfo
            if (info.country != null && info.country == countryFilter.manager.country) {
                res.add(t)
            }
        }
        return res
    }

    interface Filter<T>
}
