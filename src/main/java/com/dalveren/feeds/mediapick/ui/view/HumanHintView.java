package com.dalveren.feeds.mediapick.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalveren.feeds.mediapick.MediaUtils;

/**
 * The sample hint shown over the camera: a thumbnail of the sample image or video, with a play
 * icon over it for a video sample.
 */
public class HumanHintView extends FrameLayout {

    /** Implemented by whoever holds the hint's controller and views. */
    public interface PickerViewListener {
    }

    public final ImageView imageView;
    public final ImageView videoIcon;
    public PickerViewListener listener;

    public HumanHintView(Context context) {
        super(context);
        int side = MediaUtils.dpToPx(context, 64F);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(side, side));
        videoIcon = new ImageView(context);
        videoIcon.setImageResource(android.R.drawable.ic_media_play);
        addView(videoIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnClick(PickerViewListener listener) {
        this.listener = listener;
    }
}
