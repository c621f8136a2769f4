package com.dalveren.multifunctionalcamera.usecase;

import android.graphics.ImageFormat;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.dalveren.multifunctionalcamera.function.ScanFunction;
import com.dalveren.multifunctionalcamera.state.ScanningState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Decodes QR and bar codes from the preview frames with ZXing while scanning; the first hit ends
 * the scan and reaches the function's listener on the main thread.
 */
public class ScanFunctionUseCase extends ScanUseCase<ScanFunction> implements ScanningState {

    public volatile boolean scanning;
    public final MultiFormatReader reader = new MultiFormatReader();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final FrameProcessor processor = new FrameProcessor() {
        @Override
        public void process(Frame frame) {
            if (!scanning || frame.getDataClass() != byte[].class || frame.getFormat() != ImageFormat.NV21) {
                return;
            }
            byte[] data = frame.getData();
            int w = frame.getSize().getWidth();
            int h = frame.getSize().getHeight();
            Result result;
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, w, h, 0, 0, w, h, false);
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (Exception notFound) {
                return;
            } finally {
                reader.reset();
            }
            scanning = false;
            final List<String> qr = new ArrayList<>();
            final List<String> bar = new ArrayList<>();
            if (result.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
                qr.add(result.getText());
            } else {
                bar.add(result.getText());
            }
            mainHandler.post(() -> {
                if (function.listener != null) {
                    function.listener.onScanResult(Collections.unmodifiableList(qr), Collections.unmodifiableList(bar));
                }
            });
        }
    };

    public ScanFunctionUseCase(ScanFunction function) {
        super(function);
    }

    @Override
    public void attach(CameraView view) {
        view.addFrameProcessor(processor);
    }

    @Override
    public void detach() {
        scanning = false;
        if (cameraView != null) {
            cameraView.removeFrameProcessor(processor);
        }
    }

    @Override
    public void takePicture() {
        scanning = true;
    }

    @Override
    public void stop() {
        scanning = false;
    }
}
