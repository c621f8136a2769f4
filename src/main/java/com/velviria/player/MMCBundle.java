/*
 * Carries one player event: an event code, a map of named values and a long context value, with a
 * readable text form for logging.
 */
package com.velviria.player;

import java.util.HashMap;
import java.util.Map;

public class MMCBundle {
    private final int event;
    private final HashMap<String, Object> bundleMap;
    private long context;

    public static final String MMC_BUNDLE_CONTEXT = "MMC_BUNDLE_CONTEXT";

    public MMCBundle(int event, HashMap<String, Object> bundleMap, long context) {
        this.event = event;
        // The map is kept as passed in, so later changes by the caller show through getBundleMap.
        this.bundleMap = bundleMap;
        this.context = context;
    }

    public int getEvent() {
        return event;
    }

    public Map<String, Object> getBundleMap() {
        return bundleMap;
    }

    public long getBundleContext() {
        return context;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("{ event: ");
        stringBuilder.append(event);
        // Entries come out in HashMap order, which is not fixed. For example, event 3 with a = "x"
        // and b = {1, "y"} prints { event: 3, a: "x", b: [1, "y"] }.
        for (Map.Entry<String, Object> entry : bundleMap.entrySet()) {
            stringBuilder.append(", ");
            stringBuilder.append(entry.getKey());
            stringBuilder.append(": ");
            appendValue(stringBuilder, entry.getValue());
        }
        stringBuilder.append(" }");
        return stringBuilder.toString();
    }

    private static void appendValue(StringBuilder stringBuilder, Object value) {
        // Object arrays are printed element by element, recursing into nested arrays. Primitive
        // arrays are not Object[], so they fall through to the plain append.
        if (value instanceof Object[]) {
            Object[] objects = (Object[]) value;
            stringBuilder.append('[');
            for (int i = 0; i < objects.length; i++) {
                if (i != 0) {
                    stringBuilder.append(", ");
                }
                appendValue(stringBuilder, objects[i]);
            }
            stringBuilder.append(']');
        } else if ((value instanceof String)) {
            stringBuilder.append('"').append(value).append('"');
        } else {
            stringBuilder.append(value);
        }
    }
}
