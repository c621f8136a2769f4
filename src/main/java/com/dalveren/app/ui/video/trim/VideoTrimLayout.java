/*
 * Builds the trim view's content and configures the K4LVideoTrimmer it contains. The constructor
 * makes this view the listener on its own notifier. onFinishInflate inflates the trimmer layout
 * once and fires the notifier, which calls onViewChanged. There the trimmer gets its listeners,
 * hint, colours, duration limit, destination path, thumbnail loader and source URI, and its
 * visible span is set from the video's length.
 */
package com.dalveren.app.ui.video.trim;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.manager.BBPathManager;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public final class VideoTrimLayout extends VideoTrimView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public VideoTrimLayout(Context context, String videoUrl) {
        super(context, videoUrl);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init_();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onFinishInflate() {
        // The flag makes repeated calls, such as the explicit one from the activity, inflate the
        // children only once.
        if (!inflated) {
            inflated = true;
            FrameLayout.inflate(getContext(), R.layout.video_trimmer_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return (T)findViewById(resId);
    }

    @Override
    public void onViewChanged(HasViews interfaces) {
        trimmer = (K4LVideoTrimmer)interfaces.internalFindViewById(R.id.klvtrim);
        loadingOverlay.determinate = true;
        String DST_PATH = BBPathManager.getInstance().getVideoPath();

        trimmer.setTrimmer(new VideoTrimStateListener(this));
        trimmer.setHint("\u2193 " + AppKitTools.getString(R.string.sp_label_drag_video));
        trimmer.setHintColor(AppKitTools.getColor(R.color.primary));
        trimmer.setPlayProgressColor(AppKitTools.getColor(R.color.primary));
        // The 1000 passed here matches the 1000 ms that the activity's submit action compares
        // trimmer.v against.
        trimmer.setMaxDuration(1000);
        trimmer.setOnTrimVideoListener(this);
        trimmer.setDestinationPath(DST_PATH);
        trimmer.setThumbLoader(new ThumbsProvider(this));
        trimmer.setVideoURI(Uri.parse(videoUrl));

        //Check the video length and set threshold
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long timeInMillisec;
        try {
            retriever.setDataSource(getContext(), Uri.parse(videoUrl));
            timeInMillisec = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // The visible span is capped at 60000 ms: a 45000 ms video uses 45000, while a 90000 ms
        // video uses 60000.
        int videoThreshold = 60000;
        if(timeInMillisec < 60000L){
            videoThreshold = (int)timeInMillisec;
        }
        trimmer.setVisibleDurationAndGenerateBitmaps(videoThreshold);
    }

}
