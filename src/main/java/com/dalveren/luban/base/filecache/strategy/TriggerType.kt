package com.dalveren.luban.base.filecache.strategy

/** When a cache dir is cleaned: on each fetch of the dir, on new files in it, or on both. */
enum class TriggerType {
    FETCH,
    OBSERVE,
    BOTH
}
