/*
 * Drives the record button area of the camera screen: the round camera button (through a
 * CameraButtonWrapper), the duration label, the next button, the delete container and a bottom
 * shadow, all found under one root view. Lifecycle callbacks from AbstractToolView move the
 * integer recordState between 0 (onPlayStart), 1 (onResume), 2 (onRelease) and 3
 * (onTemplateSelected). showContent, onRelease and onPlayStart read that state to choose
 * visibilities and animations. Progress reaches the button through setDuration or onIconSelected,
 * which keep the ring progress, the duration label and the next button's checked state in step.
 * config may be null, and then duration limits fall back to no maximum and a zero minimum.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.magic.MediaMagicBehavior;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.CameraButton;
import com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.CameraRecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.RecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.AbstractToolView;

public class CameraBtnHelper extends AbstractToolView {

    /**
     * The constructor looks up every child view from this root; each id must exist in it, because
     * the next, delete and camera button views are used straight away.
     */
    public final ViewGroup rootView;

    public CameraButton cameraButton;
    public TextView durationText;
    public CameraNextBtn nextButton;
    public View bottomShadow;
    public CameraButtonWrapper wrapper;
    public LinearLayout deleteContainer;
    public CameraButtonWrapper.Callback2 wrapperListener;

    /**
     * Written by onPlayStart (0), onResume (1), onRelease (2) and onTemplateSelected (3).
     * showContent shows the next button only in 1 or 2 and the delete container only in 2.
     */
    public int recordState = 0;
    /**
     * Optional; every reader checks it for null and falls back to defaults.
     */
    public SSZMediaCameraConfig config;

    public CameraBtnHelper(ViewGroup rootView) {
        this.rootView = rootView;

        cameraButton = rootView.findViewById(R.id.camera_button);
        durationText = rootView.findViewById(R.id.tv_duration);
        nextButton = rootView.findViewById(R.id.camera_next_btn);
        bottomShadow = rootView.findViewById(R.id.type_page_bottom_shadow);
        nextButton.setOnClickListener(new ToolActionClickListener(this));

        TextView deleteTextView = rootView.findViewById(R.id.camera_delete_tv);
        deleteContainer = rootView.findViewById(R.id.camera_delete_container);
        deleteTextView.setText(AppKitTools.getString(R.string.media_sdk_btn_name_delete));
        deleteContainer.setOnClickListener(new ToolViewClickListener(this));

        // The wrapper handles the button's state changes, and its callback is given this helper so
        // that button events come back here.
        wrapper = new CameraButtonWrapper(cameraButton);
        wrapper.callback = new CameraButtonWrapperListener(this);
    }

    /**
     * Adds a marker at the button's current progress unless one is already there, so calling it
     * twice at the same progress leaves one marker; invalidate redraws the ring.
     */
    public void addProgressMarker() {
        CameraButtonWrapper wrapper = this.wrapper;
        CameraButton button = wrapper.cameraButton;
        if (!button.progressMarkers.contains(button.currentProgress)) {
            button.progressMarkers.add(Integer.valueOf(button.currentProgress));
        }
        wrapper.cameraButton.invalidate();
    }

    /**
     * Acts only when the button is neither finished nor recording: it switches the wrapper to the
     * pauseMode stored by onProgressChanged and flags it as restored.
     */
    public void restoreCameraButton() {
        CameraButtonWrapper wrapper = this.wrapper;
        if (!wrapper.cameraButton.isFinished() && !wrapper.cameraButton.isRecording()) {
            wrapper.changeState(wrapper.pauseMode, 0);
            wrapper.restored = true;
        }
    }

    /**
     * Takes the duration in milliseconds, clamps it to config's maximum and shows it with one
     * decimal; zero or negative clears the text. Tenths are rounded up by default, so 1234 gives
     * ceil(12.34)=13 and shows "1.3s". Below the minimum they are rounded down, so the label
     * cannot reach the minimum early: with a minimum of 3000, 2950 shows "2.9s", not "3.0s". Just
     * above the minimum (3020, under 3000+50) ordinary rounding shows "3.0s" where ceil would give
     * "3.1s".
     */
    public final void updateDurationText(int duration) {
        if (duration <= 0) {
            durationText.setText("");
            return;
        }

        int maxDuration = config != null ? config.getMaxDuration() : Integer.MAX_VALUE;
        int duration2 = Math.min(duration, maxDuration);
        String text;
        int minDuration = config != null ? config.getMinDuration() : 0;
        // String.format uses the default locale, so the decimal separator follows it.
        text = String.format("%.1fs", Math.ceil(duration2 / 100f) / 10d);
        if (duration2 < minDuration) {
            text = String.format("%.1fs", Math.floor(duration2 / 100f) / 10d);
        } else {
            if (duration2 > minDuration && duration2 < minDuration + 50) {
                text = String.format("%.1fs", duration2 / 1000f);
            }
        }

        durationText.setText(text);
    }

    /**
     * Checks the next button once the duration reaches the minimum. With no config the minimum is
     * 0, so any duration, even 0, checks it.
     */
    public final void setNextButtonActive(int duration) {
        int minDuration = config != null ? config.getMinDuration() : 0;
        nextButton.setChecked(duration >= minDuration);
    }

    /**
     * One entry point that keeps the ring progress, the label and the next button consistent for a
     * single duration value.
     */
    public void setDuration(int duration) {
        wrapper.setProgress(duration);
        updateDurationText(duration);
        setNextButtonActive(duration);
    }

    @Override
    public void onTemplateSelected(RecordFinishState state) {
        MediaUtils.logInfo("CameraBtnHelper", "onRecordFinish, state: " + state);
        recordState = 3;
        if (state.mAutoNextStep) {
            setButtonEnabled(false);
        }
        if (!MediaSdkConfig.showsCameraButton(getMagicEffectEntity())) {
            cameraButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressChanged(int progressState) {
        switch (progressState) {
            case 1:
                wrapper.cameraButton.setCameraMode(-1);
                wrapper.cameraButton.invalidate();
                break;
            case 2:
                int toolMode = this.config != null ? this.config.getVideoMode() : 0;
                int pauseMode = toolMode == 0 ? 1 : 3;
                wrapper.pauseMode = pauseMode;
                Log.i("CameraButtonWrapper", "Change camera mode: " + pauseMode);
                switch (pauseMode) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        wrapper.cameraButton.setCameraMode(pauseMode);
                        wrapper.cameraButton.invalidate();
                        break;
                }
                break;
        }
    }

    @Override
    public void onPlayStart() {
        int previousState = recordState;
        setDuration(0);
        nextButton.setVisibility(View.INVISIBLE);
        boolean stateUnchanged = previousState == 0;
        wrapper.setRecording(false);
        wrapper.cameraButton.setProgress(0);
        wrapper.cameraButton.setCameraState(0);
        wrapper.cameraButton.progressMarkers.clear();
        if (stateUnchanged) {
            wrapper.cameraButton.startAnimation();
        } else {
            CameraButton button = wrapper.cameraButton;
            button.currentSize = button.idleSize;
            button.invalidate();
        }
        cameraButton.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.VISIBLE);
        deleteContainer.setVisibility(View.GONE);
        recordState = 0;
    }

    @Override
    public void onSelectionChanged(int index, boolean selected) {
        setContentVisible(!selected);
    }

    @Override
    public void onIconSelected(CameraRecordFinishState state) {
        MediaUtils.logInfo("CameraBtnHelper", "onCameraRecordFinished, state: " + state);
        boolean allowMarker = config != null && config.isSegmentMode();
        wrapper.setProgress(state.totalDuration);
        setNextButtonActive(state.totalDuration);
        if (allowMarker) {
            addProgressMarker();
            setButtonEnabled(true);
        }
        updateDurationText(state.totalDuration);
        if (state.previewVideoFlag && !allowMarker) {
            wrapper.cameraButton.setCameraState(3);
            wrapper.cameraButton.startAnimation();
        }
    }

    @Override
    public void onRegionAdapted(AdaptRegion region) {
        Context context = cameraButton.getContext();
        int buttonDiameter = (int) (MediaUtils.getScreenWidth(context) * 0.24);
        int buttonCircle = buttonDiameter - buttonDiameter % 2;
        int shadowOffset = (int) (buttonCircle * 0.1F);
        int buttonBottomMargin;
        if (region.isUseFunctionBottom()) {
            int extraMargin = MediaUtils.dpToPx(context, 20);
            buttonBottomMargin = region.getFunctionBottomHeight() + extraMargin;
        } else {
            buttonBottomMargin = MediaUtils.dpToPx(context, 24);
        }

        int marginBottom = buttonBottomMargin > shadowOffset
                ? buttonBottomMargin - shadowOffset
                : buttonBottomMargin;

        int marginTop = region.getUiHeight() - buttonCircle - marginBottom;
        MediaUtils.setTopMargin(marginTop, cameraButton);

        // This cast requires deleteContainer's parent to be a ConstraintLayout. The container
        // takes the function bottom height and is lifted by the remaining height.
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) deleteContainer.getLayoutParams();
        layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                region.getRemainHeight());
        layoutParams.height = region.getFunctionBottomHeight();
        deleteContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void setMagicEffect(MediaMagicBehavior effectEntity) {
        this.magicEffect = effectEntity;
        if (effectEntity != null) {
            wrapper.setAutoFinishRecord(MediaSdkConfig.showsCameraButton(effectEntity.mEffectEntity));
        } else {
            wrapper.setAutoFinishRecord(true);
        }
    }

    @Override
    public void onRelease() {
        int previousState = recordState;
        wrapper.onCameraStopped(previousState == 1);
        nextButton.setVisibility(View.VISIBLE);
        deleteContainer.setVisibility(View.VISIBLE);
        recordState = 2;
    }

    @Override
    public void onResume() {
        recordState = 1;
        boolean isBusy =
                this.magicEffect == null
                        ? false
                        : MediaSdkConfig.hidesCameraButton(this.magicEffect.mEffectEntity);
        if (isBusy) {
            cameraButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
        } else {
            cameraButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(
                    wrapper.cameraButton.getCameraMode() == 3
                            ? View.VISIBLE
                            : View.INVISIBLE);
            durationText.setVisibility(View.VISIBLE);
        }
        deleteContainer.setVisibility(View.GONE);
    }

    @Override
    public void hideContent() {
        cameraButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);
        bottomShadow.setVisibility(View.GONE);
        deleteContainer.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        cameraButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(
                recordState == 1 || recordState == 2
                        ? View.VISIBLE
                        : View.GONE);
        durationText.setVisibility(View.VISIBLE);
        bottomShadow.setVisibility(View.VISIBLE);
        deleteContainer.setVisibility(recordState == 2 ? View.VISIBLE : View.GONE);
    }

    public void setButtonEnabled(boolean enabled) {
        wrapper.cameraButton.setEnabled(enabled);
    }

    /**
     * Busy means only that the button reports it is recording.
     */
    public boolean isCameraBusy() {
        return wrapper.cameraButton.isRecording();
    }
}
