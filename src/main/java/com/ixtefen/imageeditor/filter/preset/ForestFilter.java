package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** The deep green preset: each group of four is one output channel (r, g, b, a) as weights of r, g, b, a. */
public class ForestFilter extends GPUImageColorMatrixFilter {

    private static final float[] MATRIX = {
            0.8f, 0.1f, 0f, 0f,
            0f, 1.1f, 0f, 0f,
            0f, 0.1f, 0.8f, 0f,
            0f, 0f, 0f, 1f,
    };

    public ForestFilter(Context context) {
        super(1.0f, MATRIX);
    }
}
