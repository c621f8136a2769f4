package com.dalveren.multifunctionalcamera;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Full-screen preview: the stream sizes whose ratio is closest to the view's, biggest first.
 */
public class PreviewSizeSelector implements SizeSelector {

    public final FunctionalCameraView view;

    public PreviewSizeSelector(FunctionalCameraView view) {
        this.view = view;
    }

    @NonNull
    @Override
    public List<Size> select(@NonNull List<Size> source) {
        int w = view.getWidth();
        int h = view.getHeight();
        List<Size> result = new ArrayList<>(source);
        if (w <= 0 || h <= 0 || source.isEmpty()) {
            return result;
        }
        // Sizes come in sensor orientation; compare long side over short side.
        final float target = Math.max(w, h) / (float) Math.min(w, h);
        Collections.sort(result, (a, b) -> {
            int da = (int) (Math.abs(ratio(a) - target) / 0.01f);
            int db = (int) (Math.abs(ratio(b) - target) / 0.01f);
            if (da != db) {
                return Integer.compare(da, db);
            }
            return Integer.compare(b.getWidth() * b.getHeight(), a.getWidth() * a.getHeight());
        });
        return result;
    }

    private static float ratio(Size s) {
        return Math.max(s.getWidth(), s.getHeight()) / (float) Math.max(1, Math.min(s.getWidth(), s.getHeight()));
    }
}
