/*
 * Contract for an analytics backend: log a named event, and name events to skip.
 */
package com.dalveren.app.tracking;

import java.util.Map;
import java.util.Set;

public interface EventLogger2 {

    void logEvent2(String event, Map<String, Object> map);

    Set<String> getSkippedEvents();
}
