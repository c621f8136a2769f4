package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** The strongly saturated preset: each group of four is one output channel (r, g, b, a) as weights of r, g, b, a. */
public class ComicsFilter extends GPUImageColorMatrixFilter {

    private static final float[] MATRIX = {
            1.4724f, -0.4291f, -0.0433f, 0f,
            -0.1276f, 1.1709f, -0.0433f, 0f,
            -0.1276f, -0.4291f, 1.5567f, 0f,
            0f, 0f, 0f, 1f,
    };

    public ComicsFilter(Context context) {
        super(1.0f, MATRIX);
    }
}
