package com.dalveren.sz.reinforce;

/**
 * What Aegis.fire does with its input; the native library receives the ordinal. The B64 modes
 * answer text, the others bytes shown as hex.
 */
public enum AegisMode {
    AEGIS_B64,
    AEGIS_AES_CBC_B64,
    AEGIS_IV_AES_CBC_B64
}
