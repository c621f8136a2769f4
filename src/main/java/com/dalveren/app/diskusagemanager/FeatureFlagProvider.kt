/*
 * Supplies the three lazily read feature toggles used by DiskUsageHelper. Each instance maps its
 * index to a fixed key and asks the session's locale utility, answering false when that key or the
 * session is unavailable.
 */
package com.dalveren.app.diskusagemanager

import com.dalveren.app.application.ShopeeApplication

// Reads a feature toggle from the app session, treating it as disabled when unavailable.
class FeatureFlagProvider private constructor(private val flag: Int) : () -> Boolean {
    companion object {
        val ZERO_FLAG = FeatureFlagProvider(0)
        val ONE_FLAG = FeatureFlagProvider(1)
        val TWO_FLAG = FeatureFlagProvider(2)
    }

    override fun invoke(): Boolean {
        // Only indices 0 to 2 have keys, and the private constructor keeps other indices out.
        val key = when (flag) {
            0 -> "e51a7a74b41517edc76b38563110163b68e70c37ce34622257d208184d6aec95"
            1 -> "22a2b53bf37f1b1e61edcd55ae1129ae0461efa89aa387bfb21cf87ffabd8990"
            2 -> "5fe7d1a2f05caa8bc8419790a693874533137bc664fbc242b5c02048fc61c74b"
            else -> throw NullPointerException()
        }

        return ShopeeApplication.get().appSession?.localeUtil?.isEnabledWithDefault(key, false) ?: false
    }
}
