package com.dalveren.app.diskusagemanager

import com.dalveren.app.data.store.setting.MappingWithVersion

/**
 * Orders the remote cleanup configs by the start of their version range, latest start first, so
 * that where ranges overlap the config made for the newer versions is the one applied.
 */
class MappingWithVersionComparator : Comparator<MappingWithVersion> {
    override fun compare(first: MappingWithVersion, second: MappingWithVersion): Int =
        second.startVersion.compareTo(first.startVersion)
}
