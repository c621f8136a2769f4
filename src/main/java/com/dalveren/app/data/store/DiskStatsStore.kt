/*
 * Holds persisted disk statistics: data and cache sizes, sequential read and write benchmark
 * results, and the time each was last collected, all defaulting to zero.
 */
package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.BenchmarkRecord
import com.dalveren.app.util.datastore.LongPreference
import com.dalveren.core.datastore.DataStore

class DiskStatsStore(
    dataStore: DataStore,
) : com.dalveren.app.util.datastore.DataStore(dataStore) {

    val dataSize: LongPreference =
        LongPreference(dataStore, "data_size", 0L)

    val lastDataSizeCollectionTime: LongPreference =
        LongPreference(dataStore, "last_data_size_collection_time", 0L)

    val sequentialReadSpeed: BenchmarkRecord =
        BenchmarkRecord(dataStore, "sequential_read_speed", 0.0)

    val sequentialWriteSpeed: BenchmarkRecord =
        BenchmarkRecord(dataStore, "sequential_write_speed", 0.0)

    val lastDiskSpeedMeasurementTime: LongPreference =
        LongPreference(dataStore, "last_disk_speed_measurement_time", 0L)

    /** The app cache size (bytes) and when it was last collected; collected at most daily. */
    @JvmField
    val cacheSize: LongPreference =
        LongPreference(dataStore, "cache_size", 0L)

    @JvmField
    val lastCollectTime: LongPreference =
        LongPreference(dataStore, "last_cache_size_collection_time", 0L)
}
