package com.dalveren.spspdt.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's native library (a device part, not rebuilt here). Each call builds the
 * ShopeeNatvieCallResult the native side would fill; values handed in are kept by command, and no
 * native result is ever produced (RetType 0, no response), so callers take their "no result" path.
 */
public final class NativeBridge {
    private static final Map<Integer, String> VALUES = new ConcurrentHashMap<>();

    private NativeBridge() {
    }

    public static ShopeeNatvieCallResult createEmptyCallResult(int cmd) {
        ShopeeNatvieCallResult result = new ShopeeNatvieCallResult();
        result.StringCmd = cmd;
        result.RetType = 0;
        return result;
    }

    public static ShopeeNatvieCallResult createStringCallResult(int cmd, String value) {
        ShopeeNatvieCallResult result = createEmptyCallResult(cmd);
        result.StringRequest = value;
        if (value != null) {
            VALUES.put(cmd, value);
        } else {
            VALUES.remove(cmd);
        }
        return result;
    }

    public static ShopeeNatvieCallResult createByteCallResult(int cmd, byte[] value) {
        ShopeeNatvieCallResult result = createEmptyCallResult(cmd);
        result.ByteRequest = value;
        return result;
    }

    /** A command run by the native library; without it the result stays empty (no response). */
    public static ShopeeNatvieCallResult nativeCall(int cmd) {
        return createEmptyCallResult(cmd);
    }

    /** The native request builder; without the library there is no request text. */
    public static String sendSimpleRequest(boolean useDeviceInfo) {
        return "";
    }

    /** Asks the native side to gather its device info; nothing to do without the library. */
    public static void reportDeviceInfo() {
    }

    /** A value handed in under the given command, or null. */
    public static String getValue(int cmd) {
        return VALUES.get(cmd);
    }
}
