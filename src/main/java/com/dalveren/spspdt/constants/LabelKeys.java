package com.dalveren.spspdt.constants;

import com.dalveren.sdk.spspdt.StringGuard;

/** 类加载时经 StringGuard 解密的字符串常量。 */
public final class LabelKeys {

    /**
     * Decrypted once when this class initializes, in textual order. One failing StringGuard call
     * makes every label in the class unavailable.
     */
    public static final String decryptedLabel01 = StringGuard.decrypt("1B5F", "OoOOoooOo");

    /**
     * Not compile-time constants, so they cannot be used in switch cases or annotations. The
     * decrypted text is held for the life of the class loader.
     */
    public static final String decryptedLabel02 = StringGuard.decrypt("647E", "0O0OoO000");

    public static final String decryptedLabel03 = StringGuard.decrypt("3B5D", "ooOoo0oo0");

    public static final String decryptedLabel04 = StringGuard.decrypt("6403", "00Ooo0OoO");

    public static final String decryptedLabel05 = StringGuard.decrypt("3B04", "o0Oo00Oo0");

    public static final String decryptedLabel06 = StringGuard.decrypt("645A", "0ooO0OOOo");

    public static final String decryptedLabel07 = StringGuard.decrypt("1B06", "O0O0o00o0");

    public static final String decryptedLabel08 = StringGuard.decrypt("1B78", "OO0O0OO0o");

    public static final String decryptedLabel09 = StringGuard.decrypt("3B08", "o0O0O0ooO");

    public static final String decryptedLabel10 = StringGuard.decrypt("1B76", "OOOOoOOoO");

    public static final String decryptedLabel11 = StringGuard.decrypt("1B5E00", "Oo00oo0OO");

    public static final String decryptedLabel12 = StringGuard.decrypt("1B7E01", "OO0O0ooOo");

    public static final String decryptedLabel13 = StringGuard.decrypt("3B5E5D", "oooO0O0o0");

    public static final String decryptedLabel14 = StringGuard.decrypt("1B015C", "O0o0o0O0o");

    public static final String decryptedLabel15 = StringGuard.decrypt("640104", "000ooO0Oo");
}
