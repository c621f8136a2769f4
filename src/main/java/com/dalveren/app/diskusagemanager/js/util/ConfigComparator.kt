package com.dalveren.app.diskusagemanager.js.util

import com.dalveren.app.data.store.setting.ThresholdConfig

/**
 * Orders the threshold script configs by the start of their version range, earliest first, so that
 * the last config matching the app version is the one for the newest range.
 */
class ConfigComparator : Comparator<ThresholdConfig> {
    override fun compare(first: ThresholdConfig, second: ThresholdConfig): Int =
        first.startVersion.compareTo(second.startVersion)
}
