/*
 * Implements EventBusSender by forwarding each call to the shared EventBus, always on NETWORK_BUS.
 */
package com.dalveren.pluginaccount.event

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventListener

class DefaultEventBus :
  EventBusSender {

  /**
   * Clearing publishes an empty BusEvent under the same id; it does not unregister any listener.
   */
  override fun clear(eventId: String) {
    return publish(eventId, BusEvent())
  }

  override fun subscribe(eventId: String, subscriber: EventListener) {
    EventBus.register(eventId, subscriber, EventBus.BusType.NETWORK_BUS)
  }

  override fun publish(eventId: String, event: BusEvent) {
    EventBus.post(eventId, event, EventBus.BusType.NETWORK_BUS)
  }

  override fun unsubscribe(eventId: String, subscriber: EventListener) {
    EventBus.unregister(eventId, subscriber, EventBus.BusType.NETWORK_BUS)
  }
}
