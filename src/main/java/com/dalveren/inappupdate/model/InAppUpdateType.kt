package com.dalveren.inappupdate.model

enum class InAppUpdateType {
    IMMEDIATE,
    FLEXIBLE
}
