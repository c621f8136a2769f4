package com.dalveren.sz.reinforce;

/**
 * What Aegis.fire does with its input; the native library receives the ordinal, in the order of
 * the app's algorithm ids (0 to 6, see AegisEncryptor). The B64 modes answer text, the others
 * (AES-CBC and the digests) bytes shown as hex.
 */
public enum AegisMode {
    AEGIS_B64,
    AEGIS_AES_CBC,
    AEGIS_AES_CBC_B64,
    AEGIS_IV_AES_CBC_B64,
    AEGIS_MD5,
    AEGIS_SHA256,
    AEGIS_SHA512
}
