/*
 * Writes the number's low byte as two lowercase hex digits, e.g. 255 gives "ff".
 */
package com.dalveren.marketplacecomponents.utils

internal object ByteToHexFormatter : Function1<Number, String> {
    override fun invoke(number: Number): String {
        return String.format("%02x", number.toByte())
    }
}
