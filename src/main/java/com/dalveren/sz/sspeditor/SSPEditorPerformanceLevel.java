/*
 * Integer performance levels spaced ten apart, from HIGH at 0 to LOW at 20.
 */
package com.dalveren.sz.sspeditor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SSPEditorPerformanceLevel {
    int HIGH = 0;
    int MIDDLE = 10;
    int LOW = 20;
}
