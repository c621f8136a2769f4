package com.dalveren.shopeetracker.strategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.h;
import kotlin.collections.u;

public final class EventTypeStrategyManager {
	public static final EventTypeStrategyManager INSTANCE;
	private static final Map<Integer, EventTypeStrategy> dic;
	private static final List<Integer> legacyIds;

	public final Map<Integer, EventTypeStrategy> getDic() {
		return dic;
	}

	/**
	 * Builds a new list on every call, in the map's iteration order. Changing the list does not
	 * change dic.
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
		// Keys 2 to 7 are the same types registered in EventSenderManager.eventSenderMap, so keep
		// the two maps in step.
		dic = u.d(new Pair(2, new EventTypeStrategy(false, 30, 10, 0, 0, false, 0, 121, null)), new Pair(3, new EventTypeStrategy(false, 5, 10, 0, 0, false, 0, 121, null)), new Pair(4, new EventTypeStrategy(false, 1, 10, 0, 0, false, 0, 121, null)), new Pair(5, new EventTypeStrategy(false, 5, 10, 0, 0, false, 0, 121, null)), new Pair(6, new EventTypeStrategy(false, 30, 10, 0, 0, false, 0, 121, null)), new Pair(7, new EventTypeStrategy(false, 1, 0, 0, 0, false, 0, 121, null)));
		// Types 0 and 1 are kept out of dic, so getSendIds() never returns them.
		legacyIds = h.S(new Integer[]{0, 1});
	}
}
