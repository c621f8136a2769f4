package com.dalveren.sz.bizcommon.rn.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * The magic list last passed from React Native (MediaSDKModule.passMagicList), kept for the process.
 */
public class MagicCache {
    public static final List<Magic> magicList = new ArrayList<>();
}
