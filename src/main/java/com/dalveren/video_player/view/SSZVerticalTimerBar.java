package com.dalveren.video_player.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A timer bar shown upright inside an SSZVerticalFramelayout, turned by 90 degrees.
 */
public class SSZVerticalTimerBar extends SSZTimerBar {
    private final int rotationAngle = 90;

    public SSZVerticalTimerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    public boolean isVertical() {
        return rotationAngle == 90 || rotationAngle == 270;
    }
}
