package com.dalveren.httpdns.storage

import com.dalveren.httpdns.DnsRuntime

object DataStoreHolder {
    // Falls back to file storage when no storage is configured
    val store: IDataStore by lazy {
        // The configuration is read once, on first access; later storage changes are ignored.
        DnsRuntime.configuration.storage ?: FileDataStore()
    }
}
