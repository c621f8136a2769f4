/*
 * Describes where stored files live: internal, internal private or external storage, each with a
 * shared flag that defaults to false and shows in toString.
 */
package com.dalveren.core.filestorage.data

sealed class SharingMode {
    data class Internal(val shared: Boolean = false): SharingMode() {
        override fun toString(): String = "INTERNAL(shared=$shared)"
    }
    data class InternalPrivate(val shared: Boolean = false): SharingMode() {
        override fun toString(): String = "INTERNAL_PRIVATE(shared=$shared)"
    }
    data class External(val shared: Boolean = false): SharingMode() {
        override fun toString(): String = "EXTERNAL(shared=$shared)"
    }
}
