/*
 * Applies remotely configured cleanup mappings to the disk cleanup registry, but only while a
 * remote flag is on. Unversioned mappings have their folders replaced with resolver-converted
 * paths. Then one versioned mapping set is picked by the running app version. Each of its mappings
 * either replaces folders (early cleanup) or unregisters a matching callback.
 */
package com.dalveren.app.diskusagemanager

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.setting.DiskUsageManagerConfig
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.diskusagemanager.DiskCleanUpRegistry
import com.dalveren.diskusagemanager.data.Mapping
import com.dalveren.diskusagemanager.util.DefaultCleanUpCallback

class RemoteCleanupScheduler(
    private val diskUsageManagerConfig: DiskUsageManagerConfig,
    private val pathTrimmer: CachePathResolver,
    private val diskCleanupCallbackProvider: DiskCleanUpRegistry,
) {

    /**
     * Read once, on first use, from a remote flag with a default of false. A missing component
     * also gives false, which makes cleanUnusedDirectories a no-op for this instance's lifetime.
     */
    private val enabled by lazy {
        ShopeeApplication.get().component?.localeUtil?.isEnabledWithDefault(
            "3374c3e1c60bb5e23f21fedf5430c59d6e871b52dd1396e465b9aa65402eff2d",
            false
        ) ?: false
    }

    fun cleanUnusedDirectories() {
        if (enabled) {
            // Unversioned mappings are applied first, so for a feature name also in the selected
            // versioned set, the versioned call is made last.
            diskUsageManagerConfig.remoteCleanupCallbackConfig.mappings.forEach { mapping ->
                diskCleanupCallbackProvider.replaceFolders(
                    mapping.featureName,
                    mapping.directories.map(pathTrimmer::convertPath)
                )
            }

            val appVersionCode = AppUtils.getAppVersion().toLong()

            // Only the first matching entry in comparator order is used, so that order decides
            // between overlapping version ranges.
            diskUsageManagerConfig.remoteCleanupCallbackConfigWithVersion.mappingsWithVersion.sortedWith(MappingWithVersionComparator())
                .let { sortedConfigWithVersion ->
                    var selectedConfig = Pair<List<Mapping>?, Boolean>(null, false)
                    // The labelled run block lets return@loop leave forEach at the first match
                    // rather than just skip to the next element.
                    run loop@{
                        // Example: version 300 with startVersion 250 and endVersion 310 matches
                        // the first check. With endVersion -1, the upper-bound test fails for a
                        // non-negative version, so the second check takes it.
                        sortedConfigWithVersion.forEach { configWithVersion ->
                            if (appVersionCode >= configWithVersion.startVersion &&
                                appVersionCode < configWithVersion.endVersion && configWithVersion.enabled
                            ) {
                                selectedConfig =
                                    Pair(
                                        configWithVersion.mappings,
                                        configWithVersion.forEarlyCleanup
                                    )
                                return@loop
                            }
                            // an end version of -1 leaves the range open
                            if (appVersionCode >= configWithVersion.startVersion &&
                                configWithVersion.endVersion == -1L && configWithVersion.enabled
                            ) {
                                selectedConfig =
                                    Pair(
                                        configWithVersion.mappings,
                                        configWithVersion.forEarlyCleanup
                                    )
                                return@loop
                            }
                        }
                    }
                    val mappingList = selectedConfig.first
                    val forEarlyCleanup = selectedConfig.second

                    // A null list means no enabled range held the version, and nothing more
                    // happens.
                    mappingList?.forEach { mapping ->
                        if (forEarlyCleanup) {
                            diskCleanupCallbackProvider.replaceFolders(
                                mapping.featureName,
                                mapping.directories.map(pathTrimmer::convertPath)
                            )
                        } else {
                            diskCleanupCallbackProvider.unregisterCallback(
                                DefaultCleanUpCallback(
                                    mapping.featureName,
                                    filesOrDirectories = mapping.directories.map(pathTrimmer::convertPath)
                                )
                            )
                        }
                    }
                }
        }
    }
}
