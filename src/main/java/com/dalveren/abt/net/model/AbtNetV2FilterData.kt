package com.dalveren.abt.net.model

import com.google.gson.annotations.b

/**
 * Single nullable field; an instance may carry no filter value.
 */
data class AbtNetV2FilterData(
    @b("other")
    private val other: String?
)
