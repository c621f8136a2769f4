package com.dalveren.spspdt.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads telephony identifiers by API level. Public getters return an empty string on failure. The
 * exception is the branches below API 22 that return a TelephonyManager result directly, which can
 * be null.
 */
public class PhoneIdentifiers {

    /**
     * On API 22 and above the value is built from active subscriptions under a decrypted key.
     * Older levels use getNetworkOperator. A failure leaves an empty string.
     */
    public static String getOperatorName(Context context) {
        if (context == null) {
            return "";
        }
        String operatorName = "";
        try {
            if (Build.VERSION.SDK_INT >= 22) {
                operatorName = getSubscriptionInfoValue(context, StringGuard.decrypt("012A1B18203D04201F0A3D0E1B203D", "oOooOOoOo"));
            } else {
                TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(StringGuard.decrypt("1F07205E55", "ooO000ooo"));
                operatorName = telephonyMgr.getNetworkOperator();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return operatorName;
    }

    /**
     * The default device ID always comes first when valid. On API 23 and above a second slot is
     * tried only when the phone count is exactly 2. Below API 22, two further services and then
     * four fallback sources are tried. Context must not be null.
     */
    public static ArrayList<String> getImeiList(Context context) {
        // imei phone id array
        ArrayList<String> imeis = new ArrayList<>();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringGuard.decrypt("4027000155", "0Ooo0ooOo"));
        String phone0 = "";
        try {
            phone0 = telephonyManager.getDeviceId();
        } catch (Throwable ignored) {
        }
        // Tracks IDs already added, so an ID that comes back from several sources appears once.
        ArrayList uniqueImeis = new ArrayList();
        if (isValidId(phone0)) {
            uniqueImeis.add(phone0);
            imeis.add(phone0);
        }
        if (Build.VERSION.SDK_INT >= 22) {
            if (Build.VERSION.SDK_INT >= 23) {
                int phoneCount = telephonyManager.getPhoneCount();
                if (phoneCount == 2) {
                    try {
                        String secondDeviceId = telephonyManager.getDeviceId(1);
                        if (!TextUtils.isEmpty(secondDeviceId) && isValidId(secondDeviceId) && !uniqueImeis.contains(secondDeviceId)) {
                            imeis.add(secondDeviceId);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        } else {
            String phone1;
            phone1 = "";
            try {
                phone1 = ((TelephonyManager) context.getSystemService(StringGuard.decrypt("40275F5E0A7E", "0O00oOoO0"))).getDeviceId();
            } catch (Throwable ignored) {
            }
            if (!TextUtils.isEmpty(phone1) && isValidId(phone1) && !uniqueImeis.contains(phone1)) {
                imeis.add(phone1);
                uniqueImeis.add(phone1);
            }
            phone1 = "";
            try {
                phone1 = ((TelephonyManager) context.getSystemService(StringGuard.decrypt("1F0700010A02", "ooooo0Oo0"))).getDeviceId();
            } catch (Throwable ignored) {
            }
            if (!TextUtils.isEmpty(phone1) && isValidId(phone1) && !uniqueImeis.contains(phone1)) {
                imeis.add(phone1);
                uniqueImeis.add(phone1);
            }
            // Each fallback runs only when the previous one returned null or an empty list.
            ArrayList imeisList = getImeisByMethodName(context, StringGuard.decrypt("28551B2B5539062C550654280A5D260126", "O0oo0OoO0"));
            if (imeisList == null || imeisList.size() == 0) {
                imeisList = getImeisByMethodName(context, StringGuard.decrypt("080A1B2B2A290E1A031B", "ooooOOooo"));
            }
            if (imeisList == null || imeisList.size() == 0) {
                imeisList = getImeisViaService(context);
            }
            if (imeisList == null || imeisList.size() == 0) {
                imeisList = getImeisFromSlotProperty(context);
            }
            // Fallback lists are already filtered by isValidId, so only duplicates are checked
            // here.
            if (imeisList != null && imeisList.size() > 0) {
                for (int s = 0; s < imeisList.size(); ++s) {
                    phone1 = ((String) imeisList.get(s));
                    if (!uniqueImeis.contains(phone1)) {
                        uniqueImeis.add(phone1);
                        imeis.add(phone1);
                    }
                }
            }
        }
        return imeis;
    }

    /**
     * Accepts 11 to 19 characters that are not all the same character. For example, fifteen zeros
     * are rejected, and so is any 10-character ID.
     */
    private static boolean isValidId(String s) {
        return !TextUtils.isEmpty(s) && s.length() > 10 && s.length() < 20 && hasVaryingChars(s);
    }

    /**
     * Calls a static method by reflection with one String argument. Anything other than a String
     * result gives null.
     */
    private static String getReflectedString() {
        String reflectStr = null;
        Object result = ReflectionUtils.invokeStaticWithArgByName(StringGuard.decrypt("2E01543D00060B1E5F3C4163361C1B0A5D603D00402A1D1B065543", "Oo0Oooo00"), StringGuard.decrypt("080A44", "oo00OOOOO"), String.class, StringGuard.decrypt("3D265C412C0B022E61222A590B", "OO0oOooOO"));
        if (result instanceof String) {
            reflectStr = (String) result;
        }

        return reflectStr;
    }

    /**
     * On API 23 and above this returns an empty string unless the checked permission is held, and
     * the subscription key is swapped for another decrypted one. API 22 uses the initial key.
     * Below that, getSubscriberId is returned directly.
     */
    public static String getImsi(Context context) {
        if (context == null) {
            return "";
        }
        String imsi = "";
        try {
            String oldConst = StringGuard.decrypt("06023C06", "ooOoO00o0");
            if (Build.VERSION.SDK_INT >= 23) {
                // case : Android M
                // if permission granted
                if (DeviceInfoUtils.hasPermission(context, StringGuard.decrypt("515E0B1D005954611F554202061C435920011E622A2E2B6F6007207E75303C3B71640A", "00ooo00Oo"))) {
                    oldConst = StringGuard.decrypt("59023C26", "0oOOo0oo0");
                } else {
                    return imsi;
                }
                imsi = getSubscriptionInfoValue(context, oldConst);
            } else if (Build.VERSION.SDK_INT == 22) {
                // case : Android L
                imsi = getSubscriptionInfoValue(context, oldConst);
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringGuard.decrypt("4058205E2A", "00O0OOO00"));
                return telephonyManager.getSubscriberId();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return imsi;
    }

    /**
     * Follows the same API-level and permission pattern as getImsi, with its own keys.
     */
    public static String getSimSerial(Context context) {
        if (context == null) {
            return "";
        }
        String value = "";
        try {
            String oldConst = StringGuard.decrypt("59530C5954", "00o00Oo00");
            if (Build.VERSION.SDK_INT >= 23) {
                // case : Android M
                // if permission granted
                if (DeviceInfoUtils.hasPermission(context, StringGuard.decrypt("515E0B4200262B613F554202591C3C2620211E622A712B101F07007E7530633B0E1B0A", "00o0oOOOO"))) {
                    oldConst = StringGuard.decrypt("065353592B", "o000O0oO0");
                } else {
                    return value;
                }
                value = getSubscriptionInfoValue(context, oldConst);
            } else if (Build.VERSION.SDK_INT == 22) {
                // case : Android L
                value = getSubscriptionInfoValue(context, oldConst);
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringGuard.decrypt("400720212A", "0oOOOOoo0"));
                return telephonyManager.getSimSerialNumber();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return value;
    }

    /**
     * Slot indices come from two static fields of a class loaded by name. They default to 0 and 1
     * when those fields cannot be read. The named int-argument method is then called for both
     * slots.
     */
    private static ArrayList getImeisByMethodName(Context context, String methodName) {
        try {
            int phone0 = 0;
            int phone1 = 1;
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringGuard.decrypt("3F585F010A", "O00ooo0OO"));
            Class receiverClass = Class.forName(StringGuard.decrypt("535F22412E010B1D0059546106211B0A1D01515C611B2A030A1F075F5E36411F0700010A", "00OoOoooo"));

            try {
                Field slot0Field = receiverClass.getField(StringGuard.decrypt("080A7D260179101C26021001", "OO0oO0OOo"));
                slot0Field.setAccessible(true);
                phone0 = ((Integer) slot0Field.get((Object) null)).intValue();
                Field slot1Field = receiverClass.getField(StringGuard.decrypt("77757D7901066F3C797D6F02", "0000OO0o0"));
                slot1Field.setAccessible(true);
                phone1 = ((Integer) slot1Field.get((Object) null)).intValue();
            } catch (Throwable ignored) {
            }

            Method method = TelephonyManager.class.getDeclaredMethod(methodName, new Class[]{Integer.TYPE});
            if (telephonyManager != null && method != null) {
                // A null result makes trim throw, and the whole method returns null. A failure on
                // the second slot therefore also discards the first ID.
                String phone0Str = ((String) method.invoke(telephonyManager, new Object[]{Integer.valueOf(phone0)})).trim();
                ArrayList ids = new ArrayList();
                if (isValidId(phone0Str)) {
                    ids.add(phone0Str);
                }
                String phone1Str = ((String) method.invoke(telephonyManager, new Object[]{Integer.valueOf(phone1)})).trim();
                if (isValidId(phone1Str)) {
                    ids.add(phone1Str);
                }

                return ids;
            } else {
                return null;
            }
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * The second ID comes from a TelephonyManager whose service name is read by a reflected static
     * call with index 1. It is skipped when that name is empty or equals a decrypted name. A null
     * device ID on either read throws, and the method returns null.
     */
    private static ArrayList getImeisFromSlotProperty(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringGuard.decrypt("3F585F212A", "O00OO000o"));
            String phone0 = telephonyManager.getDeviceId().trim();
            ArrayList ids = new ArrayList();
            if (isValidId(phone0)) {
                ids.add(phone0);
            }

            Class telephonyClass = Class.forName(StringGuard.decrypt("0C202241515E0B4220062B61065E440A42210E23611B555C0A4027002136416058005E2A292E2C1B5F4216", "oOOo00o0O"));
            Method getDefaultMethod = telephonyClass.getMethod(StringGuard.decrypt("57551B3C2A3D46260C557E0E022A", "00ooOO0Oo"), new Class[]{String.class, Integer.TYPE});
            String teleServiceName = (String) getDefaultMethod.invoke(telephonyClass, new Object[]{StringGuard.decrypt("3F58202155", "O0OO00Ooo"), Integer.valueOf(1)});
            if (!TextUtils.isEmpty(teleServiceName) && !teleServiceName.equals(StringGuard.decrypt("1F2700212A", "oOoOO000o"))) {
                TelephonyManager tSlotManager = (TelephonyManager) context.getSystemService(teleServiceName);
                String phone1 = tSlotManager.getDeviceId().trim();
                if (isValidId(phone1)) {
                    ids.add(phone1);
                }
            }

            return ids;
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * Returns up to two MEIDs joined by a comma, or an empty string. API 26 and above reads
     * getMeid per slot behind a permission check. API 21 to 25 uses the reflected value, with API
     * 23 to 25 also requiring permission. Below 21 the result is always empty.
     */
    public static String getMeidList(Context context) {
        if (context == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        String phone;
        String processedPhone;
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                if (!DeviceInfoUtils.hasPermission(context, StringGuard.decrypt("2E210B1D00062B41402A3D02061C1C26005E611D2A2E2B301F277F010A303C3B2E1B2A", "OOooooOo0"))) {
                    return "";
                }
                TelephonyManager telMgr = (TelephonyManager) context.getSystemService(StringGuard.decrypt("40075F2155", "0o0O0Oooo"));
                int phoneCount = telMgr.getPhoneCount();
                phone = telMgr.getMeid(0);
                if (!TextUtils.isEmpty(phone)) {
                    builder.append(phone);
                }
                if (phoneCount == 2) {
                    phone = telMgr.getMeid(1);
                } else {
                    phone = null;
                }
                if (!TextUtils.isEmpty(phone)) {
                    // The comma is written only after a first-slot MEID, so a lone second MEID has
                    // no leading separator.
                    if (builder.length() > 0) {
                        builder.append(',');
                    }
                    builder.append(phone);
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                if (!DeviceInfoUtils.hasPermission(context, StringGuard.decrypt("0E5E0B1D5F590B61400A420206434306205E41622A2E746F3F077F2175303C64713B0A", "o0oo00oO0"))) {
                    return "";
                }
                processedPhone = getReflectedString();
                if (!TextUtils.isEmpty(processedPhone)) {
                    builder.append(processedPhone);
                }
            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    processedPhone = getReflectedString();
                    if (!TextUtils.isEmpty(processedPhone)) {
                        builder.append(processedPhone);
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Calls a reflected int-argument method on a system service for slots 0 and 1. As in
     * getImeisByMethodName, a throw on either slot returns null for both.
     */
    private static ArrayList getImeisViaService(Context context) {
        try {
            Class smClass = Class.forName(StringGuard.decrypt("2E212B425F060B1E442A232A40580001491E021C265D640A035540272021497D0E0151572A3D", "OOO00oo00"));
            Object getDefaultMethod = context.getSystemService(StringGuard.decrypt("3F272021553002435922", "OOOO0oo00"));
            Method getIMEIMethod = smClass.getMethod(StringGuard.decrypt("57551B2B5546592C2A7954", "00oo000OO"), new Class[]{Integer.TYPE});
            String phone0 = ((String) getIMEIMethod.invoke(getDefaultMethod, new Object[]{Integer.valueOf(0)})).trim();
            ArrayList ids = new ArrayList();
            if (isValidId(phone0)) {
                ids.add(phone0);
            }

            String phone1 = ((String) getIMEIMethod.invoke(getDefaultMethod, new Object[]{Integer.valueOf(1)})).trim();
            if (isValidId(phone1)) {
                ids.add(phone1);
            }

            return ids;
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * Returns true when any character differs from the first one. An empty string gives false.
     */
    private static boolean hasVaryingChars(String str) {
        int len = str.length();
        if (len > 0) {
            char prev = str.charAt(0);

            for (int i = 0; i < len; ++i) {
                if (prev != str.charAt(i)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Dispatches on three decrypted keys, joining per-subscription values in list order. An
     * unknown key, no active subscriptions, API below 22, a null context or key, or any throwable
     * gives an empty string.
     */
    private static String getSubscriptionInfoValue(Context context, String infoName) {
        if (context != null && !TextUtils.isEmpty(infoName)) {
            try {
                if (Build.VERSION.SDK_INT < 22) {
                    return "";
                } else {
                    SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(StringGuard.decrypt("442A232A3F270021496F3C3A2D3C2C1D264044262021103C0A3D46592C2A", "0OOOOOoO0"));
                    List subscription = subscriptionManager.getActiveSubscriptionInfoList();
                    if (subscription != null && !subscription.isEmpty()) {
                        StringBuilder valueBuilder = new StringBuilder();
                        int i;
                        // ICCIDs are comma-joined, and empty ones are skipped.
                        if (TextUtils.equals(infoName, StringGuard.decrypt("062C53062B", "oO0oOoO00"))) {
                            for (i = 0; i < subscription.size(); ++i) {
                                SubscriptionInfo subscriptionInfo = (SubscriptionInfo) subscription.get(i);
                                String value = subscriptionInfo.getIccId();
                                if (!TextUtils.isEmpty(value)) {
                                    if (valueBuilder.length() > 0) {
                                        valueBuilder.append(',');
                                    }

                                    valueBuilder.append(value);
                                }
                            }

                            return valueBuilder.toString();
                        } else {
                            if (TextUtils.equals(infoName, StringGuard.decrypt("5E2A1B3820425B003F553D0E3B2042", "0OoOO00oO"))) {
                                for (i = 0; i < subscription.size(); ++i) {
                                    SubscriptionInfo subscriptionInfo = (SubscriptionInfo) subscription.get(i);
                                    int mcc = subscriptionInfo.getMcc();
                                    int mnc = subscriptionInfo.getMnc();
                                    // An MNC from 0 to 9 gets a decrypted pad between the MCC and
                                    // the MNC. Other values, including negative ones, follow the
                                    // MCC directly.
                                    if (mnc >= 0 && mnc <= 9) {
                                        valueBuilder.append(mcc);
                                        valueBuilder.append(StringGuard.decrypt("00", "00OooOoOO"));
                                    } else {
                                        valueBuilder.append(mcc);
                                    }

                                    valueBuilder.append(mnc);
                                    // A decrypted separator goes between entries and never after
                                    // the last. Unlike the other keys, every subscription writes
                                    // an entry here.
                                    if (i != subscription.size() - 1) {
                                        valueBuilder.append(StringGuard.decrypt("43", "oOooO00oo"));
                                    }
                                }

                                return valueBuilder.toString();
                            } else {
                                if (TextUtils.equals(infoName, StringGuard.decrypt("26024326", "Oo0O0o0oO"))) {
                                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringGuard.decrypt("3F27002155", "OOoO00oo0"));

                                    for (i = 0; i < subscription.size(); ++i) {
                                        SubscriptionInfo info = (SubscriptionInfo) subscription.get(i);
                                        int subId = info.getSubscriptionId();
                                        // Called once per subscription ID. Results that are not
                                        // strings, or are empty, are skipped.
                                        Object object = ReflectionUtils.invokeMethodWithArg(telephonyManager, StringGuard.decrypt("280A3B3C1A52430C3D260D2A1D2654", "OoOoo00oO"), Integer.TYPE, subId);
                                        if (object instanceof String) {
                                            String imsi = (String) object;
                                            if (!TextUtils.isEmpty(imsi)) {
                                                if (valueBuilder.length() > 0) {
                                                    valueBuilder.append(',');
                                                }

                                                valueBuilder.append(imsi);
                                            }
                                        }
                                    }

                                    return valueBuilder.toString();
                                }

                                return "";
                            }
                        }
                    } else {
                        return "";
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            return "";
        } else {
            return "";
        }
    }
}
