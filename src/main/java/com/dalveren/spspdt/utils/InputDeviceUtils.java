package com.dalveren.spspdt.utils;

import android.content.Context;
import android.hardware.input.InputManager;
import android.text.TextUtils;
import android.view.InputDevice;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.sdk.spspdt.utils.ReflectUtils;
import com.dalveren.spspdt.model.AppInfo2;
import com.dalveren.spspdt.app.SpsManager;
import com.dalveren.spspdt.utils.report.ResultCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists input devices once per process and caches the list and a joined summary.
 */
public final class InputDeviceUtils {

    /**
     * The null check and the load are not repeated inside the lock. Two first callers can each
     * load, and the last write wins.
     */
    private static volatile List<AppInfo2> cachedDevices;
    private static volatile String cachedSummary;

    private static String buildDeviceSummary() {
        List<AppInfo2> items = getDevices();
        if (items.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            AppInfo2 info = items.get(i);
            if (i != 0) {
                builder.append(StringGuard.decrypt("43","oO0oo0ooo"));
            }
            builder.append(info.getName());
        }
        if (builder.length() > 0) {
            return builder.toString();
        }
        return "";
    }

    /**
     * Also replaces cachedSummary with the value stored under 4233, whichever of the two builders
     * ran first.
     */
    public static void reportDevices() {
        List<AppInfo2> items = getDevices();
        if (items.isEmpty()) {
            return;
        }
        StringBuilder name = new StringBuilder();
        StringBuilder nameLabel = new StringBuilder();
        StringBuilder nameLabelCount = new StringBuilder();
        for (int index = 0; index < items.size(); ++index) {
            AppInfo2 item = items.get(index);
            if (index != 0) {
                name.append(StringGuard.decrypt("1C","000o00OOO"));
            }
            name.append(item.getName());
            // Fields are concatenated without separators before digesting. The hashes therefore
            // depend on list order, which the sort in loadDevices keeps stable.
            nameLabel.append(item.getName());
            nameLabel.append(item.getLabel());
            nameLabelCount.append(item.getName());
            nameLabelCount.append(item.getLabel());
            nameLabelCount.append(item.getCount());
        }
        if (name.length() > 0) {
            ResultCache.getInstance().storeValue(4233, name.toString());
            cachedSummary = name.toString();
        }
        if (nameLabel.length() > 0) {
            ResultCache.getInstance().storeValue(4234, CryptoUtils.digestString(nameLabel.toString()));
        }
        if (nameLabelCount.length() > 0) {
            ResultCache.getInstance().storeValue(4235, CryptoUtils.digestString(nameLabelCount.toString()));
        }
    }


    /**
     * Returns null when there are no devices, and at most 10 entries otherwise. Each entry is
     * name, id, controller number, reflected value, vendor id and product id, each followed by a
     * comma, e.g. "pad,3,0,-1,1234,5678,".
     */
    public static String[] getDeviceInfoArray() {
        List<AppInfo2> items = getDevices();
        if (items.isEmpty()) {
            return null;
        }
        String[] reducerValues = null;
        List<String> detailList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        for (AppInfo2 detail : items) {
            builder.setLength(0);
            builder.append(detail.getName());
            builder.append(',');
            builder.append(detail.getCount());
            builder.append(',');
            builder.append(detail.getRank());
            builder.append(',');
            builder.append(detail.getWeight());
            builder.append(',');
            builder.append(detail.getSize());
            builder.append(',');
            builder.append(detail.getScore());
            builder.append(',');
            detailList.add(builder.toString());
            if(detailList.size() == 10){
                break;
            }
        }
        if (!detailList.isEmpty()) {
            reducerValues = detailList.toArray(new String[detailList.size()]);
        }
        return reducerValues;
    }

    public static String getDeviceSummary() {
        if (cachedSummary == null) {
            synchronized (InputDeviceUtils.class) {
                cachedSummary = buildDeviceSummary();
            }
        }
        return cachedSummary;
    }

    private static List<AppInfo2> getDevices() {
        if (cachedDevices == null) {
            synchronized (InputDeviceUtils.class) {
                cachedDevices = loadDevices();
            }
        }
        return cachedDevices;
    }


    private static List<AppInfo2> loadDevices() {
        List<AppInfo2> list = new ArrayList<>();
        Context context = SpsManager.getInstance().getContext();
        // The empty list is cached, so later calls never retry once the context becomes available.
        if(context == null){
            return list;
        }
        try {
            InputManager manager = (InputManager) context.getSystemService(StringGuard.decrypt("26213F451B","OOO0o000o"));
            int[] deviceIds = manager.getInputDeviceIds();
            if (deviceIds != null && deviceIds.length > 0) {
                for (int id : deviceIds) {
                    InputDevice device = manager.getInputDevice(id);
                    if (device != null) {
                        AppInfo2 record = new AppInfo2();
                        String deviceName = device.getName();
                        String description = device.toString();
                        // Prefer the name parsed from the device's string form, between the first ':' and the marker.
                        if (!TextUtils.isEmpty(description)) {
                            int nameStart = description.indexOf(':');
                            if (nameStart >= 0) {
                                int nameEnd = description.indexOf(StringGuard.decrypt("2B2A432C1D263F44001D75","oO0OoOO0o"));
                                // This needs the marker to come at least two characters after the
                                // first ':'. When the marker is missing (-1), getName() is kept.
                                // For example, ':' at 5 and the marker at 20 give the trimmed
                                // substring from 6 to 20.
                                if (nameStart + 1 < nameEnd) {
                                    deviceName = description.substring(nameStart + 1, nameEnd).trim();
                                }
                            }
                        }
                        record.setName(deviceName);
                        record.setLabel(device.getDescriptor());
                        record.setCount(device.getId());
                        record.setRank(device.getControllerNumber());
                        // Stays -1 when the reflective call fails or does not return an Integer.
                        int reflectedValue = -1;
                        try {
                            Object value = ReflectUtils.invokeMethodNoArgs(device, StringGuard.decrypt("282A3B080A01553D0E3B262021","OOOOoo0Oo"));
                            if (value instanceof Integer) {
                                reflectedValue = (Integer) value;
                            }
                        } catch (Throwable throwable) {
                        }
                        record.setWeight(reflectedValue);
                        record.setSize(device.getVendorId());
                        record.setScore(device.getProductId());
                        list.add(record);
                    }
                }
            }
        }catch (Throwable e){
            LogUtil.logErrorThrowable(e);
        }
        // Uses AppInfo2's natural order. It also sorts a partial list left by an exception.
        Collections.sort(list);
        return list;
    }


    /**
     * True if any device name contains a keyword. Devices without a name are skipped.
     */
    public static boolean hasMatchingDevice() {
        List<AppInfo2> items = getDevices();
        if (items.isEmpty()) {
            return false;
        }
        String[] keywords = new String[]{StringGuard.decrypt("0D031A551C3B5153243C","Ooo0OO00O")};
        for (AppInfo2 item : items) {
            String value = item.getName();
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            for (int index = 0; index < keywords.length; ++index) {
                String info = keywords[index];
                if (!value.contains(info)) {
                    continue;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

}
