package com.dalveren.spspdt.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Reads per-slot SIM details through reflection on TelephonyManager and SubscriptionManager.
 * Failures come back as null, -1 or an empty string rather than as exceptions.
 */
public class TelephonyInfo {

    private static final String slotStateMethodName = StringGuard.decrypt("2855441C59021C3B0E3B55","O00O0oOOo");
    private static final String slotStringMethodName = StringGuard.decrypt("280A1B21551B475F1D24201F0A420E445F1D010E020A","Oooo0o00o");
    private static final String slotTypeMethodName = StringGuard.decrypt("280A3B212A1B47201D243B361F2A","OoOoOo0Oo");

    // Invokes a TelephonyManager method that takes a single int argument via reflection.
    private static Object invokeTelephonyMethod(Context context, String methodName, int slotId) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringGuard.decrypt("405820012A","00OoOO0OO"));
        try {
            // The method is looked up on the runtime class of the manager, not on the declared
            // type.
            Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
            Class<?>[] parameter = new Class[1];
            parameter[0] = Integer.TYPE;
            Method getSimId = telephonyClass.getMethod(methodName, parameter);
            Object obj = getSimId.invoke(telephonyManager, slotId);
            if (obj != null) {
                return obj;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Any failure gives null, including a null manager, because the NullPointerException is
        // caught as a Throwable.
        return null;
    }

    /**
     * Returns the display name of the first interface that has an address which is neither
     * loopback nor link-local. Returns "" when there is none or on error.
     */
    public static String getInterfaceName() {
        String res = null;
        try {
            Enumeration<NetworkInterface> itfs = NetworkInterface.getNetworkInterfaces();
            outer:
            while(itfs.hasMoreElements()){
                NetworkInterface networkInterface = itfs.nextElement();
                Enumeration<InetAddress> addrs = networkInterface.getInetAddresses();
                while(addrs.hasMoreElements()){
                    InetAddress inetAddress = addrs.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && !inetAddress.isLinkLocalAddress()){
                        res = networkInterface.getDisplayName();
                        break outer;
                    }
                }
                if (!TextUtils.isEmpty(res)){
                    break;
                }
            }
        } catch (Throwable e) {
            LogUtil.logWarnThrowable(e);
        }
        return TextUtils.isEmpty(res) ? "" : res;
    }

    public static String getSlotTypes(Context context){
        StringBuilder builder = new StringBuilder();
        try {
            // Only slots 0 and 1 are checked. Inactive slots add nothing, so separators appear
            // only between present entries. For example, with only slot 1 active the result is a
            // single name with no separator.
            for (int num=0; num < 2; ++num){
                if (!isSlotActive(context, num)){
                    continue;
                }
                if (builder.length() > 0){
                    builder.append(StringGuard.decrypt("43","oOoOo0ooO"));
                }
                // The subscription id is passed, not the slot index, and it is -1 when the lookup
                // fails. If the call yields null, unboxing throws and the outer catch returns
                // whatever was built so far.
                builder.append(typeName((Integer)invokeTelephonyMethod(context, slotTypeMethodName, getSubscriptionId(context, num))));
            }
        } catch (Throwable e) {
            LogUtil.logWarnThrowable(e);
        }
        return builder.toString();
    }

    public static String getSlotStrings(Context context){
        StringBuilder builder = new StringBuilder();
        int added = 0;
        try {
            for (int num=0; num < 2; ++num){
                if (!isSlotActive(context, num)){
                    continue;
                }
                if (added++ > 0){
                    builder.append(StringGuard.decrypt("63","OO0OOO0oO"));
                }
                // A null or empty value still leaves its separator in place, so the entries can
                // still be counted by slot.
                String str = (String) invokeTelephonyMethod(context, slotStringMethodName, getSubscriptionId(context, num));
                if (!TextUtils.isEmpty(str)){
                    builder.append(str);
                }
            }
        } catch (Throwable e) {
            LogUtil.logWarnThrowable(e);
        }
        return builder.toString();
    }

    /**
     * Codes 5, 6 and 12 share one name. Code 19, and any code not listed, falls to the default.
     */
    private static String typeName(int type) {
        String temp;
        switch (type) {
            case 1:
                temp = StringGuard.decrypt("281F1D1C","oOOO00o00");
                break;
            case 2:
                temp = StringGuard.decrypt("752B772A","0o0o0oooo");
                break;
            case 3:
                temp = StringGuard.decrypt("65221B63","0oO0O0oOo");
                break;
            case 4:
                temp = StringGuard.decrypt("2C2B7D2E","oo0oO0Oo0");
                break;
            case 5:
            case 6:
                temp = StringGuard.decrypt("75390B20","0oOoO000o");
                break;
            case 7:
                temp = StringGuard.decrypt("3D641B","o0OOooOOo");
                break;
            case 8:
                temp = StringGuard.decrypt("7863743F2E","000oo00oo");
                break;
            case 9:
                temp = StringGuard.decrypt("071C3A602E","OOo0oO0oO");
                break;
            case 10:
                temp = StringGuard.decrypt("271C6071","oO000oooo");
                break;
            case 11:
                temp = StringGuard.decrypt("26742A01","o0oO0ooOO");
                break;
            case 12:
                temp = StringGuard.decrypt("75390B20","0oOoO000o");
                break;
            case 13:
                temp = StringGuard.decrypt("231B75","oO0OOoO0o");
                break;
            case 14:
                temp = StringGuard.decrypt("0A27623F74","Oo0o0OO0o");
                break;
            case 15:
                temp = StringGuard.decrypt("273C3F2E60","oooo0000O");
                break;
            case 16:
                temp = StringGuard.decrypt("286302","o0O0OoOo0");
                break;
            case 17:
                temp = StringGuard.decrypt("642B303C2C2B7D2E","0ooooo0oo");
                break;
            case 18:
                temp = StringGuard.decrypt("0638230E01","OooOOoO0O");
                break;
            case 20:
                temp = StringGuard.decrypt("7E1D","0OO00oooO");
                break;
            default:
                temp = StringGuard.decrypt("1A2104015F1821","OOoo0oOoO");
        }

        return temp;
    }

    // A slot counts as active only when its state is known and is neither 0 nor 1.
    private static boolean isSlotActive(Context context, int slot){
        Object obj = invokeTelephonyMethod(context, slotStateMethodName, slot);
        boolean isActive = false;
        if (obj != null) {
            // A non-numeric result throws NumberFormatException here. Both callers catch it inside
            // their loop's try block.
            int state = Integer.parseInt(obj.toString());
            isActive = state != 1 && state != 0;
        }
        return isActive;
    }

    /**
     * Returns the first subscription id for the slot. Returns -1 below API 22, on an empty or null
     * array, or on any reflective failure.
     */
    private static int getSubscriptionId(Context context, int slot){
        try {
            if (Build.VERSION.SDK_INT >= 22) {
                SubscriptionManager manager = (SubscriptionManager)
                        context.getSystemService(StringGuard.decrypt("1B0A030A4027202136301C1A0D432C3D263F1B0600016F3C2A3D39060C0A","oooo0OOOO"));
                Class<?> managerClass = Class.forName(manager.getClass().getName());
                Class<?>[] parameter = new Class[1];
                parameter[0] = Integer.TYPE;
                Method getSubId = managerClass.getMethod(StringGuard.decrypt("282A1B3C3A0D060B","OOooOoOoO"), parameter);
                Object obj = getSubId.invoke(manager, slot);
                if (obj != null) {
                    int[] subIds = (int[]) obj;
                    return subIds[0];
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }
}
