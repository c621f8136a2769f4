/*
 * Contract for supplying a debug string value on request.
 */
package com.dalveren.app.ui.base;

public interface DebugValueProvider {
    String getDebugValue();
}
