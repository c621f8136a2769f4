/*
 * Hosts a full-size CameraView inside this frame and drives it through a pluggable capture
 * function. The constructor configures the camera and, outside the layout editor, picks a function
 * from the function_mode attribute. applyFunction applies that function's config and binds the
 * matching use case, detaching any previous one. applyConfig compares the new config with the last
 * applied one, changes only the settings that differ, and closes and reopens an open camera when
 * sizes change. After setLifecycleOwner, the camera opens on resume, closes on pause, and on
 * destroy is destroyed along with its use case.
 */
package com.dalveren.multifunctionalcamera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.markers.DefaultAutoFocusMarker;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;
import com.dalveren.multifunctionalcamera.function.AuroraLivenessFunction;
import com.dalveren.multifunctionalcamera.function.CameraFunction;
import com.dalveren.multifunctionalcamera.function.FaceFunction;
import com.dalveren.multifunctionalcamera.function.ScanFunction;
import com.dalveren.multifunctionalcamera.function.TakePhotoFunction;
import com.dalveren.multifunctionalcamera.listener.CameraListenerAdapter;
import com.dalveren.multifunctionalcamera.listener.CameraErrorListener;
import com.dalveren.multifunctionalcamera.state.CameraLifecycle;
import com.dalveren.multifunctionalcamera.usecase.AuroraLivenessUseCase;
import com.dalveren.multifunctionalcamera.usecase.FaceUseCase;
import com.dalveren.multifunctionalcamera.usecase.ScanFunctionUseCase;
import com.dalveren.multifunctionalcamera.usecase.ScanUseCase;
import com.dalveren.multifunctionalcamera.usecase.TakePhotoUseCase;

import java.util.ArrayList;
import java.util.List;

/**
 * The entry view for all function capture.
 */
public class FunctionalCameraView extends FrameLayout implements LifecycleObserver {

    public static final com.otaliastudios.cameraview.CameraLogger LOG = com.otaliastudios.cameraview.CameraLogger.create("MultifunctionalCamera");

    /**
     * Assigned only in the constructor, and each use case is given this same instance.
     */
    public CameraView cameraView;

    /**
     * The current use case. It is null until a function is applied and again after destroyCamera,
     * and at most one is attached at a time.
     */
    public ScanUseCase useCase;

    /**
     * A copy of the last applied config, null until the first applyConfig call, which uses it to
     * decide what to change.
     */
    public CameraConfig cameraConfig;

    public Lifecycle lifecycle;

    //util listener.
    public List<CameraErrorListener> listeners = new ArrayList<>();

    public FunctionalCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionalCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        cameraView = new CameraView(context);
        cameraView.setExperimental(true);
        cameraView.setEngine(Engine.CAMERA1);
        cameraView.setPlaySounds(true);
        cameraView.setPreview(Preview.GL_SURFACE);

        //custom marker.
        cameraView.setAutoFocusMarker(new DefaultAutoFocusMarker());
        // Tapping the preview triggers auto focus, drawn with the default marker set above.
        cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);
        cameraView.setPictureSnapshotMetering(true);
        cameraView.setPictureMetering(true);

        //close voice.
        cameraView.setAudio(Audio.OFF);
        addView(cameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        CameraFunction function = null;
        // Skipped in the layout editor, so previews there get no function and no use case.
        if (!isInEditMode()) {
            TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.FunctionalCameraView, 0, 0);
            // Defaults to -1 when the attribute is absent. That value, or any value other than 0,
            // 1 or 2, leaves function null, so the view has no use case until applyFunction is
            // called.
            int mode = a.getInteger(R.styleable.FunctionalCameraView_function_mode, -1);
            a.recycle();
            switch (mode) {
                case 2: {
                    FaceFunction.Builder builder = new FaceFunction.Builder();
                    function = new FaceFunction(builder.cameraConfig, null);
                    break;
                }
                case 1: {
                    function = new ScanFunction.ScanFunctionBuilder().build();
                    break;
                }
                case 0: {
                    function = new TakePhotoFunction.TakePhotoFunctionBuilder().build();
                    break;
                }

            }
            if (function != null) {
                applyFunction(function);
            }
        }

        // Both camera listeners are added after any function from the attributes has been applied.
        cameraView.addCameraListener(new CameraListenerAdapter(listeners));
        cameraView.addCameraListener(new CameraOpenListener(this));
    }

    /**
     * Funciton capture, unnecessory init. All work will be setted by function's config.
     */
    public void applyFunction(CameraFunction function) {
        // release old use case and clear it's reference.
        if (useCase != null) {
            // The old use case is detached and unlinked before the new config is applied, so only
            // the new use case is attached to the reconfigured camera.
            useCase.detach();
            useCase.cameraView = null;
            useCase = null;
        }

        // apply config.
        applyConfig(function.cameraConfig);
        // get use case and bind camera view.
        if (function instanceof TakePhotoFunction) {
            // Dispatch is by concrete function type. Any other type leaves useCase null, and the
            // throw below fires after the config has already been applied.
            useCase = new TakePhotoUseCase((TakePhotoFunction)function);
        } else if (function instanceof FaceFunction) {
            useCase = new FaceUseCase((FaceFunction)function);
        } else if (function instanceof ScanFunction) {
            useCase = new ScanFunctionUseCase((ScanFunction)function);
        } else if (function instanceof AuroraLivenessFunction) {
            useCase = new AuroraLivenessUseCase((AuroraLivenessFunction)function);
        }
        if (useCase == null) {
            throw new RuntimeException("Found no useCase match with function, have you forgot to implement new useCase here?");
        }
        // bind back view.
        useCase.cameraView = cameraView;
        // call attach accrodong new cameraview.
        useCase.attach(cameraView);
    }

    /**
     * Applies a configuration. Some of the camera options might require a stop/start.
     *
     * @param newCameraConfig a new configuration to be applied.
     */
    public boolean applyConfig(CameraConfig newCameraConfig) {
        // Returns false with nothing changed when CameraConfig's equals reports a match; while the
        // stored config is null this never matches.
        if (newCameraConfig.equals(cameraConfig)) {
            return false;
        }

        //those configration are under control for application.
        //the resolution.
        Facing facing = newCameraConfig.facing;
        Flash flash = newCameraConfig.flash;
        Audio audio = newCameraConfig.audio;
        Mode mode = newCameraConfig.mode;
        AspectRatio aspectRatio = newCameraConfig.aspectRatio;
        SizeSelector outSizeSide = newCameraConfig.previewSize;
        boolean needRestart = false;

        // test applicatopm original configuration.
        if (cameraView.getFacing() != facing) {
            // A facing change closes an open camera and reopens it immediately, separately from the
            // needRestart path at the end. A closed or still opening camera only takes the facing.
            boolean wasOpened = cameraView.isOpened();
            if (wasOpened) {
                cameraView.close();
            }
            cameraView.setFacing(facing);
            if (wasOpened) {
                cameraView.open();
            }
        }

        // Audio, flash and mode are set in place and do not by themselves force a restart.
        if (cameraView.getAudio() != audio) {
            cameraView.setAudio(audio);
        }

        if (cameraView.getFlash() != flash) {
            cameraView.setFlash(flash);
        }

        if (cameraView.getMode() != mode) {
            cameraView.setMode(mode);
        }

        //config aspectRatio.
        if (cameraConfig == null || !cameraConfig.aspectRatio.equals(aspectRatio)) {
            // The first config, or a changed aspect ratio, restarts an open camera, because the
            // picture, video and preview sizes are all replaced.
            needRestart = true;

            SizeSelector picSize;
            SizeSelector previewSize;
            //get fullscreen size.
            if (CameraConfig.FULL_SCREEN.equals(aspectRatio)) {
                Point screenSize = new Point();
                ((WindowManager)getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getRealSize(screenSize);
                int screenWidth = screenSize.x;
                int screenHeight = screenSize.y;

                // The bounds are 1.5 times the real display size; for example, a 1080x2340 display
                // allows sizes up to 1620x3510.
                screenWidth = (int)(screenWidth * 1.5f);
                screenHeight = (int)(screenHeight * 1.5f);

                //calculate result.
                SizeSelector size = SizeSelectors.and(SizeSelectors.maxWidth(screenWidth),
                    SizeSelectors.maxHeight(screenHeight));
                final float ratio = AspectRatio.of(screenSize.x, screenSize.y).toFloat();
                SizeSelector size3 = SizeSelectors.aspectRatio(AspectRatio.of(screenSize.x, screenSize.y), 0.1f);
                // Tried in order: within the bounds and within 0.1 of the screen ratio, then the
                // ratio alone, then the bounds alone, then the biggest size, so a size is found
                // even when nothing fits the bounds.
                picSize = SizeSelectors.or(SizeSelectors.and(size, size3), size3, size, SizeSelectors.biggest());
                // The preview stream uses PreviewSizeSelector, which is given this view, instead
                // of the picture selector.
                previewSize = new PreviewSizeSelector(this);
            } else {
                //get specific aspectRatio.
                int width = aspectRatio.getX();
                int height = aspectRatio.getY();
                SizeSelector size = SizeSelectors.and(SizeSelectors.maxWidth(width),
                    SizeSelectors.maxHeight(height));
                SizeSelector sizeAnother = SizeSelectors.and(SizeSelectors.minWidth(width),
                    SizeSelectors.minHeight(height));
                // Prefers the biggest size no larger than getX by getY and falls back to the
                // smallest size at least that large; the same selector also serves video and
                // preview.
                picSize = SizeSelectors.or(SizeSelectors.and(size, SizeSelectors.biggest()),
                    SizeSelectors.and(sizeAnother, SizeSelectors.smallest()));
                previewSize = picSize;
            }
            cameraView.setPictureSize(picSize);
            cameraView.setVideoSize(picSize);
            cameraView.setPreviewStreamSize(previewSize);
        }

        //config preview size, well real preview and called previewStream.
        if (cameraConfig != null) {
            // A change to or from null counts as a change. This can replace the preview selector
            // chosen by the aspect-ratio block, and on the first config it always does.
            if (cameraConfig.previewSize == null ? outSizeSide != null : !cameraConfig.previewSize.equals(outSizeSide)) {
                cameraView.setPreviewStreamSize(outSizeSide);
                needRestart = true;
            }
        } else {
            cameraView.setPreviewStreamSize(outSizeSide);
            needRestart = true;
        }

        // restart camera.
        if (needRestart && cameraView.isOpened()) {
            // A closed camera is not reopened here; the new sizes take effect the next time it
            // opens.
            cameraView.close();
            cameraView.open();
        }
        // Keeps a CameraConfig built from the argument, not the caller's instance, as the base for
        // the next comparison.
        this.cameraConfig = new CameraConfig(newCameraConfig);
        return true;
    }

    public void startUseCase() {
        if (useCase == null) {
            return;
        }
        // Does nothing without a use case; otherwise asks the use case to take a picture, whatever
        // function it serves.
        useCase.takePicture();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void closeCamera() {
        if (cameraView != null) {
            cameraView.close();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroyCamera() {
        if (cameraView != null) {
            cameraView.destroy();
        }
        if (useCase != null) {
            // After destroy the use case is detached and dropped, so a later startUseCase does
            // nothing.
            useCase.detach();
            useCase.cameraView = null;
            useCase = null;
        }
    }

    public CameraConfig getCopiedConfig() {
        return new CameraConfig(this.cameraConfig);
    }

    public CameraLifecycle getState() {
        // Returns the use case only when it also implements CameraLifecycle; with any other use
        // case, or none, it returns null.
        if (useCase instanceof CameraLifecycle) {
            return (CameraLifecycle)useCase;
        }
        return null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void openCamera() {
        if (cameraView != null) {
            cameraView.open();
        }
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Unregisters from any previous lifecycle first, so only one lifecycle drives open, close
        // and destroy.
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        lifecycle = lifecycleOwner.getLifecycle();
        // addObserver replays the events up to the owner's current state, so registering with an
        // already resumed owner opens the camera at once.
        lifecycle.addObserver(this);
    }
}
