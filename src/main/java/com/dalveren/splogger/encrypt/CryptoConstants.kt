package com.dalveren.splogger.encrypt

/**
 * The fixed parameters of the log record encryption (AES-GCM).
 */
object CryptoConstants {
    /** The 12-byte GCM nonce that the log reader expects. */
    @JvmField
    val IV: ByteArray = ByteArray(12)
}
