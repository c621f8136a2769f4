package com.dalveren.core.filestorage.data

import com.dalveren.core.datastore.config.EncryptionConfig

/**
 * Instance specific configuration
 *
 * @param encryptionConfig encryption configuration
 */
data class InstanceConfig @JvmOverloads constructor(
    val encryptionConfig: EncryptionConfig? = null
)
