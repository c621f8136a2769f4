package com.dalveren.core.datastore.config

/**
 * Configuration for a DataStore instance.
 *
 * @property id Identifier of the instance.
 * @property mode Mode of the instance.
 * @property rootPath Optional root path for the storage.
 * @property encryptionConfig Optional encryption configuration.
 */
data class InstanceConfig(
    val id: String,
    val mode: Int,
    val rootPath: String?,
    val encryptionConfig: EncryptionConfig?
)
