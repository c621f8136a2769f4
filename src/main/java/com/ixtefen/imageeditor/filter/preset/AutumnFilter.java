package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** The orange preset: each group of four is one output channel (r, g, b, a) as weights of r, g, b, a. */
public class AutumnFilter extends GPUImageColorMatrixFilter {

    private static final float[] MATRIX = {
            1.1f, 0.1f, 0f, 0f,
            0.05f, 0.95f, 0f, 0f,
            0f, 0f, 0.75f, 0f,
            0f, 0f, 0f, 1f,
    };

    public AutumnFilter(Context context) {
        super(1.0f, MATRIX);
    }
}
