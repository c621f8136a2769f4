/*
 * Full-size image layer over the player that shows a cover and hides once playback gets going. The
 * cover comes from a Uri through the media image loader or from a local file. Play states 3 and 4,
 * or play event 3902, make it invisible; most other states show it again. When the host lifecycle
 * pauses, it copies the current video frame from the attached controller so the last picture stays
 * on screen, unless coverLocked is set. attachController must have run for that snapshot; until
 * then pauses change nothing.
 */
package com.dalveren.sz.player.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestBuilder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.player.controller.ComponentDefaults;
import com.dalveren.sz.player.controller.PlaybackControlWrapper;
import com.dalveren.sz.player.controller.PlayerComponent;

public class CoverImageView extends AppCompatImageView implements PlayerComponent {

    public PlaybackControlWrapper controller;
    /**
     * When true, a pause keeps whatever image is shown instead of replacing it with a captured
     * frame.
     */
    public boolean coverLocked = false;

    /**
     * Fills the parent, centred, and FIT_CENTER scales the whole picture into the view without
     * cropping.
     */
    public CoverImageView(final Context context) {
        super(context, null, 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void attachController(final PlaybackControlWrapper wrapper) {
        this.controller = wrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isAddedToLayout() {
        return true;
    }

    @Override
    public void onLifecycleEvent(Lifecycle.Event event) {
        // Ordinal 3 of androidx Lifecycle.Event is ON_PAUSE, so only a pause reaches the frame
        // capture; every other event is ignored.
        switch (event.ordinal()) {
            case 3:
                if (coverLocked) {
                    return;
                }
                Bitmap frame = null;
                if (controller != null) {
                    frame = controller.captureFrame();
                }
                // A null or recycled bitmap leaves the previous image in place.
                if (frame != null && !frame.isRecycled()) {
                    setImageBitmap(frame);
                }
                break;
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        switch (event) {
            case 3902: {
                setVisibility(INVISIBLE);
                break;
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // States 3 and 4 hide the cover, 5 to 7 leave visibility as it is, and any other value,
        // such as the container's initial 0, shows it.
        switch (playState) {
            case 3:
            case 4:
                setVisibility(INVISIBLE);
                break;
            case 5:
            case 6:
            case 7:
                break;
            default:
                setVisibility(VISIBLE);
        }
    }

    @Override
    public void onAttached() {
        ComponentDefaults.attachComponent(this);
    }

    @Override
    public void onDetached() {
        // Resets visibility so a cover hidden during playback is shown again after detaching.
        setVisibility(View.VISIBLE);
    }

    public void loadCover(final Uri coverUri, boolean requiredPlaceholder) {
        SSZMediaRequestBuilder builder = SSZMediaImageLoader.getRequestManager(getContext())
                .load(coverUri);
        // The placeholder drawable is added only on request; without it the view keeps its current
        // content until the load finishes.
        if (requiredPlaceholder) {
            builder.placeholder(R.drawable.media_sdk_cover_placeholder);
        }
        // RGB_565 uses 2 bytes per pixel with no alpha instead of the 4 of ARGB_8888, halving the
        // cover's memory.
        builder.preferConfig(Bitmap.Config.RGB_565);
        builder.priority(SSZMediaImageLoader.Priority.HIGH);
        builder.intoImageView(this, null);
    }

    public void loadCoverFile(final String path) {
        // Paths that isEmptyString rejects or that are blank after trimming are skipped; the inner
        // check repeats the first one.
        if (!MediaUtils.isEmptyString(path) && path.trim().length() != 0) {
            Bitmap frame = null;
            if (!MediaUtils.isEmptyString(path)) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // decodeFile returns null for a file it cannot read or decode, and the current
                // image is then kept.
                frame = BitmapFactory.decodeFile(path, options);
            }
            if (frame != null && !frame.isRecycled()) {
                setImageBitmap(frame);
            }
        }
    }
}
