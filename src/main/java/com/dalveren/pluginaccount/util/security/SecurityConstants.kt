package com.dalveren.pluginaccount.util.security

/**
 * Fixed parameters of the account plug-in's AES/GCM encryption of stored values.
 */
object SecurityConstants {
    /** The 12-byte GCM nonce; fixed, so that one key name always encrypts to the same text. */
    @JvmField
    val ivBytes: ByteArray = byteArrayOf(0x3a, 0x11, 0x6c, 0x27, 0x50, 0x0d, 0x49, 0x72, 0x1e, 0x35, 0x64, 0x2b)
}
