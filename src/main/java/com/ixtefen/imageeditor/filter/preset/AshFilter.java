package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** The grey (luma) preset: each group of four is one output channel (r, g, b, a) as weights of r, g, b, a. */
public class AshFilter extends GPUImageColorMatrixFilter {

    private static final float[] MATRIX = {
            0.299f, 0.587f, 0.114f, 0f,
            0.299f, 0.587f, 0.114f, 0f,
            0.299f, 0.587f, 0.114f, 0f,
            0f, 0f, 0f, 1f,
    };

    public AshFilter(Context context) {
        super(1.0f, MATRIX);
    }
}
