package com.dalveren.sz.image.base

/**
 * Load priority of an image request.
 */
enum class Priority {
    LOW,
    NORMAL,
    HIGH,
    HIGHEST
}
