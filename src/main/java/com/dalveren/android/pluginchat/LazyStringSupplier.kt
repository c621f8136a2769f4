/*
 * Supplies one String from the application service data, chosen by kind: 0 reads appVersion and 1
 * reads imageServer. A missing service, missing data or missing value yields an empty string.
 */
package com.dalveren.android.pluginchat

import com.dalveren.android.pluginchat.wrapper.ApplicationServiceWrapper

class LazyStringSupplier private constructor(private val kind: Int) : () -> String {
    companion object {
        @JvmField
        val PRIMARY = LazyStringSupplier(0)
        @JvmField
        val SECONDARY = LazyStringSupplier(1)
    }

    override fun invoke() = when(kind) {
        0 -> {
            ApplicationServiceWrapper.getApplicationService()?.getData()?.appVersion ?: ""
        }
        1 -> {
            ApplicationServiceWrapper.getApplicationService()?.getData()?.imageServer ?: ""
        }
        else -> {
            // The private constructor is only called with 0 and 1, so this branch is not reached.
            throw NullPointerException()
        }
    }
}
