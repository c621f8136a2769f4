/*
 * Keeps one MMKV instance, assigned from outside, behind a typed put and a long read; while mmkv
 * is null, put does nothing and getLong returns null.
 */
package com.dalveren.luban.common.mmkv

import com.tencent.mmkv.MMKV

object MMKVStore {
    @JvmField
    var mmkv: MMKV? = null

    fun put(key: String, value: Any) {
        // Values of any other type match no branch and are dropped without error.
        when (value) {
            is String -> {
                mmkv?.encode(key, value)
            }
            is Int -> {
                mmkv?.encode(key, value)
            }
            is Boolean -> {
                mmkv?.encode(key, value)
            }
            is Float -> {
                mmkv?.encode(key, value)
            }
            is Double -> {
                mmkv?.encode(key, value)
            }
            is Long -> {
                mmkv?.encode(key, value)
            }
            is ByteArray -> {
                mmkv?.encode(key, value)
            }
        }
    }
    fun getLong(key: String, long: Long): Long? {
        return mmkv?.decodeLong(key, long)
    }
}
