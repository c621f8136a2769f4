package com.velviria.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Options for one data source, handed to the native player as key/value pairs.
 */
public class MMCPlayConfig {
    private final Map<String, Object> map;

    public MMCPlayConfig(Map<String, Object> map) {
        this.map = map == null ? new HashMap<>() : map;
    }

    public Map<String, Object> map() {
        return map;
    }
}
