package com.dalveren.inappupdate.store.model

/** The update a version range asks for, as the config gives it. */
enum class UpdateType {
    SKIP,
    FLEXIBLE,
    IMMEDIATE,
    FORCE,
    LEGACY,
    OPTIONAL_SUPPORT,
    OPTIONAL_LOW_CPU
}
