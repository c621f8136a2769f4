/*
 * Records which paths belong to each feature, appending to both a local map and the shared
 * MappingStore.
 */
package com.dalveren.diskusagemanager.util

import com.dalveren.diskusagemanager.datastore.MappingStore
import java.util.HashMap

class MappingRecorder(private val mappingStore: MappingStore) {
    private val mapping: HashMap<String, List<String>> = HashMap()

    fun addMapping(featureName: String, files: List<String>) {
        if (mapping[featureName] == null) {
            mapping[featureName] = files
        } else {
            mapping[featureName] = files + mapping[featureName]!!
        }
        mappingStore.mappings[featureName].let {
            if (it != null) {
                // New paths go in front, so adding [b] after [a] stores [b, a]; duplicates are
                // kept.
                mappingStore.mappings[featureName] = (files + it).toList()
            } else mappingStore.mappings[featureName] = files
        }
    }
}
