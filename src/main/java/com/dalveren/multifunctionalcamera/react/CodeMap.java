/*
 * Holds a fixed lookup from one set of integer codes to another, built once when the class loads.
 */
package com.dalveren.multifunctionalcamera.react;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * 错误码与CameraView的错误异常对应
 */
public final class CodeMap {

    /**
     * Keys 0 to 4 and 6 are mapped, so a lookup of 5 or any other key returns null from Map.get.
     */
    public final static Map<Integer, Integer> codeMap = MapsKt.mapOf(
            new Pair<Integer, Integer>(0, 10),
            new Pair<Integer, Integer>(1, 12),
            new Pair<Integer, Integer>(2, 13),
            new Pair<Integer, Integer>(3, 14),
            new Pair<Integer, Integer>(6, 15),
            new Pair<Integer, Integer>(4, 16)
    );
}
