package com.dalveren.arch.network.util

object ListUtils {
    @JvmStatic
    fun <T> isEmpty(list: List<T>?): Boolean {
        return list == null || list.isEmpty()
    }

    /**
     * Keeps the elements for which the filter's where() is true, in list order. An empty list
     * returns empty.
     */
    @JvmStatic
    fun <T> filter(list: List<T>, filter: Filter<T>): List<T> {
        val res: MutableList<T> = ArrayList()
        for (t in list) {
            if (filter.where(t)) {
                res.add(t)
            }
        }
        return res
    }

    interface Filter<T> {
        fun where(t: T): Boolean
    }
}
