/*
 * Orders payload items by ascending level; each compared value must be a PayloadItem, or the cast
 * throws.
 */
package com.dalveren.luban.module.storage.business

import com.dalveren.luban.api.storage.data.PayloadItem

class LevelComparator<T : Any?>: Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        o1 as PayloadItem
        o2 as PayloadItem
        return o1.level.compareTo(o2.level)
    }

}
