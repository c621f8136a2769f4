package com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseItemAdapter;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;

import java.io.File;

/**
 * Shared state and checks for helpers that bind items and handle clicks for pick adapters.
 * Subclasses cast adapter and pickView to their concrete types.
 */
public abstract class BaseGalleryHelper<T extends RecyclerView.ViewHolder, K extends BaseItemAdapter> {
    public GalleryPickView pickView;
    public K adapter;
    public Context context;

    public int mode = 1;
    public int maxSelectNum = 5;
    public String trackPage = "";

    public EventTracker tracker;

    public BaseGalleryHelper(Context context) {
        this.context = context;
        // The tracker is read once, at construction, so later changes to TrackHelper.tracker are
        // not seen.
        tracker = TrackHelper.tracker;
    }

    /**
     * bind data to view holder
     *
     * @param holder view holder
     * @param localMedia local media model
     * @param position index of the current item
     */
    public abstract void bindItem(T holder, SSZLocalMedia localMedia, int position);

    /**
     * callback when view holder is clicked
     *
     * @param holder view holder
     * @param localMedia local media model
     * @param position index of the current item
     * @param view clicked view
     */
    public abstract void onItemViewClick(T holder, SSZLocalMedia localMedia, int position, View view);

    /**
     * callback when media item is clicked
     *
     * @param holder view holder
     * @param localMedia local media model
     * @param position index of the current item
     */
    public abstract void onItemClick(T holder, SSZLocalMedia localMedia, int position);

    /**
     * clear state held by the helper
     */
    public void release() {
    }

    public long lastActionTime;

    /**
     * Only checks that the file exists, not that it can be read or decoded.
     */
    public boolean isFileValid(String path) {
        return new File(path).exists();
    }

    public String getFileDeletedMessage() {
        return AppKitTools.getString(R.string.media_sdk_toast_file_deleted);
    }

    /**
     * A click within 350 ms of the last accepted one is rapid. Rejected clicks do not move the
     * window: after an accepted click at 1000, a click at 1200 is rapid and one at 1360 is
     * accepted. The first click is never rapid.
     */
    public boolean isRapidClick() {
        long lastTime = System.currentTimeMillis();
        if (lastActionTime != 0 && lastTime - lastActionTime < 350) {
            return true;
        }
        lastActionTime = System.currentTimeMillis();
        return false;
    }

    public void showToast(String content) {
        ToastUtils.showToast(context, content, 0, false);
    }
}
