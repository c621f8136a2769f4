package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** The cold and blue preset: each group of four is one output channel (r, g, b, a) as weights of r, g, b, a. */
public class WinterFilter extends GPUImageColorMatrixFilter {

    private static final float[] MATRIX = {
            0.9f, 0f, 0f, 0f,
            0f, 1f, 0.05f, 0f,
            0f, 0.05f, 1.15f, 0f,
            0f, 0f, 0f, 1f,
    };

    public WinterFilter(Context context) {
        super(1.0f, MATRIX);
    }
}
