package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** The fresh, a little greener preset: each group of four is one output channel (r, g, b, a) as weights of r, g, b, a. */
public class MarchFilter extends GPUImageColorMatrixFilter {

    private static final float[] MATRIX = {
            1f, 0f, 0f, 0f,
            0f, 1.08f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f,
    };

    public MarchFilter(Context context) {
        super(1.0f, MATRIX);
    }
}
