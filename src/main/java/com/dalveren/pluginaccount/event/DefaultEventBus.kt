package com.dalveren.pluginaccount.event

import com.ixtefen.android.appkit.eventbus.a
import com.ixtefen.android.appkit.eventbus.b
import com.ixtefen.android.appkit.eventbus.e

/**
 * Every call uses NETWORK_BUS, so listeners must be on that bus.
 */
class DefaultEventBus :
  EventBusSender {

  override fun clear(eventId: String) {
    // Clearing publishes an empty payload.
    return publish(eventId, a())
  }

  override fun subscribe(eventId: String, subscriber: e) {
    b.a(eventId, subscriber, b.b.NETWORK_BUS)
  }

  override fun publish(eventId: String, event: a) {
    b.d(eventId, event, b.b.NETWORK_BUS)
  }

  override fun unsubscribe(eventId: String, subscriber: e) {
    b.j(eventId, subscriber, b.b.NETWORK_BUS)
  }
}
