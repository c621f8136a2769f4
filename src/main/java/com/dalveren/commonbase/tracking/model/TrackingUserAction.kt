/*
 * Wraps a TrackingRequest as a UserAction. The request is turned into JSON once, at construction,
 * and getActionData returns that cached string.
 */
package com.dalveren.commonbase.tracking.model

import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.utils.GsonUtils

internal class TrackingUserAction(event: TrackingRequest) : UserAction(0L) {

    private val json: String = GsonUtils.toJson(event, false)

    override fun getActionData(): String {
        return json
    }

    override fun getType(): Int = 2
}
