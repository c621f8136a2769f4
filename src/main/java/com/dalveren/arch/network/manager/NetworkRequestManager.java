package com.dalveren.arch.network.manager;

import android.util.Pair;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The requests in flight by request id, and for some of them the item and shop they came from.
 */
public class NetworkRequestManager {
    public final Map<String, Object> pendingRequests = new ConcurrentHashMap<>();
    public final Map<String, Pair<Integer, Integer>> requestSources = new ConcurrentHashMap<>();
}
