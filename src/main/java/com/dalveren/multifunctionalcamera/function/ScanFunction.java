package com.dalveren.multifunctionalcamera.function;

import com.dalveren.multifunctionalcamera.CameraConfig;

import java.util.List;

/**
 * Scans the preview frames for QR and bar codes (function_mode 1).
 */
public class ScanFunction extends CameraFunction {

    public interface ScanResultListener {
        void onScanResult(List<String> qrCode, List<String> barCode);
    }

    public ScanResultListener listener;

    public ScanFunction(CameraConfig cameraConfig) {
        super(cameraConfig);
    }

    public void setListener(ScanResultListener listener) {
        this.listener = listener;
    }

    public static class ScanFunctionBuilder {
        public CameraConfig config = new CameraConfig();

        public ScanFunction build() {
            return new ScanFunction(config);
        }
    }
}
