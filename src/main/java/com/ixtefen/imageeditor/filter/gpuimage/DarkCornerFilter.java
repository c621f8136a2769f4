/*
 * Multiply-blends the input image with an overlay bitmap decoded from a drawable resource.
 */
package com.ixtefen.imageeditor.filter.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalveren.ar.R;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;

public class DarkCornerFilter extends GPUImageMultiplyBlendFilter {
    public DarkCornerFilter(Context context) {
        // The decoded bitmap becomes the blend's second input through setBitmap.
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.overlay_darkcorner);
        setBitmap(bm);
    }
}
