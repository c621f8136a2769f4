/*
 * A single-slider beauty panel whose every level report and cached level use slot 999. User
 * changes go through ExBeautySeekBarListener, while setItemSelected and applyDefaultLevel push
 * levels in code; all of them reach the BeautyAnimCallback given by setOnBeautyAnimCallback. show
 * slides the panel down by its height and reset slides it back. setup supplies the camera config
 * whose default-beautify flag picks the fallback level when the beauty is not enabled by default.
 * The overlay setters are empty and getV2Beauty returns a new empty list.
 */
package com.dalveren.sz.mediasdk.beauty.ex;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.beauty.BeautyAnimCallback;
import com.dalveren.sz.mediasdk.beauty.BeautyItem;
import com.dalveren.sz.mediasdk.beauty.BeautyPanel;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.widget.IndicatorSeekBar;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ExBeautyView extends FrameLayout implements BeautyPanel {

    /**
     * Null until setOnBeautyAnimCallback is called; every use is null-checked, and setItemSelected
     * returns at once without it.
     */
    public BeautyAnimCallback animCallback;

    /**
     * Null until setup; updateState, setItemSelected and resolveIndex treat a null config the same
     * as default beautify disabled.
     */
    public SSZMediaCameraConfig cameraConfig;

    public IndicatorSeekBar seekBar;//美颜滑轮

    public ExBeautyView(Context context) {
        super(context, null, 0);
        View view = View.inflate(context, R.layout.media_sdk_beauty_exview, this);

        RobotoTextView tvBeauty = findViewById(R.id.tv_beauty);
        tvBeauty.setText(AppKitTools.getString(R.string.media_sdk_btn_name_beautify));
        seekBar = findViewById(R.id.seek_bar);

        seekBar.setShowPercent(false);
        seekBar.setThumb(getContext().getResources().getDrawable(R.drawable.media_sdk_seek_bar_thumb));
        seekBar.setProgressDrawable(
            getContext().getResources().getDrawable(R.drawable.media_sdk_bg_seek_bar_progress));
        seekBar.setOnSeekBarChangeListener(new ExBeautySeekBarListener(this));

        seekBar.setOnClickListener(new ExSeekBarClickListener(this));

        view.setOnClickListener(new ExBeautyViewClickListener(this));

        // Starts shifted 86dp down until reset slides it in.
        setTranslationY(MediaUtils.dpToPx(context, 86));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void show() {
        // Animates from 0 to the current height, moving the panel down by its own height over 300
        // ms; onLockButton fires at the start and onDismiss at the end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0, getHeight());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (animCallback != null) {
                    animCallback.onLockButton();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (animCallback != null) {
                    animCallback.onDismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(300);
        animator.start();
    }


    @Override
    public void updateState(boolean fromEnableStatusChanged, boolean isChecked) {
        if (isChecked) {
            applyDefaultLevel(false);
        } else {
            if (cameraConfig != null && !cameraConfig.isDefaultBeautifyDisabled()) {
                applyDefaultLevel(true);
            }
        }
    }

    @Override
    public void reset() {
        // Made visible before animating, so the slide from getHeight() back to 0 can be seen;
        // onLoadingShow and onLoadingHide bracket the 300 ms slide.
        MediaUtils.setVisible(this, true);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", getHeight(), 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (animCallback != null) {
                    animCallback.onLoadingShow();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (animCallback != null) {
                    animCallback.onLoadingHide();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(300);
        animator.start();
    }

    public float getBeautyLevel() {
        // Multiplying by 1f forces float division, e.g. progress 30 of max 100 gives 0.3 instead
        // of 0.
        return seekBar.getProgress() * 1f / seekBar.getMax();
    }

    @Override
    public void setItemSelected(int pos, boolean defaultEnableStatus) {
        if (animCallback == null) {
            return;
        }
        if (defaultEnableStatus) {//如果外接美颜默认开启，则从缓存中读取美颜数值
            int value = MediaSdkConfig.getBeautyLevel(999);
            // Negative cached values are clamped before reaching the slider, e.g. -1 becomes 0.
            value = value < 0 ? 0 : value;
            seekBar.setProgress(value);
        } else {//如果不默认开启，则滑轮设置为0,并且如果美颜默认开启，在需要应用美颜
            // Returns after the default level is reported, so the slider keeps its current
            // progress and getBeautyLevel is not reported.
            if (cameraConfig != null && !cameraConfig.isDefaultBeautifyDisabled()) {
                applyDefaultLevel(true);
                return;
            }
            seekBar.setProgress(0);
        }
        animCallback.onValueChanged(999, getBeautyLevel());

    }

    @Override
    public int resolveIndex(boolean isEnable) {
        if (isEnable) {
            return 2;
        } else {
            if (cameraConfig != null) {
                return cameraConfig.isDefaultBeautifyDisabled() ? 0 : 1;
            }
            return 0;
        }
    }

    public void setOnBeautyAnimCallback(BeautyAnimCallback beautyAnimCallback) {
        this.animCallback = beautyAnimCallback;
    }

    @Override
    public void setup(SSZMediaCameraConfig cameraConfig) {
        this.cameraConfig = cameraConfig;
    }

    @Override
    public void setBeautyOverlay(Bundle arguments) {

    }

    @Override
    public void setBeautyOverlayMap(HashMap<Integer, Float> map) {

    }

    @Override
    public ArrayList<BeautyItem> getV2Beauty() {
        return new ArrayList<BeautyItem>();
    }

    /**
     * Reports a fixed 50 points as a fraction of the slider maximum without moving the slider,
     * e.g. 0.5 for a max of 100. This happens only when needUpdateUI is true and a callback is
     * set.
     */
    public void applyDefaultLevel(boolean needUpdateUI) {
        if (needUpdateUI) {
            int max = seekBar.getMax();
            if (animCallback != null) {
                float level =
                    50.0F / max;
                animCallback.onValueChanged(999, level);
            }
        }
    }
}
