/*
 * Reports whether the current device matches one SDK-version rule built with 23, kept in a static
 * list like the model blacklists.
 */
package com.dalveren.sz.videoengine.blacklist;

import com.dalveren.sz.videoengine.blacklist.devices.SdkVersionRule;
import com.dalveren.sz.videoengine.contracts.DeviceRule;

import java.util.ArrayList;
import java.util.List;

public class SdkVersion23Blacklist {

    public static final List<DeviceRule> rules = new ArrayList<>();

    static {
        // How the device's SDK level is compared against 23 is left to SdkVersionRule.
        SdkVersionRule sdkVersionRule = new SdkVersionRule(23);
        rules.add(sdkVersionRule);
    }

    /**
     * A first-match scan that returns false when no rule matches.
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
