/*
 * Wraps a list of SubscribedEvent entries in a request type extending Jsonable.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.dalveren.navigator.Jsonable

data class SubscribeEventsRequest(
    val events: List<SubscribedEvent>
) : Jsonable()
