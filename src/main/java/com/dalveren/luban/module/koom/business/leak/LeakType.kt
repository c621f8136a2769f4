package com.dalveren.luban.module.koom.business.leak

/** The kind of object that leaked. */
enum class LeakType {
    ACTIVITY,
    FRAGMENT
}
