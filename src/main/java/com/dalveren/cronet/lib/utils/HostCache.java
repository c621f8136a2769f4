package com.dalveren.cronet.lib.utils;

import com.dalveren.cronet.entity.Host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HostCache {

    public static final HostCache INSTANCE = null;

    /**
     * Single calls are synchronized, but iterating requires holding the list's lock.
     */
    public static List<Host> hosts = Collections.synchronizedList(new ArrayList<>());
    /**
     * Non-final, so it can be changed at runtime.
     */
    public static long cacheTtlMilllis = 12328960L;

}
