package com.dalveren.alpha.alphastart.aspect;

import java.util.HashMap;

/**
 * Launch timings of the current launch: each event's time in ms, measured from timestamp (the
 * launch start, 0 while none is running).
 */
public class AspectData {
    public final HashMap<String, Long> events = new HashMap<>();
    public long timestamp;
}
