/*
 * Tints an image view with a colour matrix filter that composes the shared GRAYSCALE_MATRIX with
 * per-channel offsets taken from the tint colour, then sets it as the view's colour filter.
 */
package com.dalveren.app.react.view.effectimage;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import com.facebook.react.uimanager.ThemedReactContext;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.core.context.ComponentContext;
import com.dalveren.react.modules.imageview.RNImageView;

public class ColorMatrixEffectImageView extends RNImageView {

    public ColorMatrixEffectImageView(ThemedReactContext themedReactContext, ComponentContext context) {
        super(themedReactContext, context, null);
    }

    public void applyColorTint(int color, float intensity) {
        try {
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            float redf = red;
            float greenf = green;
            float bluef = blue;
            ColorMatrix colorMatrix = new ColorMatrix();
            // postConcat makes each later matrix apply after the earlier ones, so the tint offsets
            // shift the output of GRAYSCALE_MATRIX rather than the original colours.
            colorMatrix.postConcat(RNEffectImageViewManager.GRAYSCALE_MATRIX);
            // Each offset is channel × channel / 255 × intensity, in 0–255 units; for example, red
            // 128 at intensity 1 adds about 64.3 to red, and a zero channel or zero intensity adds
            // nothing.
            ColorMatrix tintColorMatrix = new ColorMatrix(new float[]{
                    1, 0, 0, 0, (redf / 255f) * redf * intensity,
                    0, 1, 0, 0, (greenf / 255f) * greenf * intensity,
                    0, 0, 1, 0, (bluef / 255f) * bluef * intensity,
                    0, 0, 0, 1, 0
            });
            colorMatrix.postConcat(tintColorMatrix);

            setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        } catch (Exception e) {
            Logger2.d(e);
        }
    }
}
