/*
 * Reports whether the current device matches a single samsung model rule, using the same
 * first-match scan as the other blacklists.
 */
package com.dalveren.sz.videoengine.blacklist;

import com.dalveren.sz.videoengine.blacklist.devices.DeviceModelRule;
import com.dalveren.sz.videoengine.contracts.DeviceRule;

import java.util.ArrayList;
import java.util.List;

public class SamsungA135Blacklist {
    public static final List<DeviceRule> rules = new ArrayList<>();
    static {
        rules.add(new DeviceModelRule("samsung", "SM-A135F"));
    }

    /**
     * True as soon as one rule matches; with only one rule, the result is that rule's match.
     */
    public static boolean isBlacklisted(){
        for (int i = 0; i < rules.size(); i++) {
            if (rules.get(i).matches()) {
                return true;
            }
        }
        return false;
    }
}
