package com.dalveren.app.util;

/**
 * The device util of the user graph, which the React graph hands on (ReactComponentImpl.deviceUtil()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class DeviceUtil {
}
