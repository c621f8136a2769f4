/*
 * Takes one photo at a time through a CameraView listener, guarded by a capturing flag and a
 * five-second timeout. attach registers the listener, and takePicture sets the flag, starts the
 * timer and asks the camera for a picture. onPictureTaken cancels the timer and names a temp file
 * and a thumbnail file beside it, then hands them to a ThumbnailWriter on WorkerHandler. A failure
 * with reason 4, from the camera or from the timer, cancels the timer and reports through
 * internalCallback. internalCallback clears the flag before it forwards to the function's
 * callback.
 */
package com.dalveren.multifunctionalcamera.usecase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.dalveren.materialdialogs.BitmapUtils;
import com.dalveren.multifunctionalcamera.FunctionalCameraView;
import com.dalveren.multifunctionalcamera.function.PhotoFunction;
import com.dalveren.multifunctionalcamera.state.CameraLifecycle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class TakePhotoUseCase extends ScanUseCase<PhotoFunction> implements CameraLifecycle {

    public TakePhotoUseCase(PhotoFunction function) {
        super(function);
    }

    /**
     * Shared three ways: attach adds it to the view, detach removes it, and the timer's onFinish
     * calls its onCameraError.
     */
    public CameraListener listener = new PhotoCameraListener();
    /**
     * Only takePicture sets this to true; attach, detach, camera opening and both internalCallback
     * paths clear it.
     */
    public AtomicBoolean capturing = new AtomicBoolean(false);
    // Reports a failed capture (reason 4) when no picture arrives within five seconds
    public CountDownTimer timeoutTimer = new CountDownTimer(5000L, 5000L) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // A timeout that fires after the capture has already ended is dropped, because
            // onCameraError returns early when capturing is false.
            listener.onCameraError(new CameraException(4));
        }
    };

    @Override
    public void attach(CameraView view) {
        view.addCameraListener(listener);
        capturing.set(false);
    }

    @Override
    public void detach() {
        if (cameraView != null) {
            cameraView.removeCameraListener(listener);
        }
        capturing.set(false);
        // Cancelling here keeps a detached use case from reporting a timeout later.
        timeoutTimer.cancel();
    }

    @Override
    public void takePicture() {
        // A call while the view is missing, the camera is closed or a capture is pending does
        // nothing, so a double tap yields one picture.
        if (cameraView != null && cameraView.isOpened() && !capturing.get()) {
            capturing.set(true);
            // The timer starts before the request, so a picture that never arrives still ends the
            // capture after 5000 ms.
            timeoutTimer.start();
            cameraView.takePicture();
        }
    }

    public class PhotoCameraListener extends CameraListener {

        public PhotoFunction.PhotoCallback internalCallback = new PhotoFunction.PhotoCallback() {
            @Override
            public void onSuccess(File previewFile, File thumbFile) {
                capturing.set(false);
                if (callback != null) {
                    callback.onSuccess(previewFile, thumbFile);
                }
            }

            @Override
            public void onError(CameraException exception) {
                capturing.set(false);
                if (callback != null) {
                    callback.onError(exception);
                }
            }
        };

        /**
         * Read once when this listener is built, so a callback set on the function afterwards is
         * not seen here.
         */
        public PhotoFunction.PhotoCallback callback = function.getCallback();

        @Override
        public void onCameraClosed() {
            // The flag is left as it is here; onCameraOpened clears it when the camera comes back.
            timeoutTimer.cancel();
        }

        @Override
        public void onCameraError(CameraException exception) {
            exception.printStackTrace();
            // Errors outside a pending capture are only printed.
            if (cameraView == null || !capturing.get()) {
                return;
            }
            // Only a failed capture (reason 4, also sent by the timeout timer) ends the capture
            if (exception.getReason() == 4) {
                // Cancelling first stops the timer from sending a second reason-4 error for the
                // same capture.
                timeoutTimer.cancel();
                internalCallback.onError(exception);
                FunctionalCameraView.LOG.e(exception);
            }
        }

        @Override
        public void onCameraOpened(CameraOptions options) {
            capturing.set(false);
        }

        /**
         * 拍照成功
         *
         * @param result 拍照内容
         */
        @Override
        public void onPictureTaken(PictureResult result) {
            // A picture that arrives after a timeout has already been reported is dropped, because
            // the error path cleared capturing.
            if (cameraView == null || !capturing.get()) {
                return;
            }
            timeoutTimer.cancel();
            File rawFile = BitmapUtils.createTempFile(cameraView.getContext().getApplicationContext(), function.storage);
            //图缩放处理
            File parendFile = rawFile.getParentFile();
            // For example, "Temp_42.jpg" becomes "Temp_thumb_42.jpg" in the same folder. A name
            // without "Temp_" stays the same, so resizeFile would equal rawFile.
            String pathTemp = rawFile.getName().replaceFirst("Temp_", "Temp_thumb_");
            File resizeFile = new File(parendFile, pathTemp);

            Runnable runnable = new ThumbnailWriter(this, result, resizeFile, rawFile);
            com.otaliastudios.cameraview.internal.WorkerHandler.execute(runnable);
        }

        /**
         * 拍照结果写入文件-内存
         *
         * @param jpeg result
         * @param file file
         * @return the written file, or null on failure
         */
        public static File writeToFile(PhotoCameraListener listener, int height, int width, int Jpeg, PictureResult jpeg, File file, int rotation) {
            // Fails fast on a null listener; the listener is not used otherwise.
            Objects.requireNonNull(listener);
            FileOutputStream stream = null;
            try {
                FunctionalCameraView.LOG.w("writeToFile(): ", height, width, Jpeg, rotation);
                BitmapFactory.Options opt = new BitmapFactory.Options();
                Bitmap source = BitmapUtils.decodeBitmap(jpeg.getData(), height, width, opt, rotation);

                if (source != null) {
                    int sw = source.getWidth(), sh = source.getHeight();
                    // The box side is the larger of height and width. With 1080 and 720, mw = mh =
                    // 1080, and a 4000x3000 source (p ≈ 1.333) gives 1080x810. A 3000x4000 source
                    // (p = 0.75) gives 810x1080, and a square source stays 1080x1080.
                    int mw = Math.max(height, width), mh = mw;
                    float p = sw * 1F / sh;
                    if (p > 1F) {
                        mh /= p;
                    } else {
                        mw *= p;
                    }
                    Bitmap result = Bitmap.createScaledBitmap(source, mw, mh, true);
                    // createScaledBitmap can hand back the source itself when no scaling is
                    // needed, so recycling it then would destroy the bitmap about to be
                    // compressed.
                    if (result != source) {
                        source.recycle();
                    }

                    stream = new FileOutputStream(file);
                    // Jpeg is the JPEG quality, 0 to 100.
                    result.compress(Bitmap.CompressFormat.JPEG, Jpeg, stream);
                    result.recycle();//结束释放资源
                } else {
                    file = null;
                }
            } catch (Exception e) {
                FunctionalCameraView.LOG.e("Error in TakePhotoUseCase.writeToFile(): ", e);
                // Both a failed decode and any exception return null; the stream is closed in
                // finally in every case.
                file = null;
            } finally {
                BitmapUtils.closeQuietly(stream);
            }
            return file;
        }
    }
}
