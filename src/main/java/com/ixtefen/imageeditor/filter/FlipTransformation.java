/*
 * Produces a mirrored copy of a bitmap, flipped horizontally, vertically or both according to two
 * flags fixed at construction.
 */
package com.ixtefen.imageeditor.filter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import com.dalveren.core.imageloader.transformation.Transformation;

public class FlipTransformation extends Transformation {
    public final boolean flipHorizontal;
    public final boolean flipVertical;

    public FlipTransformation(boolean flipHorizontal, boolean flipVertical){
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    @Override
    public String id() {
        // The key joins the class name with both flags, so (true, false) gives a key ending in
        // ".truefalse" and each combination differs.
        return new StringBuilder()
                .append("com.ixtefen.imageeditor.filter.FlipTransformation.")
                .append(flipHorizontal).append(flipVertical)
                .toString();
    }

    @Override
    public Object transform(Object input, int width, int height) {
        Bitmap source = (Bitmap) input;
        Matrix matrix = new Matrix();
        // A scale of -1 mirrors across that axis; the copy keeps the full source size and is made
        // without filtering.
        matrix.preScale(flipHorizontal ? -1 : 1, flipVertical ? -1 : 1);
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
        result.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return result;
    }
}
