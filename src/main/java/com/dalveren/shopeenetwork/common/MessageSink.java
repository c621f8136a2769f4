/*
 * Receives warn and trace messages; BusinessContext keeps these as listeners.
 */
package com.dalveren.shopeenetwork.common;

public interface MessageSink {

    void warn(String message);

    void trace(String message);
}
