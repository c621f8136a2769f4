/*
 * Holds a fixed table from event type id to an EventTypeStrategy built from two numbers, plus the
 * legacy ids 0 and 1. The table's ids, 2 to 7, are the same ids EventSenderManager has senders
 * for.
 */
package com.dalveren.shopeetracker.strategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class EventTypeStrategyManager {
	public static final EventTypeStrategyManager INSTANCE;
	public static final Map<Integer, EventTypeStrategy> dic;
	private static final List<Integer> legacyIds;

	public final Map<Integer, EventTypeStrategy> getDic() {
		return dic;
	}

	/**
	 * Builds a new list on each call, so callers may change it without touching dic; the order
	 * follows dic's iteration.
	 */
	public final List<Integer> getSendIds() {
		Map<Integer, EventTypeStrategy> map = dic;
		List<Integer> ids = new ArrayList<>(map.size());

		for (Map.Entry<Integer, EventTypeStrategy> entry : map.entrySet()) {
			ids.add(entry.getKey());
		}

		return ids;
	}

	public final List<Integer> getLegacyIds() {
		return legacyIds;
	}

	private EventTypeStrategyManager() {
	}

	static {
		INSTANCE = new EventTypeStrategyManager();
		dic = MapsKt.mapOf(new Pair(2, new EventTypeStrategy(30, 10)), new Pair(3, new EventTypeStrategy(5, 10)), new Pair(4, new EventTypeStrategy(1, 10)), new Pair(5, new EventTypeStrategy(5, 10)), new Pair(6, new EventTypeStrategy(30, 10)), new Pair(7, new EventTypeStrategy(1, 0)));
		legacyIds = CollectionsKt.listOf(new Integer[]{0, 1});
	}
}
