/*
 * Adapts a list of media items to a paging browser by building a video viewer or a zoomable image
 * view for each page, and starting or stopping playback and image loading as pages change state.
 * reloadData fills the list from the subclass's loadMedia. getCount reports zero while the list is
 * null, but the page callbacks index the list directly, so reloadData must run before any page is
 * created or activated. Subclasses supply the media list, the extra views and the binding of
 * images and videos.
 */
package com.dalveren.app.ui.image;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import com.ixtefen.android.uikit.image.loading.LoadingTask;
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView;
import com.dalveren.app.ui.video.VideoPlayerView;
import com.dalveren.app.ui.video.VideoViewerView_;

import java.util.List;

abstract public class ImageBrowserAdapter
    implements GImageBrowserView.Adapter {
    public List<MediaData> mediaList;

    @Override
    public View createExtraView(final Context context, final int position) {
        // Positions outside the list yield no extra view: with 5 items, position 5 returns null
        // and createView is not called.
        return (position >=0 && position < mediaList.size()) ? createView(context, mediaList.get(position), position) : null;
    }

    @Override
    public void onPageActivated(final View view, final View view2, final int position) {
       // The cast must match the view that createPageView built for the same position, so a video
       // item's page is always treated as a VideoPlayerView.
       if (mediaList.get(position).isVideo()) {
           VideoPlayerView videoPlayerView = (VideoPlayerView) view;
           // Playback resumes only while the position is before the duration, so a video that
           // reached its end is not restarted when its page is activated again.
           if (videoPlayerView.getCurrentPosition() < videoPlayerView.getDuration()) {
               videoPlayerView.play();
           }
       } else {
           ((GTouchImageLoadingView)view).onActivated();
       }
    }

    @Override
    public void onPageReleased(final View view, final View view2, final int position) {
        if (mediaList.get(position).isVideo()) {
            ((VideoPlayerView) view).pause();
        } else {
            final GTouchImageLoadingView touchImageView = (GTouchImageLoadingView) view;
            // The image view's tag holds its LoadingTask, if any. Cancelling it keeps a late load
            // from filling a released page, and clearing the bitmap drops the shown image.
            final LoadingTask loadingTask = (LoadingTask) touchImageView.imageView.getTag();
            if (loadingTask != null) {
                loadingTask.cancel();
            }
            touchImageView.setImageBitmap(null);
        }
    }

    @Override
    public View createPageView(final Context context, final int position) {
        final MediaData mediaData = mediaList.get(position);
        if (mediaData.isVideo()){
            VideoViewerView_ view = new VideoViewerView_(context);
            // The view is constructed in code, so onFinishInflate is called directly to run its
            // layout setup before bindVideo binds the data.
            view.onFinishInflate();
            bindVideo(view, mediaData, position);
            return view;
        } else {
            GTouchImageLoadingView view = new GTouchImageLoadingView(context);
            bindImage(view, mediaData.getPath(), position);
            return view;
        }
    }
    @Override
    public void onPageDeactivated(final View view, final View view2, final int position) {
        // Only video pages get work on deactivation; image pages are cleaned up in onPageReleased
        // instead.
        if (mediaList.get(position).isVideo()) {
            ((VideoPlayerView)view).prepare(10);
        }
    }
    @Override
    public void reloadData() {
        // Replaces the whole list, so positions from before the reload may point at different
        // items.
        mediaList = loadMedia();
    }
    @Override
    public int getCount() {
        return (mediaList == null) ? 0 : mediaList.size();
    }

    abstract public List<MediaData> loadMedia();

    abstract public View createView(Context context, MediaData mediaData, int position);

    abstract public void bindImage(GTouchImageLoadingView view, String filePath, int position);

    abstract public void bindVideo(VideoPlayerView videoPlayerView, MediaData data, int nPosition);
}
