package com.dalveren.sz.videoengine.contracts;

/**
 * One entry of a device blacklist: whether this device is the one it names.
 */
public interface DeviceRule {
    boolean matches();
}
