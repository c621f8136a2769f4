package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** The red-orange with violet shadows preset: each group of four is one output channel (r, g, b, a) as weights of r, g, b, a. */
public class SunsetFilter extends GPUImageColorMatrixFilter {

    private static final float[] MATRIX = {
            1.2f, 0.1f, 0f, 0f,
            0f, 0.9f, 0f, 0f,
            0.1f, 0f, 0.9f, 0f,
            0f, 0f, 0f, 1f,
    };

    public SunsetFilter(Context context) {
        super(1.0f, MATRIX);
    }
}
