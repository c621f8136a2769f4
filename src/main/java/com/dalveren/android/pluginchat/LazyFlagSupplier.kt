/*
 * Supplies one Boolean from the application service data, chosen by kind: 0 reads isDebug and 1
 * inverts isInternalBuild. A missing service or missing data yields false, so kind 1 then gives
 * true.
 */
package com.dalveren.android.pluginchat

import com.dalveren.android.pluginchat.wrapper.ApplicationServiceWrapper

class LazyFlagSupplier private constructor(private val kind: Int) : () -> Boolean {
    companion object {
        @JvmField
        val POSITIVE = LazyFlagSupplier(0)
        @JvmField
        val NEGATED = LazyFlagSupplier(1)
    }

    override fun invoke() = when(kind) {
        0 -> {
            ApplicationServiceWrapper.getApplicationService()?.getData()?.isDebug ?: false
        }
        1 -> {
            !(ApplicationServiceWrapper.getApplicationService()?.getData()?.isInternalBuild ?: false)
        }
        else -> {
            throw NullPointerException()
        }
    }
}
