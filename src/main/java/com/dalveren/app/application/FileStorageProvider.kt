/*
 * Supplies the injected FileStorage. On every get() it asks the FileStorageHolder factory for one
 * built from the application, its business context and an InstanceConfig(null).
 */
package com.dalveren.app.application

import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.FileStorageHolder
import com.dalveren.core.filestorage.data.InstanceConfig
import javax.inject.Provider

class FileStorageProvider(val module: ApplicationComponent) : Provider<FileStorage> {
    override fun get(): FileStorage {
        val application = module.application
        val businessContext = application.businessContext
        val instanceConfig = InstanceConfig(null)
        // The holder's factory must be set before the first get(). If it is still null, get()
        // throws a plain Exception.
        val factory = FileStorageHolder.factory ?: throw Exception("need to initialize first")
        return factory.create(application, businessContext, instanceConfig)
    }
}
