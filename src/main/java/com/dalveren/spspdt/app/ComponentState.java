package com.dalveren.spspdt.app;

import java.util.Map;
import java.util.TreeMap;

/**
 * Status of each SDK component by its code, reported as one text through getAllStatus.
 */
public final class ComponentState {
    private static final Map<Integer, ComponentKind> STATES = new TreeMap<>();

    private ComponentState() {
    }

    public enum ComponentKind {
        UNKNOWN(0),
        STARTED(1),
        RUNNING(2),
        SUCCESS(3),
        FAILED(4);

        private final int code;

        ComponentKind(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /** An unknown code maps to UNKNOWN. */
        public static ComponentKind fromCode(int code) {
            for (ComponentKind kind : values()) {
                if (kind.code == code) {
                    return kind;
                }
            }
            return UNKNOWN;
        }
    }

    public static synchronized void setStatus(int componentCode, ComponentKind kind) {
        STATES.put(componentCode, kind == null ? ComponentKind.UNKNOWN : kind);
    }

    public static synchronized void clearAll() {
        STATES.clear();
    }

    /** "code:status" pairs joined by commas, in code order. */
    public static synchronized String getAllStatus() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Integer, ComponentKind> entry : STATES.entrySet()) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(entry.getKey()).append(':').append(entry.getValue().getCode());
        }
        return builder.toString();
    }
}
