/*
 * Draws selection state for MediaPickAdapter rows using the PickCallback of the
 * MediaPickGalleryView, keyed by media path. Numbers are shown from 1 upward. Rows are dimmed once
 * the pick view's total selected count reaches its maximum, unless they are already selected. The
 * item-view tap opens the media after the same existence and rapid-click checks as the animated
 * helper. The item tap itself does no such checks: it only looks the path up in the adapter's
 * items and reports either a click or a selection.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryView;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickAdapter;

public class IndexedSelectGalleryHelper extends BaseGalleryHelper {

    /**
     * a helper class to decorate MediaPickAdapter and handle data bind methods
     *
     * @param context necessary context!
     */
    public IndexedSelectGalleryHelper(Context context) {
        super(context);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, SSZLocalMedia localMedia, int position) {
        MediaPickAdapter.PickViewHolder holder = (MediaPickAdapter.PickViewHolder) viewHolder;
        // Dimming depends on the pick view's totals, not the adapter's list; when the limit is
        // reached, a row counts as selected only if the callback says so.
        if (pickView.getTotalSelectCount() >= pickView.getMaxSelectNum()) {
            MediaPickGalleryView.PickCallback callback = ((MediaPickGalleryView) pickView).callback;
            // With no callback every row is treated as unselected and dimmed once the limit is
            // reached.
            if (callback == null || !callback.isMediaSelected(localMedia.getPath())) {
                holder.thumbnail.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.media_sdk_filter_color_fa), PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.thumbnail.clearColorFilter();
            }
        } else {
            holder.thumbnail.clearColorFilter();
        }

        MediaPickGalleryView.PickCallback callback = ((MediaPickGalleryView) pickView).callback;
        // A missing callback makes every row unselected.
        int index = callback != null ? callback.getSelectIndex(localMedia.getPath()) : -1;
        if (index != -1) {
            holder.selectIndex.setSelected(true);
            if (index != -1) {
                // The callback's index starts at 0, so the first selected item shows "1".
                holder.selectIndex.setText(String.valueOf(index + 1));
            }
        } else {
            holder.selectIndex.setSelected(false);
            holder.selectIndex.setText("");
        }
    }

    @Override
    public void onItemViewClick(RecyclerView.ViewHolder viewHolder, SSZLocalMedia localMedia, int position, View view) {
        // Only taps on clickArea open the media, and only if the file still exists and the tap is
        // not within 350 ms of the previous one.
        if (view == ((MediaPickAdapter.PickViewHolder) viewHolder).clickArea) {
            if (!isFileValid(localMedia.getPath())) {
                MediaSdkConfig.onMediaFileMissing(localMedia.getPictureType());
                showToast(getFileDeletedMessage());
            } else {
                if (isRapidClick()) {
                    return;
                }
                MediaPickGalleryView galleryView = (MediaPickGalleryView) pickView;
                MediaPickGalleryView.PickCallback callback = galleryView.callback;
                if (callback != null) {
                    callback.onFolderMediaOpened(position, localMedia, galleryView.pickSource);
                }
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, SSZLocalMedia localMedia, int position) {
        // Selection membership is decided by path equality against the adapter's items rather than
        // object identity, so a fresh SSZLocalMedia for an already chosen file still counts as
        // selected.
        MediaPickAdapter pickAdapter = (MediaPickAdapter) adapter;
        // find the media in the selected list by path
        int selectedIndex = -1;
        // A null media or an empty list leaves the index at -1, which is reported as a new
        // selection.
        if (localMedia != null && pickAdapter.items.size() > 0) {
            for (int i = 0; i < pickAdapter.items.size(); i++) {
                if (localMedia.getPath().equals(pickAdapter.items.get(i).getPath())) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        // A match goes to onMediaClicked and no match to onMediaSelected; the callback owns the
        // actual toggling and limit checks.
        if (selectedIndex != -1) {
            if (((MediaPickGalleryView) pickView).callback != null) {
                ((MediaPickGalleryView) pickView).callback.onMediaClicked(position, localMedia);
            }
        } else {
            if (((MediaPickGalleryView) pickView).callback != null) {
                ((MediaPickGalleryView) pickView).callback.onMediaSelected(position, localMedia);
            }
        }
    }
}
