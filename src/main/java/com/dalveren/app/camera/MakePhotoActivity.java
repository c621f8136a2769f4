package com.dalveren.app.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.ar.R;

import java.io.IOException;

/**
 * The in-app camera: a live preview of the back or front camera, with the flash, camera switch,
 * album and photo/video mode controls that the listeners of this package handle. Callers start it
 * with CAMERA_MODE (the mode it opens in) and may pass a filterCode, which the album hop hands on.
 */
public class MakePhotoActivity extends Activity implements SurfaceHolder.Callback {

    /** The open camera, or null while none is open. */
    public Camera camera;

    /** The id of the camera to open; negative when the camera asked for was not found. */
    public int cameraId;

    /** The gallery filter handed on to the album. */
    public int filterCode;

    /** The capture mode; the mode control alternates it between 2 and 3. */
    public int mode;

    /** 0 until the user has confirmed the replace warning of the mode control, then 1. */
    public int replaceWarningShown;

    public ImageView flashButton;
    public ImageView modeButton;
    public SurfaceHolder surfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.make_photo_activity);
        mode = getIntent().getIntExtra("CAMERA_MODE", 2);
        filterCode = getIntent().getIntExtra("filterCode", 0);
        cameraId = findBackCameraId();

        SurfaceView preview = findViewById(R.id.camera_preview);
        surfaceHolder = preview.getHolder();
        surfaceHolder.addCallback(this);
        flashButton = findViewById(R.id.camera_flash_button);
        flashButton.setOnClickListener(new FlashToggleListener(this));
        findViewById(R.id.camera_switch_button).setOnClickListener(new CameraSwitchListener(this));
        findViewById(R.id.camera_album_button).setOnClickListener(new AlbumClickListener(this));
        modeButton = findViewById(R.id.camera_mode_button);
        modeButton.setOnClickListener(new ModeToggleListener(this));
        updateMode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    /** The id of the first back-facing camera, or -1 when there is none. */
    public int findBackCameraId() {
        return findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /** The id of the first front-facing camera, or -1 when there is none. */
    public int findFrontCameraId() {
        return findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private static int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }

    /** Opens the camera of cameraId and starts its preview; a camera that fails to open is logged. */
    public void openCamera() {
        if (camera != null || cameraId < 0) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            startPreview();
        } catch (RuntimeException e) {
            Logger2.logException(e);
            camera = null;
        }
    }

    /** Stops the preview and releases the camera, if one is open. */
    public void releaseCamera() {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /** Shows the current mode on the mode control: selected in mode 3. */
    public void updateMode() {
        modeButton.setSelected(mode == 3);
    }

    private void startPreview() {
        if (camera == null || surfaceHolder == null || surfaceHolder.getSurface() == null
                || !surfaceHolder.getSurface().isValid()) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
