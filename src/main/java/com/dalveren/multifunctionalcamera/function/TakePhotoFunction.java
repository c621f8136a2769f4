package com.dalveren.multifunctionalcamera.function;

import com.otaliastudios.cameraview.controls.Mode;
import com.dalveren.multifunctionalcamera.CameraConfig;

/**
 * The take-photo mode (function_mode 0).
 */
public class TakePhotoFunction extends PhotoFunction {

    public TakePhotoFunction(CameraConfig cameraConfig, String storage) {
        super(cameraConfig, storage);
        this.cameraConfig.mode = Mode.PICTURE;
    }

    public enum PreferredOrientation {
        ANY, PORTRAIT, LANDSCAPE
    }

    public PreferredOrientation preferredOrientation = PreferredOrientation.ANY;

    public static class TakePhotoFunctionBuilder {
        public CameraConfig config = new CameraConfig();
        public String storage = "photo";
        public int width;
        public int height;
        public int quality = DEFAULT_QUALITY;
        public int thumbnailWidth = DEFAULT_THUMBNAIL_SIZE;
        public int thumbnailHeight = DEFAULT_THUMBNAIL_SIZE;
        public int thumbnailQuality = DEFAULT_QUALITY;
        public PreferredOrientation preferredOrientation = PreferredOrientation.ANY;

        public TakePhotoFunction build() {
            TakePhotoFunction function = new TakePhotoFunction(config, storage);
            function.width = width;
            function.height = height;
            function.quality = quality;
            function.thumbnailWidth = thumbnailWidth;
            function.thumbnailHeight = thumbnailHeight;
            function.thumbnailQuality = thumbnailQuality;
            function.preferredOrientation = preferredOrientation;
            return function;
        }
    }
}
