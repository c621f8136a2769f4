/*
 * Holds a process-wide string list and a lock object as static fields. ArrayList does no
 * synchronizing of its own.
 */
package com.dalveren.app.application;

import java.util.ArrayList;
import java.util.List;

public final class SharedState {
    public static final SharedState INSTANCE = new SharedState();
    public static final List<String> stringList = new ArrayList<>();
    public static final Object lock = new Object();
}
