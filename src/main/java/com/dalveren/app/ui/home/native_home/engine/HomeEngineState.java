/*
 * Mutable holder of loading state with only public fields and no logic of its own.
 */
package com.dalveren.app.ui.home.native_home.engine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class HomeEngineState {

    public JSONObject pendingData;
    public boolean loaded;

    /**
     * Keeps insertion order and drops duplicates, whereas errorKeys can hold the same key twice.
     */
    public final Set<String> loadedKeys = new LinkedHashSet<>();

    public final List<String> errorKeys = new ArrayList<>();

    public final Map<String, Map<String, Throwable>> errors = new LinkedHashMap<>();
    /**
     * Both indexes start at -1 until one is set.
     */
    public int cardIndex = -1;
    public int tabIndex = -1;
}
