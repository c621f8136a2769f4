/*
 * Holds a shared amount limit of 100000 as BigDecimal, created lazily.
 */
package com.dalveren.android.pluginchat.constant

import java.math.BigDecimal

object ChatConstants {

    val maxAmount by lazy {
        BigDecimal(100000)
    }
}
