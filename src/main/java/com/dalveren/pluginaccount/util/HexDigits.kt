package com.dalveren.pluginaccount.util

/**
 * The sixteen lower-case hex digits, indexed by nibble value (0..15); MediaStore2 builds the MD5
 * part of a cached image's name from them.
 */
object HexDigits {
    @JvmField
    val HEX_CHARS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
}
