package com.dalveren.spspdt.constants;

import com.dalveren.sdk.spspdt.StringGuard;

/** 类加载时经 StringGuard 解密的字符串常量。 */
public class StringKeys {

    /**
     * Every field is decrypted by StringGuard when the class initializes, in textual order. If any
     * call throws, initialization fails with ExceptionInInitializerError, and later uses of the
     * class fail with NoClassDefFoundError.
     */
    public static final String decryptedString01 = StringGuard.decrypt("205F", "ooOoo0OOO");

    /**
     * These values come from a method call, so they are not compile-time constants. Callers read
     * them at run time rather than inlining them, and they cannot serve as switch case labels or
     * annotation values.
     */
    public static final String decryptedString02 = StringGuard.decrypt("005E", "Ooooo0o00");

    public static final String decryptedString03 = StringGuard.decrypt("7F02", "00000OOOO");

    public static final String decryptedString04 = StringGuard.decrypt("205C", "oo0OOOoo0");

    public static final String decryptedString05 = StringGuard.decrypt("7F5B", "0oooo00oO");

    public static final String decryptedString06 = StringGuard.decrypt("005A", "Oo0ooo000");

    public static final String decryptedString07 = StringGuard.decrypt("7F59", "0o00oOOO0");

    public static final String decryptedString08 = StringGuard.decrypt("2058", "oooO00000");

    public static final String decryptedString09 = StringGuard.decrypt("2077", "oO00o0OoO");

    public static final String decryptedString10 = StringGuard.decrypt("7F76", "0Oo0O00oO");

    /**
     * From here on the first argument has six hex characters instead of four. Each pair of
     * arguments belongs to its field, so the pairs must not be moved between fields.
     */
    public static final String decryptedString11 = StringGuard.decrypt("7F5E7F", "0oOoooo0O");

    public static final String decryptedString12 = StringGuard.decrypt("205E5E", "oooO0000o");

    public static final String decryptedString13 = StringGuard.decrypt("205E02", "oo0000O00");

    public static final String decryptedString14 = StringGuard.decrypt("207E5C", "oOoo0O0OO");

    public static final String decryptedString15 = StringGuard.decrypt("7F5E5B", "0oo0o0oO0");

    public static final String decryptedString16 = StringGuard.decrypt("200105", "o00oOOooo");

    public static final String decryptedString17 = StringGuard.decrypt("207E59", "oOoOOo0oo");

    public static final String decryptedString18 = StringGuard.decrypt("200107", "o000ooo00");

    public static final String decryptedString19 = StringGuard.decrypt("000177", "O0O00ooO0");

    public static final String decryptedString20 = StringGuard.decrypt("207E09", "oO0o00Oo0");

    public static final String decryptedString21 = StringGuard.decrypt("207D7F", "oOO0oO0O0");

    public static final String decryptedString22 = StringGuard.decrypt("207D7E", "oOOOooOoO");

    public static final String decryptedString23 = StringGuard.decrypt("7F5D02", "0o0ooOOOo");

    public static final String decryptedString24 = StringGuard.decrypt("7F5D5C", "0ooo00Oo0");

    public static final String decryptedString25 = StringGuard.decrypt("007D5B", "OOoo0o0o0");

    public static final String decryptedString26 = StringGuard.decrypt("7F025A", "00oOooo0o");

    public static final String decryptedString27 = StringGuard.decrypt("7F7D79", "0OOooo00O");

    public static final String decryptedString28 = StringGuard.decrypt("207D78", "oOOOoooOO");

    public static final String decryptedString29 = StringGuard.decrypt("005D77", "OoOO0o0oO");

    public static final String decryptedString30 = StringGuard.decrypt("7F5D56", "0ooOOo0OO");

    public static final String decryptedString31 = StringGuard.decrypt("207C00", "oO0O00OOO");

    public static final String decryptedString32 = StringGuard.decrypt("7F5C01", "0o0ooooO0");

}
