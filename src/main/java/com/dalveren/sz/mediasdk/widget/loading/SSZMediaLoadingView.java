/*
 * A loading indicator that inflates three dots and a tip label, then animates the dots vertically.
 * startBouncing and stopBouncing are driven by window attach and detach and by setVisibility, so
 * the animation runs only while the view is attached and visible. The tip label's visibility comes
 * from a styled boolean and can be changed later with setEnabledLoadingTip.
 */
package com.dalveren.sz.mediasdk.widget.loading;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.MediaResIds;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class SSZMediaLoadingView extends LinearLayout {

    /**
     * Keyframes for translationY in pixels: down 3, up 3, back down 3.
     */
    public static final float[] BOUNCE_TRANSLATIONS = {3f, -3f, 3f};

    public ImageView dotOne, dotTwo, dotThree;
    public TextView tipText;
    public ObjectAnimator bounceOne, bounceTwo, bounceThree;

    public SSZMediaLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, MediaResIds.iconResIds, 0, 0);

        // Attribute index 0 of the icon attribute set decides whether the tip is shown. It
        // defaults to true.
        boolean tipEnabled = a.getBoolean(0, true);
        a.recycle();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_loading_view, this, true);

        dotOne = view.findViewById(R.id.iv_loading_one);
        dotTwo = view.findViewById(R.id.iv_loading_two);
        dotThree = view.findViewById(R.id.iv_loading_three);

        tipText = view.findViewById(R.id.tv_loading_tip);
        // The tip string is looked up by resource name at runtime rather than through a compiled
        // id.
        tipText.setText(AppKitTools.getString(getContext().getResources().getIdentifier("media_sdk_loading", "string", getContext().getPackageName())));

        setEnabledLoadingTip(tipEnabled);
    }

    public final void startBouncing() {
        // The three animators are created lazily on the first start and reused afterwards. Each
        // runs for 500 ms and repeats forever.
        if (bounceOne == null) {
            bounceOne = ObjectAnimator.ofFloat(dotOne, "translationY", BOUNCE_TRANSLATIONS);
            bounceOne.setDuration(500);
            bounceOne.setRepeatCount(ObjectAnimator.INFINITE);

            bounceTwo = ObjectAnimator.ofFloat(dotTwo, "translationY", BOUNCE_TRANSLATIONS);
            bounceTwo.setDuration(500);
            bounceTwo.setRepeatCount(ObjectAnimator.INFINITE);
            // The start delays of 0, 200 and 400 ms offset the dots so that they bounce one after
            // another as a wave.
            bounceTwo.setStartDelay(200);

            bounceThree = ObjectAnimator.ofFloat(dotThree, "translationY", BOUNCE_TRANSLATIONS);
            bounceThree.setDuration(500);
            bounceThree.setRepeatCount(ObjectAnimator.INFINITE);
            bounceThree.setStartDelay(400);
        }

        // Only bounceOne is checked, so repeated calls from attach and setVisibility do not
        // restart animators that are already running.
        if (!bounceOne.isRunning()) {
            bounceOne.start();
            bounceTwo.start();
            bounceThree.start();

            MediaUtils.logInfo("SSZMediaLoadingView", "Start bouncing");
        }
    }

    public final void stopBouncing() {
        // Before the first start the animators are null, so there is nothing to cancel.
        if (bounceOne != null) {
            bounceOne.cancel();
            bounceTwo.cancel();
            bounceThree.cancel();

            MediaUtils.logInfo("SSZMediaLoadingView", "Stop bouncing");
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startBouncing();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopBouncing();
    }

    public void setEnabledLoadingTip(boolean enabled) {
        if (enabled) {
            tipText.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the tip from the layout, so it takes no space.
            tipText.setVisibility(View.GONE);
        }
    }

    public void setTvColor(int colorId) {
        // colorId is a color resource id, not a color value.
        tipText.setTextColor(getResources().getColor(colorId));
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any state other than VISIBLE, whether INVISIBLE or GONE, stops the animation.
        if (visibility == View.VISIBLE) {
            startBouncing();
        } else {
            stopBouncing();
        }
    }
}
