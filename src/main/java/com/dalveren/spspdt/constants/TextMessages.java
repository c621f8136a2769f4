package com.dalveren.spspdt.constants;

import com.dalveren.sdk.spspdt.StringGuard;

/** 类加载时经 StringGuard 解密的字符串常量。 */
public final class TextMessages {

    /**
     * All sixty-four messages are decrypted in textual order when TextMessages first initializes,
     * whether or not a caller needs more than one of them. Touching any single field pays for the
     * whole set.
     */
    public static final String decryptedMessage01 = StringGuard.decrypt("3C00", "o0oOOOOoO");

    /**
     * If any StringGuard call throws during initialization, the class fails with
     * ExceptionInInitializerError. After that, every later access to any message here throws
     * NoClassDefFoundError, not just the failing one.
     */
    public static final String decryptedMessage02 = StringGuard.decrypt("635E", "0oo00o0oO");

    /**
     * Values come from a method call, so they are not compile-time constants. Other classes read
     * them at run time instead of inlining them, and they cannot appear as switch case labels or
     * annotation values.
     */
    public static final String decryptedMessage03 = StringGuard.decrypt("3C02", "o0OOoOO00");

    public static final String decryptedMessage04 = StringGuard.decrypt("3C7C", "oO00oO00O");

    public static final String decryptedMessage05 = StringGuard.decrypt("635B", "0ooOoOooO");

    public static final String decryptedMessage06 = StringGuard.decrypt("1C7A", "OO0O0OOOO");

    public static final String decryptedMessage07 = StringGuard.decrypt("3C06", "o0OooOooo");

    public static final String decryptedMessage08 = StringGuard.decrypt("6358", "0ooO0oO00");

    public static final String decryptedMessage09 = StringGuard.decrypt("3C08", "o000oo0oo");

    public static final String decryptedMessage10 = StringGuard.decrypt("6309", "00OOoO0O0");

    /**
     * From here on the first argument grows from four to six hex characters. Each argument pair is
     * tied to its own field, so pairs must not be swapped or reordered between fields.
     */
    public static final String decryptedMessage11 = StringGuard.decrypt("637E5F", "0Oo0O0oOo");

    public static final String decryptedMessage12 = StringGuard.decrypt("1C017E", "O0OOo0ooo");

    public static final String decryptedMessage13 = StringGuard.decrypt("635E5D", "0ooO0ooo0");

    /**
     * The decrypted strings stay referenced by these static fields for as long as the class stays
     * loaded.
     */
    public static final String decryptedMessage14 = StringGuard.decrypt("1C0103", "O000O00Oo");

    public static final String decryptedMessage15 = StringGuard.decrypt("630104", "000oO000o");

    public static final String decryptedMessage16 = StringGuard.decrypt("3C5E5A", "ooooooooO");

    public static final String decryptedMessage17 = StringGuard.decrypt("637E06", "0O0oOOOOO");

    public static final String decryptedMessage18 = StringGuard.decrypt("630107", "000oOooO0");

    public static final String decryptedMessage19 = StringGuard.decrypt("630108", "000Oo0o0o");

    public static final String decryptedMessage20 = StringGuard.decrypt("3C5E76", "ooOoo0oOo");

    public static final String decryptedMessage21 = StringGuard.decrypt("635D7F", "0oOOoO0oO");

    public static final String decryptedMessage22 = StringGuard.decrypt("3C5D01", "oo00O0000");

    public static final String decryptedMessage23 = StringGuard.decrypt("1C027D", "O0O00oOOO");

    public static final String decryptedMessage24 = StringGuard.decrypt("3C5D03", "oo0OO00oo");

    public static final String decryptedMessage25 = StringGuard.decrypt("3C027B", "o0OOOoOOo");

    public static final String decryptedMessage26 = StringGuard.decrypt("3C5D7A", "ooOOooOoo");

    public static final String decryptedMessage27 = StringGuard.decrypt("1C5D59", "OoooooO00");

    public static final String decryptedMessage28 = StringGuard.decrypt("3C7D07", "oO0Oo000O");

    public static final String decryptedMessage29 = StringGuard.decrypt("1C5D57", "OooOOOo00");

    public static final String decryptedMessage30 = StringGuard.decrypt("1C7D09", "OO0OoOOOo");

    public static final String decryptedMessage31 = StringGuard.decrypt("635C5F", "0ooooo0o0");

    public static final String decryptedMessage32 = StringGuard.decrypt("3C5C7E", "ooOO0000O");

    public static final String decryptedMessage33 = StringGuard.decrypt("630302", "000oooOOo");

    public static final String decryptedMessage34 = StringGuard.decrypt("1C0303", "O00oo0oO0");

    public static final String decryptedMessage35 = StringGuard.decrypt("635C7B", "0oOOoo0oo");

    public static final String decryptedMessage36 = StringGuard.decrypt("3C7C7A", "oOO0Oo000");

    public static final String decryptedMessage37 = StringGuard.decrypt("637C06", "0O00000Oo");

    public static final String decryptedMessage38 = StringGuard.decrypt("3C0358", "o0o0Oo00o");

    public static final String decryptedMessage39 = StringGuard.decrypt("1C0357", "O0ooOO0o0");

    public static final String decryptedMessage40 = StringGuard.decrypt("630376", "00OoOO0O0");

    public static final String decryptedMessage41 = StringGuard.decrypt("63045F", "00o000oOo");

    public static final String decryptedMessage42 = StringGuard.decrypt("635B5E", "0oo00OooO");

    public static final String decryptedMessage43 = StringGuard.decrypt("3C5B7D", "ooO0Oo0Oo");

    public static final String decryptedMessage44 = StringGuard.decrypt("3C5B5C", "ooooo0OO0");

    public static final String decryptedMessage45 = StringGuard.decrypt("63045B", "00o00o0OO");

    public static final String decryptedMessage46 = StringGuard.decrypt("3C7B7A", "oOOO0O0Oo");

    public static final String decryptedMessage47 = StringGuard.decrypt("1C5B59", "OoooOOOo0");

    public static final String decryptedMessage48 = StringGuard.decrypt("3C5B78", "ooOOOOOO0");

    public static final String decryptedMessage49 = StringGuard.decrypt("637B57", "0OoOo0OoO");

    public static final String decryptedMessage50 = StringGuard.decrypt("3C5B76", "ooOO00oOO");

    public static final String decryptedMessage51 = StringGuard.decrypt("3C5A7F", "ooOOOO0O0");

    public static final String decryptedMessage52 = StringGuard.decrypt("1C055E", "O0oo0OoO0");

    public static final String decryptedMessage53 = StringGuard.decrypt("630502", "0000O0ooo");

    public static final String decryptedMessage54 = StringGuard.decrypt("637A03", "0O0oO0ooO");

    public static final String decryptedMessage55 = StringGuard.decrypt("637A04", "0O0ooo00O");

    public static final String decryptedMessage56 = StringGuard.decrypt("635A05", "0o0oOO000");

    public static final String decryptedMessage57 = StringGuard.decrypt("3C7A06", "oO0O0o00o");

    public static final String decryptedMessage58 = StringGuard.decrypt("3C7A58", "oOoOO0OOo");

    public static final String decryptedMessage59 = StringGuard.decrypt("3C5A77", "ooO0OoOOo");

    public static final String decryptedMessage60 = StringGuard.decrypt("630509", "000oooo0o");

    public static final String decryptedMessage61 = StringGuard.decrypt("3C067F", "o0O00ooOO");

    public static final String decryptedMessage62 = StringGuard.decrypt("3C0601", "o00Oooo00");

    public static final String decryptedMessage63 = StringGuard.decrypt("63067D", "00Oo00OOo");

    public static final String decryptedMessage64 = StringGuard.decrypt("3C7756", "oOoO0oOoo");
}
