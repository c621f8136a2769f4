package com.dalveren.core.datastore.config

/**
 * Encryption configuration for a DataStore instance.
 *
 * @property encryptionKey The encryption key to use.
 */
data class EncryptionConfig(
    val encryptionKey: String
)
