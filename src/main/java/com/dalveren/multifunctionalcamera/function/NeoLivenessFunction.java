package com.dalveren.multifunctionalcamera.function;

import com.dalveren.multifunctionalcamera.CameraConfig;

/**
 * The liveness check: the front camera and the check engine's JSON config (liveness mode 4).
 */
public class NeoLivenessFunction extends CameraFunction {

    public final String auroraConfigJson;
    public final DebugFileSaverFactory debugFileSaverFactory;
    public AuroraLivenessListener listener;

    /** What the liveness check reports to the page. */
    public interface AuroraLivenessListener {
        void onGeneratedUUID(String uuid);

        void onStateChanged(int stateType);

        void onColorChange(int colorCode);

        void onResult(int code, String uuid);

        void onDebugFileSaved(String fileUri, String fileName);

        void onSaveImage(String fileUri);
    }

    public void setListener(AuroraLivenessListener listener) {
        this.listener = listener;
    }

    public NeoLivenessFunction(CameraConfig cameraConfig, String auroraConfigJson, DebugFileSaverFactory debugFileSaverFactory) {
        super(cameraConfig);
        this.auroraConfigJson = auroraConfigJson;
        this.debugFileSaverFactory = debugFileSaverFactory;
    }

    public static class NeoLivenessBuilder {
        public CameraConfig config = new CameraConfig();
        public String auroraConfigJson;

        public NeoLivenessBuilder() {
            config.facing = com.otaliastudios.cameraview.controls.Facing.FRONT;
        }

        public NeoLivenessFunction build() {
            return new NeoLivenessFunction(config, auroraConfigJson, null);
        }
    }
}
