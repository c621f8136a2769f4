package com.dalveren.app.network.processors;

/**
 * The device processor. Only its Handler, which the user graph builds and the React graph hands on
 * (ReactComponentImpl.deviceHandler()), is used yet.
 */
public class DeviceProcessor {

    /** Handles what the device processor receives. No caller reads a member of it yet, so it holds nothing. */
    public static class Handler {
    }
}
