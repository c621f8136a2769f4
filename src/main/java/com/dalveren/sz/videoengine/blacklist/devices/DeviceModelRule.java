package com.dalveren.sz.videoengine.blacklist.devices;

import android.os.Build;

import com.dalveren.sz.videoengine.contracts.DeviceRule;

/**
 * Matches a device by maker and model, ignoring case, with '-' and ' ' taken as the same ("sm
 * a217f" matches the model SM-A217F).
 */
public class DeviceModelRule implements DeviceRule {
    public final String brand;
    public final String model;

    public DeviceModelRule(String brand, String model) {
        this.brand = brand;
        this.model = model;
    }

    @Override
    public boolean matches() {
        return (normalize(brand).equals(normalize(Build.MANUFACTURER))
                || normalize(brand).equals(normalize(Build.BRAND)))
                && normalize(model).equals(normalize(Build.MODEL));
    }

    private static String normalize(String value) {
        return value == null ? "" : value.trim().toLowerCase().replace('-', ' ');
    }
}
