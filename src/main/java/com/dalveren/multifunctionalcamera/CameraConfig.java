package com.dalveren.multifunctionalcamera;

import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.SizeSelector;

import java.util.Objects;

/**
 * The camera settings a function asks for; FunctionalCameraView.applyConfig applies them.
 */
public class CameraConfig {

    /** Marks "fill the screen": no camera gives this ratio, the view works the sizes out from the display. */
    public static final AspectRatio FULL_SCREEN = AspectRatio.of(1, Integer.MAX_VALUE);

    public Facing facing = Facing.BACK;
    public Flash flash = Flash.AUTO;
    public Audio audio = Audio.OFF;
    public Mode mode = Mode.PICTURE;
    public AspectRatio aspectRatio = FULL_SCREEN;
    /** Null leaves the preview stream size to the camera. */
    public SizeSelector previewSize;

    public CameraConfig() {
    }

    public CameraConfig(CameraConfig other) {
        if (other != null) {
            facing = other.facing;
            flash = other.flash;
            audio = other.audio;
            mode = other.mode;
            aspectRatio = other.aspectRatio;
            previewSize = other.previewSize;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CameraConfig)) {
            return false;
        }
        CameraConfig that = (CameraConfig) o;
        return facing == that.facing && flash == that.flash && audio == that.audio && mode == that.mode
            && Objects.equals(aspectRatio, that.aspectRatio) && Objects.equals(previewSize, that.previewSize);
    }

    @Override
    public int hashCode() {
        return Objects.hash(facing, flash, audio, mode, aspectRatio, previewSize);
    }
}
