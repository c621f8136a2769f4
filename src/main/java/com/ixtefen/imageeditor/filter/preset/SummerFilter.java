package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** The bright and warm preset: each group of four is one output channel (r, g, b, a) as weights of r, g, b, a. */
public class SummerFilter extends GPUImageColorMatrixFilter {

    private static final float[] MATRIX = {
            1.15f, 0.05f, 0f, 0f,
            0f, 1.05f, 0f, 0f,
            0f, 0f, 0.85f, 0f,
            0f, 0f, 0f, 1f,
    };

    public SummerFilter(Context context) {
        super(1.0f, MATRIX);
    }
}
