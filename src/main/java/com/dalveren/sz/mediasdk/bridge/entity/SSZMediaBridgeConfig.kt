/*
 * Request body carrying the optional media job configuration for job creation.
 */
package com.dalveren.sz.mediasdk.bridge.entity

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig

data class SSZMediaBridgeConfig(val jobConfig: SSZMediaGlobalConfig?)
