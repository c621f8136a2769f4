/*
 * Keeps a fixed list of Xiaomi, OPPO and OnePlus model rules, filled once at class load, and
 * reports whether the current device matches any of them.
 */
package com.dalveren.sz.videoengine.blacklist;

import com.dalveren.sz.videoengine.blacklist.devices.DeviceModelRule;
import com.dalveren.sz.videoengine.contracts.DeviceRule;

import java.util.ArrayList;
import java.util.List;

public class XiaomiOppoOnePlusBlacklist {

    public static final List<DeviceRule> rules = new ArrayList<>();

    static {
        rules.add(new DeviceModelRule("Xiaomi", "MI MAX 2"));
        rules.add(new DeviceModelRule("Xiaomi", "MI 6"));
        rules.add(new DeviceModelRule("OPPO", "OPPO R9m"));
        // This model is listed in OppoXiaomiBlacklist and MixedDeviceBlacklist too.
        rules.add(new DeviceModelRule("OPPO", "OPPO R7sm"));
        rules.add(new DeviceModelRule("OPPO", "PBAM00"));
        rules.add(new DeviceModelRule("OPPO", "PBFM00"));
        rules.add(new DeviceModelRule("OnePlus", "ONEPLUS A5000"));
    }

    /**
     * Returns true on the first rule whose matches() is true; later rules are not checked.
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
