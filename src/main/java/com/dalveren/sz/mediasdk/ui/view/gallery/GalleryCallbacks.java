package com.dalveren.sz.mediasdk.ui.view.gallery;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The selection hub of an album page: the page's event and limit callbacks, the bottom bars that
 * listen to it and the list of selected media it shares with the page.
 */
public class GalleryCallbacks<T> {

    /** Passed on to the album list as its select mode. */
    public int selectMode;
    /** The page's pick callback; its entity type may differ from the limit callback's. */
    public EventCallback<?> eventCallback;
    public LimitCallback<T> limitCallback;
    public final List<BottomBarCallback> listeners = new ArrayList<>();
    /** The page's own selection list, shared, not copied. */
    public List<SSZLocalMedia> mediaList;

    /** What the album list asks of the page when media are picked. */
    public interface EventCallback<T> {

        boolean isPathSelected(String path);

        int indexOfPath(String path);

        void onAlbumMediaSelected(SSZLocalMediaFolder folder, List<SSZLocalMedia> mediaList, SSZLocalMedia media,
                int position);

        boolean checkBeforeAddResource(SSZLocalMedia media);

        int getSelectedCount();

        void onExceedSelection(SSZLocalMedia media);

        void onSourceUnselect(int position, SSZLocalMedia media);

        int getMaxSelectNum();

        void onSourceSelect(int position, SSZLocalMedia media);
    }

    /** Tells the page that a pick broke one of its limits. */
    public interface LimitCallback<T> {

        void onMediaLimitReached(int maxSelectNum);

        void onVideoDurationLimit(long minDuration, long maxDuration);

        void onMaxSizeReached(int maxSize);
    }

    /** A bottom bar of selected media. */
    public interface BottomBarCallback {

        void onNextClick();

        void onDeleteItem(int index, SSZLocalMedia media);

        void onItemClick(int index, SSZLocalMedia media);

        void onItemSelected(int index, SSZLocalMedia media);
    }

    /** A child page that works on its parent's gallery. */
    public interface GalleryAttachable {

        void attachGallery(GalleryCallbacks<?> gallery);
    }

    public int getMaxSelectNum() {
        return eventCallback != null ? eventCallback.getMaxSelectNum() : 0;
    }

    public int getSelectedCount() {
        return eventCallback != null ? eventCallback.getSelectedCount() : 0;
    }

    /** The position of the path in the selection, or -1. */
    public int getSelectedOrder(String path) {
        return eventCallback != null ? eventCallback.indexOfPath(path) : -1;
    }

    public void showDurationLimitToast(long minDuration, long maxDuration) {
        if (limitCallback != null) {
            limitCallback.onVideoDurationLimit(minDuration, maxDuration);
        }
    }

    public void release() {
        eventCallback = null;
        limitCallback = null;
        listeners.clear();
        mediaList = null;
    }
}
