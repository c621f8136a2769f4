/*
 * Binds sticker icons to a grid with two cell kinds: GIF and GIF-entrance stickers use
 * StickerViewHolder, and all others use ImageViewHolder. A GIF cell uses a cached file path when
 * one exists and otherwise downloads the file, with GifDownloadCallback applying it only if the
 * holder still shows the same position. An image cell is loaded through the image loader into
 * StickerImageTarget, which records the drawable size and marks the holder loaded;
 * StickerClickListener forwards a click only after that. stickerConfig must be set before the
 * first bind, because binding a GIF cell calls its trackEvent.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.manager.SimpleDownloadManager;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestBuilder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerHost;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.holder.StickerViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the sticker picker grid, showing GIF stickers and image stickers.
 */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Set by the fragment to a StickerPickerCallback; StickerClickListener casts it to that type.
     */
    public StickerItemClickListener itemClickListener;
    public final List<StickerIcon> stickerIcons = new ArrayList<>();
    /**
     * Positions already reported through stickerConfig.trackEvent, so each position is reported
     * once; setStickers does not clear this list, so positions stay reported across list
     * replacements.
     */
    public final List<Integer> boundPositions = new ArrayList<>();
    public StickerHost stickerConfig;

    public StickerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Cell height is a third of the screen width minus MediaUtils.dpToPx(context, 20), matching
     * the fragment's 3-column grid; for a 1080 px screen where that call returns 60, the height is
     * 360 - 60 = 300 px. The view's layout params must be RelativeLayout.LayoutParams, or the cast
     * throws.
     */
    public final void adjustItemHeight(View theImageView) {
        // this screen is hold 3 pieces of stickers
        Resources res = context.getResources();
        float theImageWidth = res.getDisplayMetrics().widthPixels / 3f - MediaUtils.dpToPx(context, 20);

        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) theImageView.getLayoutParams();
        localLayoutParams.height = (int) theImageWidth;
        theImageView.setLayoutParams(localLayoutParams);
    }

    /**
     * Copies the given list into the adapter's own list and rebinds every cell; a null argument
     * throws from addAll.
     */
    public void setStickers(List<StickerIcon> stickerIcons) {
        this.stickerIcons.clear();
        this.stickerIcons.addAll(stickerIcons);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.stickerIcons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned 1 and 0 must match the viewType check in onCreateViewHolder.
        if (stickerIcons.get(position).stickerType == StickerType.Gif || stickerIcons.get(position).stickerType == StickerType.GifEntrance) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderBase, final int position) {
        if (holderBase instanceof StickerViewHolder){
            StickerViewHolder holder = (StickerViewHolder) holderBase;
            StickerIcon item = stickerIcons.get(position);
            if (item != null) {
                // The cell stays disabled until a GIF path is set, either below from the cache or
                // later by GifDownloadCallback.onComplete.
                holder.enabled = false;
                MediaUtils.logInfo("JORAN", "the stickerType:" + item.stickerType);
                holder.listener = itemClickListener;
                holder.sticker = item;

                String localFile = SSZMediaCacheManager.getInstance().controller
                    .resourcePath(103, item.stickIconUrl);
                // An empty cache path means the GIF is not on disk yet, so a download starts and
                // this cell waits for the callback.
                if (TextUtils.isEmpty(localFile)) {
                    GifDownloadCallback theDownloadCallback = new GifDownloadCallback(
                        this, holder);
                    SimpleDownloadManager.getInstance().downloadResource(103, item.stickIconUrl, theDownloadCallback);
                } else {
                    // directly use the path
                    MediaUtils.logInfo("JORAN", "direct use the path:" + localFile);
                    holder.gifView.setGifPath(localFile);
                    holder.enabled = true;
                }
                // trackEvent runs only on the first bind of a position, not on every rebind during
                // scrolling.
                if (!boundPositions.contains(position)){
                    stickerConfig.trackEvent(item.imageId, position);
                    boundPositions.add(position);
                }
            }
            // The cell is resized even when the item is null.
            adjustItemHeight(holder.gifView);
        }
        if (holderBase instanceof ImageViewHolder) {
            ImageViewHolder holder = (ImageViewHolder) holderBase;
            StickerIcon item = stickerIcons.get(position);
            if (item != null) {
                // Reset on every bind so that a recycled cell ignores clicks until its new image
                // is ready.
                holder.loaded = false;

                SSZMediaRequestBuilder request = SSZMediaImageLoader.getRequestManager(context)
                    .loadPath(item.stickIconUrl);
                request.error(R.drawable.media_sticker_magic_placeholder);
                request.timeout();
                request.intoTarget(new StickerImageTarget(this, holder.imageView, holder));
                // The listener captures the position and item as they were at bind time.
                holder.imageView.setOnClickListener(new StickerClickListener(this, holder, position, item));
            }
            adjustItemHeight(holder.imageView);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meida_sticker_layout_photo_editor_sticker_choose_item, parent, false);
            return new StickerViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meida_sticker_layout_photo_editor_sticker_choose_img_item, parent, false);
            return new ImageViewHolder(view);
        }
    }

    public interface StickerItemClickListener{
        void onStickerSelected(int position, StickerIcon sticker, int width, int height);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public boolean loaded;
        public ImageView imageView;
        public int imageWidth, imageHeight;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_view);
        }
    }

    // Download callback for GIF stickers, created in onBindViewHolder
    public static class GifDownloadCallback implements SimpleDownloadManager.DownloadCallback {

        /**
         * Weak references keep a pending download from holding the adapter and holder alive.
         */
        public final WeakReference<StickerAdapter> adapterRef;

        public final WeakReference<StickerViewHolder> holderRef;
        public final int position;

        public GifDownloadCallback(StickerAdapter adapter, StickerViewHolder holder) {
            this.adapterRef = new WeakReference<>(adapter);
            this.holderRef = new WeakReference<>(holder);
            // Bind-time position that later callbacks compare against.
            this.position = holder.getAdapterPosition();
        }

        /**
         * True only while both references are alive and the holder still sits at the captured
         * position; once the holder is recycled for another item, callbacks are dropped, so a
         * finished download cannot overwrite the wrong cell.
         */
        public final boolean isHolderAttached() {
            StickerViewHolder holder = holderRef.get();
            StickerAdapter adapter = adapterRef.get();
            return holder != null && adapter != null && holder.getAdapterPosition() == position;
        }

        @Override
        public void onStart() {
            if (!isHolderAttached()) {
                return;
            }

            // Shows a placeholder drawable while the download runs.
            holderRef.get().gifView.setImageResource(R.drawable.media_sticker_editor_bg_magic_select);
        }

        @Override
        public void onProgress4() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onComplete(String filePath) {
            if (!isHolderAttached()) {
                return;
            }

            StickerViewHolder holder = holderRef.get();
            // Only a completed download enables the cell; onError and onCancel leave it disabled.
            holder.enabled = true;
            holder.gifView.setGifPath(filePath);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError() {
        }
    }
}
