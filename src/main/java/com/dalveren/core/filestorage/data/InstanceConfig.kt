package com.dalveren.core.filestorage.data

/**
 * Instance specific configuration
 *
 * @param encryptionConfig encryption configuration
 */
data class InstanceConfig @JvmOverloads constructor(
    val encryptionConfig: EncryptionConfig? = null
)
