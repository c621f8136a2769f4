package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/** The sepia preset: each group of four is one output channel (r, g, b, a) as weights of r, g, b, a. */
public class DustFilter extends GPUImageColorMatrixFilter {

    private static final float[] MATRIX = {
            0.393f, 0.769f, 0.189f, 0f,
            0.349f, 0.686f, 0.168f, 0f,
            0.272f, 0.534f, 0.131f, 0f,
            0f, 0f, 0f, 1f,
    };

    public DustFilter(Context context) {
        super(1.0f, MATRIX);
    }
}
