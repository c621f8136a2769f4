package com.dalveren.spspdt.app;

/**
 * The risk kinds of the legacy risk list; SpspdtInterface.getRisk hands out their ordinals.
 */
public enum RiskType {
    ROOT,
    EMULATOR,
    HOOK,
    DEBUG
}
