/*
 * Full-screen pager that shows a list of images and videos, keeps a page indicator and back button
 * in step with the current page, and reports the selected index and the video playback state back
 * to the hosting activity on exit. Its presenter, media loader, tracking helper and other helpers
 * are injected in the constructor through the context, while ImageBrowserView_ later assigns the
 * browser, back button and indicator views. As a lifecycle observer it pauses a playing video and
 * resumes only a video that it paused itself. The inner BrowserAdapter binds each page, routes
 * video events to tracking calls through mediaLoader, and cancels pending image loads when a page
 * is released.
 */
package com.dalveren.app.ui.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import com.ixtefen.android.uikit.image.helper.BrowserViewPager;
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView;
import com.dalveren.app.activity.lifecycle.LifecycleHelper;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.image.indicator.PageIndicatorView;
import com.dalveren.app.ui.image.tracking.ImageTrackingHelper;
import com.dalveren.app.ui.video.TopBarStatusListener;
import com.dalveren.app.ui.video.VideoPlayerView;
import com.dalveren.app.util.CopyTextLongClickListener;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.app.util.ImageViewWrapper;
import com.dalveren.app.util.MediaProcessor;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.target.ImageTarget;

import java.util.List;

public class ImageBrowserView
    extends FrameLayout
    implements LifecycleObserver
{

    public LifecycleHelper lifecycleHelper;

    public ImageBrowserPresenter presenter;

    public MediaProcessor mediaLoader;

    public ImageTrackingHelper trackingHelper;

    public ActivityScope userProfileHelper;

    public GImageBrowserView browser;
    public ImageButton backButton;
    public PageIndicatorView pageIndicator;
    /**
     * True only while a video that this view paused on ON_PAUSE is waiting for ON_RESUME.
     */
    public boolean pausedByVideo = false;

    public final List<MediaData> mediaItems;
    public final boolean tapEnabled;
    /**
     * Static and shared across all instances; it serves as a fallback source of media when the
     * constructor receives none, and finishWithResult resets it to null.
     */
    public static List<MediaData> mediaList;
    public int initialPosition;
    public boolean initialMuted;
    public int backButtonTintColor;
    public final boolean disableRatioLimit;
    /**
     * Held from onRestoreInstanceState until bindVideo applies it to the next bound video player,
     * then cleared so only one player receives it.
     */
    public Parcelable savedVideoState;
    /**
     * Set when the initial page is a video; the next bindVideo starts that player at the media's
     * stored time and then clears the flag.
     */
    public boolean autoPlayPending;

    public Activity getActivity() {
        return activity;
    }

    public Activity activity;

    /**
     * A one-element array that is filled once when the class initialises and shared by every
     * instance as the messages passed to the long-click listener.
     */
    public static CharSequence[] savedMessages = new CharSequence[1];

    static {
        savedMessages[0] = com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.sp_saved_to_photo);
    }

    public ImageBrowserView(
            Context context,
            List<MediaData> mediaList,
            boolean tapEnabled,
            int currentIndex,
            boolean isMuted,
            int backButtonTintColor,
            boolean disableRatioLimit
    ) {
        // The context must implement ValueProvider, and its get() must return an
        // ImageBrowserComponent; otherwise the cast throws. Injection fills presenter and the
        // other helpers before the code below uses them.
        super(context);
        ((ImageBrowserComponent)((ValueProvider)context).get()).injectBrowserView(this);

        // Fall back to the static media list when no media is passed in
        if(AppUtils.isListEmpty(mediaList) && !AppUtils.isListEmpty(ImageBrowserView.mediaList))
            this.mediaItems = ImageBrowserView.mediaList;
        else
            this.mediaItems = mediaList;

        // The presenter receives the argument exactly as passed, and the static fallback above
        // applies only to mediaItems.
        presenter.mediaList = mediaList;
        this.tapEnabled = tapEnabled;
        // This may be out of range here; ImageBrowserView_ clamps it to the list bounds before
        // selecting a page.
        initialPosition = currentIndex;
        initialMuted = isMuted;
        this.backButtonTintColor = backButtonTintColor;
        this.disableRatioLimit = disableRatioLimit;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // State is packed as "pos" for the selected index, an optional "video" entry holding the
        // current player's state, and "super" for the parent's state; onRestoreInstanceState
        // unpacks the same keys.
        Bundle parcelable = new Bundle();

        parcelable.putInt("pos", browser.getSelectedIndex());

        VideoPlayerView currentVideoView = getCurrentVideoView();

        if (currentVideoView != null) {
            parcelable.putParcelable("video", currentVideoView.onSaveInstanceState());
        }
        parcelable.putParcelable("super", super.onSaveInstanceState());

        return parcelable;
    }

    @Override
    public void onRestoreInstanceState(Parcelable savedInstanceState) {
        // Any non-Bundle state goes to the parent untouched. For a Bundle, the page is selected at
        // once, while the video state waits for bindVideo.
        if (savedInstanceState instanceof Bundle) {
            Bundle bundle = (Bundle) savedInstanceState;
            Parcelable superState = bundle.getParcelable("super");
            browser.setSelectedIndex(bundle.getInt("pos"));
            savedVideoState = bundle.getParcelable("video");
            // Handing the parent its own unwrapped state keeps it from receiving this view's
            // Bundle.
            savedInstanceState = superState;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    public final VideoPlayerView getCurrentVideoView() {
        // Only the browser's first child is searched. It must be a BrowserViewPager, and a page
        // without a "video_view" tag yields null.
        View view = ((BrowserViewPager) browser.getChildAt(0)).findViewWithTag("video_view");
        if (view != null) {
            return (VideoPlayerView)view;
        }
        return null;
    }

    /**
     * Always puts "index" in the result. "isPlaying", "curTime" and "isMuted" are added only when
     * the current page holds a video. The first media item is reported through mediaLoader with a
     * BackVideoTracker before the activity finishes.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("index", browser.getSelectedIndex());
        VideoPlayerView videoPlayerView = getCurrentVideoView();
        if (videoPlayerView != null) {
            intent.putExtra("isPlaying", videoPlayerView.isPlaying());
            // Integer division turns milliseconds into whole seconds, so 12500 becomes 12.
            intent.putExtra("curTime", videoPlayerView.getCurrentPosition() / 1000);
            // initialMuted is updated by the mute listener in bindVideo, so this reports the
            // latest mute state rather than the starting one.
            intent.putExtra("isMuted", initialMuted);
        }
        if (mediaItems != null && !mediaItems.isEmpty()) {
            mediaLoader.processMediaWithResult(mediaItems.get(0), new BackVideoTracker(trackingHelper));
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // Clearing the static list keeps a later browser from falling back to this session's
        // media.
        mediaList = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        VideoPlayerView videoPlayerView = getCurrentVideoView();
        // Only a video that is actually playing gets paused and flagged, so onResume never starts
        // a video the user had paused.
        if (videoPlayerView != null && videoPlayerView.isPlaying()) {
            pausedByVideo = true;
            videoPlayerView.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // The flag is cleared before resuming so that a repeated ON_RESUME does not resume the
        // video a second time.
        if (pausedByVideo) {
            pausedByVideo = false;
            VideoPlayerView videoPlayerView = getCurrentVideoView();
            if (videoPlayerView != null) {
                videoPlayerView.resume();
            }
        }
    }

    /**
     * An inner class that reads the outer view's fields (mediaItems, backButton, pageIndicator,
     * autoPlayPending, savedVideoState), so it is valid only after ImageBrowserView_ has bound
     * those views.
     */
    public class BrowserAdapter
            extends ImageBrowserAdapter implements View.OnClickListener {

        BrowserAdapter() {}

        @Override
        public View createView(Context context, MediaData mediaData, int index) {
            return null;
        }

        @Override
        public void onPageActivated(View postView, View videoView, int index) {
            super.onPageActivated(postView, videoView, index);
            pageIndicator.setIndicatorSelected(index, false);
            // Showing the back button on every page change undoes any hiding done by a video's
            // top-bar listener.
            backButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageDeactivated(View postView, View videoView, int index) {
            super.onPageDeactivated(postView, videoView, index);
            pageIndicator.setIndicatorSelected(index, true);
            backButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageReleased(View postView, View videoView, int index) {
            super.onPageReleased(postView, videoView, index);
            // This assumes index lies within mediaItems; only image pages are cleaned up here.
            MediaData data = mediaItems.get(index);
            if (!data.isVideo()) {
                // An image page keeps its ImageTarget in the view tag, so any request still
                // pending for that target is cancelled before the tag is reset.
                ImageTarget target = (ImageTarget) postView.getTag();
                if (target != null) {
                    ImageLoaderFactory.INSTANCE.getImageLoader().with(getContext()).cancelRequest(target);
                }
                postView.setTag("");
            }
        }

        @Override
        public void bindImage(GTouchImageLoadingView i, String url, int index) {
            // The tap listener is attached only when tapEnabled is true, and a tap goes to
            // onClick, which finishes the activity.
            if (tapEnabled) {
                i.setImageOnTapListener(this);
            }
            com.dalveren.app.apm.network.tcp.AppUtils.loadImageWithRatio(getContext(), i, url, disableRatioLimit);
            ImageView actualImageView = i.getActualImageView();
            actualImageView.setOnLongClickListener(new CopyTextLongClickListener(getContext(), savedMessages, new ImageViewWrapper(actualImageView)));
        }

        @Override
        public void bindVideo(VideoPlayerView videoPlayerView, final MediaData media, int index) {
            // getCurrentVideoView finds the player by this tag, so the pause, resume, save and
            // result code all depend on it.
            videoPlayerView.setTag("video_view");

            // The back button follows the player's top bar, hidden with GONE so it takes no space.
            videoPlayerView.setTopBarStatusListener(new TopBarStatusListener() {
                @Override
                public void onTopBarStatusChanged(boolean visible) {
                    if (visible) {
                        backButton.setVisibility(VISIBLE);
                    } else {
                        backButton.setVisibility(GONE);
                    }
                }
            });

            if (autoPlayPending) {
                String path = media.getPath();
                // The cast applies before the multiplication, so the stored time is truncated to
                // whole seconds first: a value of 7.9 becomes 7000 ms.
                int position = (int) media.getCurTime() * 1000;
                videoPlayerView.videoPath = path;
                videoPlayerView.startPlayback(true, position);
            } else {
                videoPlayerView.loadVideo(media.getPath(), false
                );
            }

            // The restored state is applied once and then cleared so that pages bound later start
            // fresh.
            if (savedVideoState != null) {
                videoPlayerView.onRestoreInstanceState(savedVideoState);
                savedVideoState = null;
            }

            // Every player event is reported through mediaLoader with a matching tracker; onPause
            // and onProgress also call trackingHelper directly.
            videoPlayerView.setVideoStateListener(new VideoPlayerView.VideoStateListener() {

                @Override
                public void onReplay() {
                    mediaLoader.processMediaWithResult(media, new ReplayVideoTracker(trackingHelper));
                }

                @Override
                public void onPause() {
                    trackingHelper.trackPause(media);
                    mediaLoader.processMediaWithResult(media, new PauseVideoTracker(trackingHelper));
                }

                @Override
                public void onRestart() {
                    mediaLoader.processMediaWithResult(media, new RestartVideoTracker(trackingHelper));
                }

                @Override
                public void onFinish() {
                    mediaLoader.processMediaWithResult(media, new FinishVideoTracker(trackingHelper));
                }

                @Override
                public void onProgress(long startTime, long duration) {
                    trackingHelper.trackProgress(media, startTime, duration);
                    mediaLoader.processMedia(media, duration, new StopVideoTracker(trackingHelper));

                }
            });

            // Cleared after the first video binds, so only one video is auto-started per setup.
            autoPlayPending = false;

            // Each toggle is stored in initialMuted, which finishWithResult returns as "isMuted".
            videoPlayerView.setupMuteButton(true, initialMuted, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    initialMuted = isChecked;
                }
            });
        }

        @Override
        public List<MediaData> loadMedia() {
            return mediaItems;
        }

        @Override
        public void onClick(View v) {
            // Finishes without calling setResult, unlike the back button, which goes through
            // finishWithResult.
            activity.finish();
        }
    }

    public static class PhotoTarget extends com.squareup.picasso.Callback.EmptyCallback {
    }

    public static class ThumbnailTarget extends com.squareup.picasso.Callback.EmptyCallback {
    }

    public static class BitmapTarget extends com.squareup.picasso.Callback.EmptyCallback {
    }
}
