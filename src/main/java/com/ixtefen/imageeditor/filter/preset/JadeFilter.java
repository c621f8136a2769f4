package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** The green-teal preset: each group of four is one output channel (r, g, b, a) as weights of r, g, b, a. */
public class JadeFilter extends GPUImageColorMatrixFilter {

    private static final float[] MATRIX = {
            0.85f, 0f, 0f, 0f,
            0.05f, 1.1f, 0.05f, 0f,
            0f, 0.1f, 1f, 0f,
            0f, 0f, 0f, 1f,
    };

    public JadeFilter(Context context) {
        super(1.0f, MATRIX);
    }
}
