package com.dalveren.sz.mediasdk.trim.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalveren.sz.mediasdk.trim.data.SerializableRect;

/**
 * Holds the trim page's video. With a visual crop set it draws only that part of the frame: the
 * video is fitted into the layout and the crop rect, given in video pixels, is mapped the same way.
 */
public class TrimVideoViewCropLayout extends FrameLayout {
    public boolean hasVisualCrop;
    public SerializableRect visualCropRect;
    public int videoWidth;
    public int videoHeight;

    public TrimVideoViewCropLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!hasVisualCrop || visualCropRect == null || videoWidth <= 0 || videoHeight <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // Fit-centre: the same scale and offsets the frame gets inside this layout.
        float scale = Math.min((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        float offsetX = (getWidth() - videoWidth * scale) / 2f;
        float offsetY = (getHeight() - videoHeight * scale) / 2f;
        int save = canvas.save();
        canvas.clipRect(offsetX + visualCropRect.left * scale, offsetY + visualCropRect.top * scale,
                offsetX + visualCropRect.right * scale, offsetY + visualCropRect.bottom * scale);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
