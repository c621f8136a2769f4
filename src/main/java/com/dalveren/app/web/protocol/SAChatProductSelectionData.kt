/*
 * Holds a shop id and a nullable region defaulting to "AR"; an explicit null overrides that
 * default.
 */
package com.dalveren.app.web.protocol

data class SAChatProductSelectionData(val shopId: Long = 0, val region: String? = "AR")
