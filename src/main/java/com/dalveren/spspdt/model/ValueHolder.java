package com.dalveren.spspdt.model;

/**
 * Holder class for a single string value.
 */
public class ValueHolder {
    /**
     * This public field starts as null until a caller assigns it.
     */
    public String value;
}
