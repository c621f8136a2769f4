package com.dalveren.inappupdate.store.model

/** The versions from min to max, both included. */
data class VersionRange(val min: Version, val max: Version) {
    operator fun contains(version: Version): Boolean = version >= min && version <= max
}
