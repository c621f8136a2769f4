/*
 * Holds a static, mutable list of device-model rules plus one SDK-version rule, filled once when
 * the class loads; this class has no matching method, so callers test the rules themselves.
 */
package com.dalveren.sz.videoengine.blacklist;

import com.dalveren.sz.videoengine.blacklist.devices.DeviceModelRule;
import com.dalveren.sz.videoengine.blacklist.devices.SdkVersionRule;
import com.dalveren.sz.videoengine.contracts.DeviceRule;

import java.util.ArrayList;
import java.util.List;

public class MixedDeviceBlacklist {
    public static final List<DeviceRule> rules = new ArrayList<>();

    static {
        rules.add(new DeviceModelRule("OPPO", "OPPO R7sm"));
        // The only rule here not tied to a device model; what it matches is decided inside
        // SdkVersionRule.
        rules.add(new SdkVersionRule(24));
        rules.add(new DeviceModelRule("Xiaomi", "redmi note 7"));
        rules.add(new DeviceModelRule("samsung", "sm a217f"));
        rules.add(new DeviceModelRule("Xiaomi", "m2102j20sg"));
    }

}
