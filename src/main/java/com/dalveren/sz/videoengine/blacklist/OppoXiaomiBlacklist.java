/*
 * Keeps a fixed list of OPPO and Xiaomi model rules and reports whether the current device matches
 * any one of them.
 */
package com.dalveren.sz.videoengine.blacklist;

import com.dalveren.sz.videoengine.blacklist.devices.DeviceModelRule;
import com.dalveren.sz.videoengine.contracts.DeviceRule;

import java.util.ArrayList;
import java.util.List;

public class OppoXiaomiBlacklist {

    public static final List<DeviceRule> rules = new ArrayList<>();

    static {
        rules.add(new DeviceModelRule("OPPO", "A37f"));
        // This model also appears in MixedDeviceBlacklist and XiaomiOppoOnePlusBlacklist.
        rules.add(new DeviceModelRule("OPPO", "OPPO R7sm"));
        rules.add(new DeviceModelRule("OPPO", "A51"));
        rules.add(new DeviceModelRule("Xiaomi", "MIX 2S"));
    }

    /**
     * Stops at the first rule that matches; an empty list gives false.
     */
    public static boolean isBlacklisted() {
        for (int i = 0; i < rules.size(); i++) {
            if (rules.get(i).matches()) {
                return true;
            }
        }
        return false;
    }
}
