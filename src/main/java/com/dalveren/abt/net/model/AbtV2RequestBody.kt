package com.dalveren.abt.net.model

import com.google.gson.annotations.b

/**
 * Every field is nullable, so any part may be absent.
 */
data class AbtV2RequestBody(
    @b("bff_meta")
    private val bffMeta: AbtNetV2BffMeta?,
    @b("filter_data")
    private val filterData: AbtNetV2FilterData?,
    @b("version")
    private val version: String?
)
