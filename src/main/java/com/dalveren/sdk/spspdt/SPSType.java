package com.dalveren.sdk.spspdt;

/**
 * The device risks the security SDK reports, in the order of their codes (0 to 5).
 */
public enum SPSType {
    ROOT,
    EMULATOR,
    HOOK,
    DEBUG,
    VIRTUAL_APP,
    REPACKAGED
}
