package com.dalveren.sz.mediacamera.video.resource.mmc;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The beauty item keys (1 to 10, as BeautyAdapter names them) that each engine ability code of
 * SPMGDefine covers: an effect that takes an ability disables these items. The mapping follows
 * the item names (guess): face deform takes face, eye, small head, nose, mouth and both eyebrow
 * items; dermabrasion takes smooth; clarity takes clear.
 */
public final class MmcAbilityKeys {

    /** SPMGDefine.ability_faceDeform. */
    public static final HashSet<Integer> ABILITY_16789504_KEYS =
            new HashSet<>(Arrays.asList(4, 5, 6, 7, 8, 9, 10));

    /** SPMGDefine.ability_dermabrasion. */
    public static final HashSet<Integer> ABILITY_16805888_KEYS = new HashSet<>(Arrays.asList(1));

    /** SPMGDefine.ability_clarity. */
    public static final HashSet<Integer> ABILITY_16809984_KEYS = new HashSet<>(Arrays.asList(3));

    private MmcAbilityKeys() {
    }
}
