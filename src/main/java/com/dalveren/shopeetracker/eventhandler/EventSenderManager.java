/*
 * Dispatches pending events by event type. Each type id maps to one sender. Sending a type submits
 * a task to the shared network executor, and that task looks up the sender and calls its send.
 * sendEvents does this for every registered id, while delete clears all senders directly on the
 * calling thread.
 */
package com.dalveren.shopeetracker.eventhandler;

import com.dalveren.shopeetracker.eventhandler.sender.EventSenderInterface;
import com.dalveren.shopeetracker.eventhandler.sender.subsender.APMSSender;
import com.dalveren.shopeetracker.eventhandler.sender.subsender.APMSender;
import com.dalveren.shopeetracker.eventhandler.sender.subsender.DataPointSender;
import com.dalveren.shopeetracker.eventhandler.sender.subsender.RealtimeSender;
import com.dalveren.shopeetracker.eventhandler.sender.subsender.UBTSender;
import com.dalveren.shopeetracker.interfaces.ExecutorTask;
import com.dalveren.shopeetracker.manager.ExecutorsManager;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Sends events through the EventSenderInterface registered for each event type.
 * eventSenderMap - event type to the sender that handles it
 */
public final class EventSenderManager {
	/**
	 * Ids 2 and 6 each get their own UBTSender instance, so delete and send reach both separately;
	 * ids not listed here, such as 0 or 1, have no sender.
	 */
	static final Map<Integer, EventSenderInterface<? extends Object>> eventSenderMap = MapsKt.mapOf(
			new Pair(Integer.valueOf(2), (EventSenderInterface) (new UBTSender())),
			new Pair(Integer.valueOf(5), (EventSenderInterface) (new APMSSender())),
			new Pair(Integer.valueOf(4), (EventSenderInterface) (new DataPointSender())),
			new Pair(Integer.valueOf(3), (EventSenderInterface) (new APMSender())),
			new Pair(Integer.valueOf(6), (EventSenderInterface) (new UBTSender())),
			new Pair(Integer.valueOf(7), (EventSenderInterface) (new RealtimeSender())));
	public static final EventSenderManager INSTANCE = new EventSenderManager();

	private EventSenderManager() {
	}

	public final void delete() {
		ExecutorsManager.INSTANCE.getNetworkService();
		// Senders are deleted here on the caller's thread, one after another, rather than through
		// the network executor.
		Iterable senders = eventSenderMap.values();

		for (Object item : senders) {
			EventSenderInterface sender = (EventSenderInterface) item;
			sender.delete();
		}

	}

	public final void sendEventByType(int eventType) {
		ScheduledExecutorService networkService = ExecutorsManager.INSTANCE.getNetworkService();
		networkService.execute(new ExecutorTask(() -> {
			// The lookup happens when the task runs; for an unknown id such as 1 the task finds
			// null and does nothing.
			EventSenderInterface<? extends Object> sender = eventSenderMap.get(eventType);
			if (sender != null) {
				sender.send();
			}
		}));
	}

	public final void sendEvents() {
		// Each key becomes its own executor task, so six sends are queued and none of them runs on
		// this thread.
		for (Integer key : eventSenderMap.keySet()) {
			this.sendEventByType(key);
		}
	}
}
