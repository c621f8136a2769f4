/*
 * Decides whether a hooking framework is present and records what it finds in a ParamBundle.
 * detect first runs scanEnvironment, which probes the system class loader, tries to instantiate a
 * named class and inspects the current stack trace; it then falls back to xposedClassLoader.
 * probeLoader instantiates a class and passes its hook maps to scanHookMap, which adds matching
 * keys to the static detectedHooks set. reportDetected joins that set into one parameter, and a
 * null params is accepted throughout.
 */
package com.dalveren.spspdt.utils;

import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.model.ParamBundle;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Looks for hooking frameworks through class loaders, the hook maps of a loaded class
 * and the current stack trace.
 */
public class XposedHookDetector {

    /**
     * Checked by probeContextLoader only when it is non-null. It is public and is not assigned
     * anywhere in this class.
     */
    public static ClassLoader xposedClassLoader = null;

    /**
     * Shared by all calls. Nothing in this class removes entries, so hooks found by earlier calls
     * are reported again by later ones.
     */
    private static final HashSet<String> detectedHooks = new HashSet<>();

    /**
     * 检测
     */
    public static boolean detect(ParamBundle params) {
        // A Throwable from either check ends detection with false and reports nothing. This
        // includes unchecked exceptions from class loading or reflection.
        try {

            if (scanEnvironment(params)) {
                reportDetected(params);
                return true;
            }

            if (probeContextLoader()) {
                reportDetected(params);
                return true;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean probeLoader(ClassLoader loader) {
        String className = StringGuard.decrypt("0B2A1E1D5F0D39412E012B4200590B61173F003C550B1E373F003C0A2B780A5C1F2A1D3C", "oO0o0oOoO");
        try {
            // Any outcome other than ClassNotFoundException counts as a hit, because the
            // reflective failures caught below also return true.
            Class<?> clazz = loader.loadClass(className);
            Constructor<?> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object inst = ctor.newInstance();

            String[] fps = new String[]{
                    StringGuard.decrypt("3C585F1F552A", "O00o0Oo0O"),
                    StringGuard.decrypt("570E3D555E2E", "0oO00OOoO")
            };
            String suspectedClassHookF = StringGuard.decrypt("56260A030B2C0E2C0755", "0OoooooOo");
            String suspectedMethodHookF = StringGuard.decrypt("5D2A4407002B0C0E0C582A", "0O0ooOOoo");
            String suspectedHookMethodF = StringGuard.decrypt("2C00211C3B3D1A531B201D0C0E2C270A", "OoOoOOo0o");

            // Scan the maps one after another until one of them matches
            if (scanHookMap(inst, suspectedClassHookF, fps)) {
            } else if (scanHookMap(inst, suspectedMethodHookF, fps)) {
            } else {
                scanHookMap(inst, suspectedHookMethodF, fps);
            }
            // The scan results only fill detectedHooks. The return value is already true once the
            // class has been loaded and instantiated.
            return true;
        } catch (ClassNotFoundException cnfe) {
            return false;
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException ignore) {
            return true;
        }
    }

    private static boolean probeContextLoader() {
        if (xposedClassLoader != null) {
            return probeLoader(xposedClassLoader);
        }
        return false;
    }

    /**
     * 扫描环境
     */
    private static boolean scanEnvironment(ParamBundle params) {
        // scanEnvironment returns false only when this probe fails and the class below is not
        // found. Every other normal path ends in true.
        if (probeLoader(ClassLoader.getSystemClassLoader())) {
            return true;
        }

        String className = StringGuard.decrypt("2B2A613D005219410E212B3D20065441171F203C2A2B41681F001C2A2B0D3D0654080A", "OOOOo0ooo");
        try {
            ClassLoader scl = ClassLoader.getSystemClassLoader();
            Class<?> toCast = scl.loadClass(className);
            // The two construction failures record different params entries, and each returns
            // true.
            toCast.newInstance();
        } catch (InstantiationException t) {
            if (params != null) {
                params.putParam(StringGuard.decrypt("207D03", "oO0OOOo00"), StringGuard.decrypt("0621433B0E5E4459513B265F21", "OO0Oo0000"));
            }
            return true;
        } catch (IllegalAccessException t) {
            if (params != null) {
                params.putParam(StringGuard.decrypt("205D7C", "ooOoo0O00"), StringGuard.decrypt("065C5C2A082E232E0C2C55433C", "O00OoOOoo"));
            }
            return true;
        } catch (ClassNotFoundException t) {
            String message = t.getMessage();
            if (!TextUtils.isEmpty(message)) {
                // Report the quoted class name when the message is about another class
                if (!message.contains(className)) {
                    // Takes the text between the first two double quotes, so a message x "a.B" y
                    // records a.B. A missing second quote gives -1 and fails the check, while
                    // adjacent quotes record an empty string.
                    int firstQuote = message.indexOf('"');
                    if (firstQuote >= 0) {
                        int secondQuote = message.indexOf('"', firstQuote + 1);
                        if (firstQuote + 1 <= secondQuote && params != null) {
                            params.putParam(StringGuard.decrypt("005D56", "OooooO000"), message.substring(firstQuote + 1, secondQuote));
                        }
                    }
                }
            }
            return false;
        }

        try {
            // The exception is thrown only to capture the current call stack. Frames are checked
            // from the innermost outward, class name before method name, and the first match is
            // recorded and ends the scan.
            throw new Exception(StringGuard.decrypt("2A4242003D", "O00oOOoO0"));
        } catch (Exception e) {
            String sg1 = StringGuard.decrypt("37405F3C0A0B", "O00Ooo0o0");
            for (StackTraceElement el : e.getStackTrace()) {
                if (el.getClassName().contains(sg1)) {
                    if (params != null) {
                        params.putParam(StringGuard.decrypt("7F5D04", "0o0O0oOoo"), el.getClassName());
                    }
                    return true;
                }
                if (el.getMethodName().contains(sg1)) {
                    if (params != null) {
                        params.putParam(StringGuard.decrypt("205D5B", "oooO0o000"), el.getMethodName());
                    }
                    return true;
                }
            }
        }

        // Reached when no frame matches, so the result is still true.
        return true;
    }

    private static boolean scanHookMap(Object inst, String F, String... features) {
        Set<String> keys;
        try {
            // A missing or inaccessible field counts as no match. A value that is not a HashMap
            // throws ClassCastException, which reaches detect's catch.
            Field f = inst.getClass().getDeclaredField(F);
            f.setAccessible(true);
            HashMap<?, ?> map = (HashMap<?, ?>) f.get(inst);
            keys = (Set<String>) map.keySet();
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return false;
        }

        String sg0 = StringGuard.decrypt("0C5F2241575F20285C0A", "o0Oo00OO0");
        String sg1 = StringGuard.decrypt("0C005D1E572000575C0A41515E543D00595441085D431E230053511B065F5E", "oo000Oo00");
        String sg2 = StringGuard.decrypt("2E01544200260B6123200C5144062001", "Oo00oOoOO");

        if (!keys.isEmpty()) {
            for (String e : keys) {
                // Keys are lowercased first, so every match string is compared against lowercase
                // text.
                e = e.toLowerCase();
                // Keys on this list are skipped
                if (e.contains(StringGuard.decrypt("0E21541D5F062B411C1A3F4000421B", "oO0o0oOoo"))
                        || e.contains(StringGuard.decrypt("2551192E4861", "O0oO0OooO"))
                        || e.contains(StringGuard.decrypt("2E210B422026541E182A2D04593B", "OOo0OO00o"))
                        || e.contains(StringGuard.decrypt("250E390E1E1A3B065C", "OoOo0oOo0"))
                        || e.contains(StringGuard.decrypt("2E5E0B1D20060B61472654080A3B", "O0ooOooO0"))
                        || e.contains(StringGuard.decrypt("1C3A2161", "oOOO00Ooo"))
                        || e.contains(StringGuard.decrypt("07441B1F", "o0oooooOo"))
                        || e.contains(StringGuard.decrypt("515E0B3D0006543761", "00oOoo0OO"))
                        ) {
                    continue;
                }

                // Keys containing sg0 are recorded only when they also contain sg1, and they are
                // never compared with features.
                if (e.contains(sg0)) {
                    if (e.contains(sg1)) {
                        detectedHooks.add(e);
                    }
                    continue;
                }
                // A key containing sg2 is recorded, but the scan goes on. Only a features match
                // returns true, and it stops at the first such key, leaving the later keys
                // unexamined.
                if (e.contains(sg2)) {
                    detectedHooks.add(e);
                }

                if (features != null && features.length > 0) {
                    for (String feature : features) {
                        if (e.contains(feature)) {
                            detectedHooks.add(e);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 上报结果
     */
    private static void reportDetected(ParamBundle params) {
        // Entries are joined with a separator under one key. HashSet order is unspecified, so the
        // joined order can vary between runs, and an empty set writes nothing.
        if (!detectedHooks.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String hook : detectedHooks) {
                if (sb.length() > 0) {
                    sb.append(StringGuard.decrypt("43", "oo00o0oO0"));
                }
                sb.append(hook);
            }
            if (sb.length() > 0) {
                if (params != null) {
                    params.putParam(StringGuard.decrypt("7F7E78", "0OO00Ooo0"), sb.toString());
                }
            }
        }
    }

}
