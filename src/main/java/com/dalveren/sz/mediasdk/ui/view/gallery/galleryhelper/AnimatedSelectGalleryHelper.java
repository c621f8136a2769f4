/*
 * Draws selection state for MediaPickAdapter rows and handles their taps, playing a pop-in
 * animation when an item becomes selected. The inherited mode field decides the behaviour: 2 shows
 * the badge and selection numbers, while 3 skips dimming and the animation. Selection state is
 * read from the adapter's items and isSelected. Both tap paths first require the file to exist,
 * reporting a missing file and showing a toast otherwise. They then drop taps within 350 ms of the
 * previous one through isRapidClick and hand the result to the PickCallback of the
 * MediaPickGalleryView. Every item tap that the callback allows or refuses is tracked with its
 * outcome.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryView;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickAdapter;

import java.util.List;

public class AnimatedSelectGalleryHelper extends BaseGalleryHelper {

    /**
     * Loaded once and reused for every selection, so only one animation resource is held per
     * helper.
     */
    public Animation selectAnimation;

    public AnimatedSelectGalleryHelper(Context context) {
        super(context);
        selectAnimation = AnimationUtils.loadAnimation(context, R.anim.media_sdk_pick_modal_in);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, SSZLocalMedia localMedia, int position) {
        MediaPickAdapter.PickViewHolder holder = (MediaPickAdapter.PickViewHolder) viewHolder;
        // The corner badge is visible only in mode 2.
        if (mode == 2) {
            holder.selectBadge.setVisibility(View.VISIBLE);
        } else {
            holder.selectBadge.setVisibility(View.GONE);
        }
        // Outside mode 3, once the adapter's items reach maxSelectNum every unselected row is
        // dimmed. With the default limit of 5 and five items chosen, only those five stay
        // undimmed.
        if (mode != 3) {
            if (((MediaPickAdapter) adapter).items.size() >= maxSelectNum && !((MediaPickAdapter) adapter).isSelected(localMedia)) {
                holder.thumbnail.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.media_sdk_filter_color_fa), PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.thumbnail.clearColorFilter();
            }
        }

        // The number shown is exactly what getSelectedIndex returns, and the text is left
        // unchanged when it returns -1.
        if (mode == 2 && ((MediaPickAdapter) adapter).isSelected(localMedia)) {
            holder.selectIndex.setSelected(true);
            if (((MediaPickAdapter) adapter).getSelectedIndex(localMedia) != -1) {
                holder.selectIndex.setText(String.valueOf(((MediaPickAdapter) adapter).getSelectedIndex(localMedia)));
            }
        } else {
            holder.selectIndex.setSelected(false);
            holder.selectIndex.setText("");
        }
    }

    @Override
    public void onItemViewClick(RecyclerView.ViewHolder viewHolder, SSZLocalMedia localMedia, int position, View view) {
        // Only taps on the row's clickArea open the media; other views passed here are ignored.
        if (view == ((MediaPickAdapter.PickViewHolder) viewHolder).clickArea) {
            if (!isFileValid(localMedia.getPath())) {
                MediaSdkConfig.onMediaFileMissing(localMedia.getPictureType());
                showToast(getFileDeletedMessage());
            } else {
                // The rapid-click check runs only after the file is found, so a tap on a deleted
                // file does not update the shared timestamp.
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
        MediaPickAdapter.PickViewHolder holder = (MediaPickAdapter.PickViewHolder) viewHolder;
        if (!isFileValid(localMedia.getPath())) {
            MediaSdkConfig.onMediaFileMissing(localMedia.getPictureType());
            showToast(getFileDeletedMessage());
        } else {
            if (isRapidClick()) {
                return;
            }
            // Without a callback nothing can be selected, so the tap is tracked as exceeding the
            // selection.
            boolean canSelect = ((MediaPickGalleryView) pickView).callback != null
                    && ((MediaPickGalleryView) pickView).callback.canSelectMedia(localMedia);
            if (canSelect) {
                // An item that is already selected has its badge cleared locally, and the callback
                // decides what a click on it means.
                if (((MediaPickAdapter) adapter).isSelected(localMedia)) {
                    holder.selectIndex.setSelected(false);
                    holder.selectIndex.setText("");
                    if (((MediaPickGalleryView) pickView).callback != null) {
                        ((MediaPickGalleryView) pickView).callback.onMediaClicked(position, localMedia);
                    }
                } else {
                    // select without starting the animation
                    if (mode == 3) {
                        holder.selectIndex.setSelected(true);
                        if (((MediaPickGalleryView) pickView).callback != null) {
                            ((MediaPickGalleryView) pickView).callback.onMediaSelected(position, localMedia);
                        }
                    } else {
                        // Outside mode 3 the badge is marked and animated before the callback is
                        // told, so the animation starts even if the callback changes the adapter.
                        holder.selectIndex.setSelected(true);
                        holder.selectIndex.startAnimation(selectAnimation);
                        if (((MediaPickGalleryView) pickView).callback != null) {
                            ((MediaPickGalleryView) pickView).callback.onMediaSelected(position, localMedia);
                        }
                    }
                }
                // The badge state after the branches decides the status: newly selected gives
                // "true", deselected gives "cancel_selection".
                trackSelection(localMedia, holder.selectIndex.isSelected() ? "true" : "cancel_selection");
            } else {
                // A refused selection is tracked but leaves the row unchanged.
                trackSelection(localMedia, "exceed_selection");
            }
        }
    }

    @Override
    public void release() {
        // Clearing empties the adapter's own items list, so the adapter loses its selection too.
        List<SSZLocalMedia> items = ((MediaPickAdapter) adapter).items;
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Any type starting with "image" is reported as "photo", everything else as "video", together
     * with the helper's trackPage.
     */
    public final void trackSelection(SSZLocalMedia localMedia, String selectionStatus) {
        String mediaType = localMedia.getPictureType().startsWith("image") ? "photo" : "video";
        tracker.reportQuadStrings(trackPage, mediaType, selectionStatus, "");
    }
}
