package com.dalveren.diskusagemanager.datastore

import java.util.concurrent.ConcurrentHashMap

/** Which files and folders each feature uses, as the features registered them. */
class MappingStore {
    val mappings: MutableMap<String, List<String>> = ConcurrentHashMap()
}
