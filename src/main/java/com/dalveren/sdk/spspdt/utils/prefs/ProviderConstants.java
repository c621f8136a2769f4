/*
 * Holds the string constants for content-provider authorities, URI path segments, operation names,
 * value keys and prefixes, each produced once at class initialization by StringGuard.decrypt.
 * buildAuthority joins the authority prefix, the host package name and a fixed suffix into a
 * provider authority.
 */
package com.dalveren.sdk.spspdt.utils.prefs;

import android.content.Context;

import com.dalveren.sdk.spspdt.StringGuard;

public class ProviderConstants {

    /**
     * The fields are computed during class initialization, so an exception from
     * StringGuard.decrypt here would surface as ExceptionInInitializerError on first use of the
     * class.
     */
    public static final String AUTHORITY_PREFIX = StringGuard.decrypt("0C0001442A5E1B0A1F40", "ooo0O0o00");
    public static final String PATH_SEPARATOR = StringGuard.decrypt("60", "OooO0oOO0");

    public static final String METHOD_GET_VALUE = StringGuard.decrypt("1C3B1D262108303C2A1B", "oOoOOooOO");
    public static final String METHOD_SET_VALUE = StringGuard.decrypt("1C3B42590128", "oO00oOOO0");
    public static final String METHOD_GET_ALL = StringGuard.decrypt("265E44", "O00Ooo0O0");
    public static final String METHOD_DELETE = StringGuard.decrypt("03205E57", "oO000O0oO");
    public static final String METHOD_CONTAINS = StringGuard.decrypt("2923202E3B", "OOOOOO0Oo");
    public static final String METHOD_CLEAR = StringGuard.decrypt("2D2020032A2E01", "OOOoOOoOO");
    public static final String METHOD_GET_TYPE = StringGuard.decrypt("3951033A2A", "O0oOOoooo");
    public static final String METHOD_INSERT = StringGuard.decrypt("211A235C", "OoO0oO0oo");


    public static final String KEY_VALUE = StringGuard.decrypt("2C5F5E1B510601", "O00o0oooo");
    public static final String KEY_NAME = StringGuard.decrypt("2C230A0E21", "OOooOOo0o");
    public static final String KEY_TYPE = StringGuard.decrypt("280A44300E5C03", "Oo0oo0ooo");

    public static final String PREFIX_CACHE = StringGuard.decrypt("2C1A3D1C5F3D6F5E0E220A", "OoOo0O00o");
    public static final String PREFIX_PREFERENCE = StringGuard.decrypt("53453D435F3D103B494055", "00O00OOO0");

    public static final String PREFIX_AUTHORITY = StringGuard.decrypt("0C1A3D1C201D6F190E031A2A", "ooOoOo0oo");

    /**
     * Putting the package name in the middle gives each host app its own authority, since Android
     * requires provider authorities to be unique across installed apps. context must be non-null.
     */
    public static String buildAuthority(Context context) {
        return AUTHORITY_PREFIX + context.getPackageName() + StringGuard.decrypt("4103260D411C3C", "ooOoooOo0");
    }

}
