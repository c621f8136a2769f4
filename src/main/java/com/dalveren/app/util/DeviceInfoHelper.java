package com.dalveren.app.util;

/**
 * The device information helper of the app graph (the login processor and React graph take it). Its callers (the user and app graphs) only build it and hand it on; none calls a member yet, so it keeps what the graph gives it and nothing more.
 */
public class DeviceInfoHelper {
}
