/*
 * Hosts a GImageBrowserView that pages through mediaList through the inner MediaBrowserAdapter.
 * Image pages load through the image loader into a BrowserImageTarget, and video pages bind a
 * VideoPlayerView with tracking callbacks. Taps, long taps and later save failures go to JS
 * through eventDispatcher as events. After every bind, and after each image arrives,
 * relayoutRunnable is posted. Saved state keeps the selected page and the state of one video, and
 * the next bindVideo consumes that video state.
 */
package com.dalveren.app.react.view.mediabrowserview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import com.ixtefen.android.uikit.image.helper.BrowserViewPager;
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView;
import com.dalveren.app.react.view.mediabrowserview.event.MediaLongTapEvent;
import com.dalveren.app.react.view.mediabrowserview.event.MediaTapEvent;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.base.BaseActivity3;
import com.dalveren.app.ui.image.ImageBrowserAdapter;
import com.dalveren.app.ui.image.MediaData;
import com.dalveren.app.ui.image.tracking.MediaViewTracker;
import com.dalveren.app.ui.video.VideoPlayerView;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.core.imageloader.target.ImageTarget;
import com.dalveren.core.imageloader.target.ImageTarget2;
import com.ixtefen.android.appkit.tools.AppKitTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaBrowserView extends FrameLayout {

    public final GImageBrowserView browserView;
    public List<MediaData> mediaList;
    public final MediaViewTracker tracker;

    /**
     * Set on each long tap to that page's actual image view. The weak reference lets the image
     * view be collected once its page is gone.
     */
    public WeakReference<ImageView> lastLongTappedImage = new WeakReference<>(null);

    /**
     * Index still to apply once a media list can hold it; -1 means there is nothing pending. It
     * starts at 0, so the first list shows page 0 unless setStartIndex sets another index.
     */
    public int pendingIndex = 0;

    /**
     * Video state from onRestoreInstanceState, held until the next bindVideo applies it and clears
     * it.
     */
    public Parcelable savedVideoState;

    public final EventDispatcher eventDispatcher;

    // Re-measures and re-lays out this view at its current size and position
    public final Runnable relayoutRunnable = new Runnable() {
        @Override
        public void run() {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    public MediaBrowserView(ThemedReactContext context) {
        super(context);
        browserView = new GImageBrowserView(context);
        addView(browserView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        mediaList = new ArrayList<>();

        // Tracking needs the page type and section of a BaseActivity3. In any other activity
        // tracker stays null, and every use of it is null-checked.
        Activity currentActivity = context.getCurrentActivity();
        if (currentActivity instanceof BaseActivity3) {
            BaseActivity3 activity = (BaseActivity3) currentActivity;
            BiTracker biTracker = new BiTracker(activity.getPageType(), activity.getPageSection());
            tracker = new MediaViewTracker(biTracker);
        } else {
            tracker = null;
        }

        // Dispatcher used to send this view's events to JS
        eventDispatcher = context.getNativeModule(UIManagerModule.class).getEventDispatcher();


        browserView.setBackgroundColor(0xFF000000 | 0x000000);
        browserView.setAdapter(new MediaBrowserAdapter());
        browserView.notifyDataSetChanged();
        browserView.setPageChangeListener(new GImageBrowserView.PageChangeListener() {
        });
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The Bundle layout is "pos" for the selected index, "video" (optional) for the video
        // state and "super" for the parent's state; onRestoreInstanceState reads back these same
        // keys.
        Bundle output = new Bundle();
        output.putInt("pos", browserView.getSelectedIndex());

        // The "video_view" tag set in bindVideo is how the video player is found inside the pager.
        // Only the first tagged view is saved.
        View child = ((BrowserViewPager)browserView.getChildAt(0)).findViewWithTag("video_view");
        VideoPlayerView videoView = child != null ? (VideoPlayerView) child : null;
        if (videoView != null)
            output.putParcelable("video", videoView.onSaveInstanceState());

        output.putParcelable("super", super.onSaveInstanceState());
        return output;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle){
            Bundle input = (Bundle) state;
            // The parent state is unwrapped from the Bundle so that super receives the object it
            // originally produced, not the Bundle.
            Parcelable superState = input.getParcelable("super");
            browserView.setSelectedIndex(input.getInt("pos"));
            // This is not applied here, because the video view may not be bound yet; bindVideo
            // applies it.
            savedVideoState = input.getParcelable("video");
            state = superState;
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * The given list is stored as-is and read by loadMedia, so the adapter is refreshed before the
     * pending index is checked against the new size.
     */
    public void setMediaSources(List<MediaData> media) {
        mediaList = media;
        browserView.notifyDataSetChanged();

        // The pending index is applied once, then cleared. For example, after setStartIndex(3), a
        // list of 5 selects page 3 and sets pendingIndex to -1, while a list of 2 keeps 3 pending
        // for a later, longer list.
        if (pendingIndex >= 0 && pendingIndex < mediaList.size()) {
            browserView.setSelectedIndex(pendingIndex);
            pendingIndex = -1;
        }
    }

    /**
     * Selects the index right away and also records it, so setMediaSources can select it again
     * once the list is large enough.
     */
    public void setStartIndex(int index) {
        pendingIndex = index;
        browserView.setSelectedIndex(index);
    }

    public class MediaBrowserAdapter extends ImageBrowserAdapter {

        @Override
        public View createView(Context context, MediaData data, int index) {
            return null;
        }

        @Override
        public void onPageReleased(View view, View content, int index) {
            super.onPageReleased(view, content, index);

            // Only image pages hold a load target in their tag; video pages keep the "video_view"
            // tag.
            if (!mediaList.get(index).isVideo()) {
                ImageTarget2 target = (ImageTarget2) view.getTag();
                if (target != null) {
                    ImageLoaderFactory.INSTANCE.getImageLoader()
                            .with(getContext())
                            .cancelRequest(target);
                }
                // The tag is replaced so the released page no longer refers to its target.
                view.setTag("");
            }
        }

        @Override
        public List<MediaData> loadMedia() {
            return mediaList;
        }

        @Override
        public void bindImage(final GTouchImageLoadingView view, String url, int index) {
            // The target goes in the tag so onPageReleased can clear its load.
            BrowserImageTarget target = new BrowserImageTarget(view);
            view.setTag(target);
            view.showLoading();

            // The request asks for up to 1.5 × screen width by screen height, scaled inside; a
            // 1080 × 2340 screen gives 1620 × 2340.
            double screenWidth = AppKitTools.getScreenWidth();
            int maxHeight = AppKitTools.getScreenHeight();

            RequestBuilder request = ImageLoaderFactory.INSTANCE.getImageLoader()
                    .with(getContext())
                    .newRequest();
            request.url = url;
            request.override((int) (screenWidth * 1.5), maxHeight);
            request.scaleType = ScaleType.CENTER_INSIDE;
            request.setOptionEnabled(true);
            request.intoTarget(target);

            // Taps on the container and taps on the image both dispatch the same MediaTapEvent.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventDispatcher.dispatchEvent(new MediaTapEvent(getId()));
                }
            });
            view.setImageOnTapListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventDispatcher.dispatchEvent(new MediaTapEvent(getId()));
                }
            });
            view.setImageOnLongTapListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The image view is stored before the event goes out, so whatever handles the
                    // event can read lastLongTappedImage.
                    lastLongTappedImage = new WeakReference<>(view.getActualImageView());
                    eventDispatcher.dispatchEvent(new MediaLongTapEvent(getId()));
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
            // Posted rather than run directly, so that the relayout happens after the current
            // binding finishes.
            post(relayoutRunnable);
        }

        @Override
        public void bindVideo(VideoPlayerView v, final MediaData data, int index) {
            // The tag lets onSaveInstanceState find this player later.
            v.setTag("video_view");
            v.setVideoSource(data.getPath(), false);

            // The saved state goes to the first video bound after a restore and is then cleared,
            // so it is applied at most once.
            if (savedVideoState != null) {
                v.onRestoreInstanceState(savedVideoState);
                savedVideoState = null;
            }

            v.setVideoStateListener(new VideoPlayerView.VideoStateListener() {
                @Override
                public void onVideoPaused() { }

                @Override
                public void onVideoResumed() { }

                @Override
                public void onVideoEnded() { }

                @Override
                public void onVideoStarted() {
                    // Start and load are the only video callbacks with any effect, and they report
                    // only when a tracker exists.
                    if (tracker != null)
                        tracker.trackVideoStarted(data);
                }

                @Override
                public void onVideoLoaded(long loadTimeMillis, long durationMillis) {
                    if (tracker != null)
                        tracker.trackVideoLoaded(data, loadTimeMillis, durationMillis);
                }
            });
            post(relayoutRunnable);
        }
    }

    /**
     * Load target for one image page. It holds the view weakly, so a pending load does not keep a
     * released page alive.
     */
    public class BrowserImageTarget extends ImageTarget {

        public final WeakReference<GTouchImageLoadingView> viewRef;

        public BrowserImageTarget(GTouchImageLoadingView v){
            viewRef = new WeakReference<>(v);
        }

        @Override
        public void onResourceReady(Object obj) {
            // The loader's result is cast to a Bitmap. If the view has already been collected, the
            // bitmap is dropped and no relayout is posted.
            Bitmap bitmap = (Bitmap) obj;
            GTouchImageLoadingView view = viewRef.get();
            if (view != null) {
                view.setImageBitmap(bitmap);
                post(relayoutRunnable);
            }
        }
    }
}
