package com.dalveren.intercomprotocol

/**
 * The push service a device receives notifications through: Firebase Cloud Messaging (GCM) or
 * Huawei Push Kit (HMS). The order is kept: a handler maps ordinal 0 to "android_gcm" and 1 to
 * "android_hms".
 */
enum class PushProvider {
    GCM,
    HMS
}
