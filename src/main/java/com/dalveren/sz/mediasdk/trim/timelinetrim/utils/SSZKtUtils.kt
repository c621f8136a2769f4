/*
 * Inline helpers: a null/non-null branch on a receiver, and a safe cast that yields null on
 * mismatch.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.utils

object SSZKtUtils {
    inline fun <reified T> T?.ifNullAndElse(nullBlock: () -> Unit, block: (T) -> Unit) {
        if (this == null) nullBlock() else block(this)
    }

    inline fun <reified T> Any?.takeAs(): T? = this as? T
}
