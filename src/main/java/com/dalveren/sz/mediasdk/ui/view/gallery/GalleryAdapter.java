/*
 * Shows device media from a Cursor as square thumbnails with at most one highlighted item, and
 * passes taps to the owning SSZMediaGallerySamllWidget. Each bind reads one row into an
 * SSZLocalMedia and highlights it when its path equals selectedPath. It then loads a 320×320
 * thumbnail and, for anything that is not an image, shows the duration in seconds. A tap is
 * accepted at most once every two seconds and checked with isMediaValid, which shows a toast when
 * it fails. An accepted tap either clears the selection (same position tapped again, also
 * resetting the magic effect's gallery background) or hands the media to the widget's selectMedia.
 * callback must be set to a widget of that type, and itemSize must be set before any holder is
 * created.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.magic.MagicEffectSelectView;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestBuilder;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseItemAdapter;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.dalveren.sz.mediasdk.util.DebouncedClickListener;

import java.io.File;
import java.text.DecimalFormat;

public class GalleryAdapter extends BaseItemAdapter<SSZLocalMedia> {

    /**
     * Source of all rows; swapCursor replaces it without closing the previous one, so whoever
     * supplied a cursor stays responsible for closing it.
     */
    public Cursor cursor;

    /**
     * Width and height given to every cover in the holder constructor, so changing it later only
     * affects holders created afterwards.
     */
    public float itemSize;
    /**
     * Lower duration bound in milliseconds that isMediaValid applies to videos.
     */
    public long minDuration;
    /**
     * Path of the highlighted item; null or empty means nothing is highlighted.
     */
    public String selectedPath;
    /**
     * Every use casts this to SSZMediaGallerySamllWidget, so any other implementation fails with a
     * ClassCastException on first use.
     */
    public GalleryWidgetCallback callback;

    /**
     * Position of the highlighted item, or -1 for none; a tap compares against it to detect a
     * second tap on the same item.
     */
    public int selectedPosition = -1;
    /**
     * Shared by all items, so a tap on any item blocks taps on every other item for two seconds.
     */
    public long lastClickTime = 0;

    public interface GalleryWidgetCallback {
    }

    public GalleryAdapter(Context context) {
        super(context);
    }

    /**
     * Passing the current cursor again does nothing; a new cursor, including null, triggers a full
     * rebind.
     */
    public void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        cursor = newCursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or closed cursor reports no items, so binding never runs against it.
        return (cursor == null || cursor.isClosed()) ? 0 : cursor.getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Binding assumes a live cursor, which getItemCount guarantees by reporting 0 otherwise; a
        // row that cannot be reached is treated as a broken state rather than skipped.
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position
                    + " when trying to bind view holder");
        }

        final GalleryItemViewHolder holder = (GalleryItemViewHolder) viewHolder;
        final SSZLocalMedia media = SSZLocalMedia.valueOf(cursor);
        String path = media.getPath();
        String type = media.getPictureType();
        // Records the adapter position on the media object so later consumers know which row it
        // came from.
        media.setPosition(position);

        // Rows without a path show the placeholder and get no click handler; the listener is
        // cleared because a recycled holder may still carry the previous row's handler.
        if (TextUtils.isEmpty(path)) {
            holder.coverLayout.setSelected(false);
            holder.cover.setImageResource(R.drawable.media_sdk_image_placeholder);
            holder.itemView.setOnClickListener(null);
            return;
        }

        // Besides highlighting, this records the bound position of the selected path so a later
        // tap on it counts as a repeat.
        if (!TextUtils.isEmpty(selectedPath) && selectedPath.equals(path)) {
            holder.coverLayout.setSelected(true);
            if (selectedPosition != position) {
                selectedPosition = position;
            }
        } else {
            holder.coverLayout.setSelected(false);
        }

        if (type.startsWith("image")) {
            holder.durationText.setVisibility(View.GONE);
            String originalUri = path.startsWith("file://") ? path : "file://" + path;
            SSZMediaRequestBuilder requestBuilder = SSZMediaImageLoader.getRequestManager(context).loadPath(originalUri);
            requestBuilder.resize(320, 320);
            requestBuilder.centerCrop();
            requestBuilder.error(R.drawable.media_sdk_image_placeholder);
            requestBuilder.preferConfig(Bitmap.Config.RGB_565);
            requestBuilder.placeholder(R.drawable.media_sdk_image_placeholder);
            requestBuilder.centerInside();
            requestBuilder.intoImageView(holder.cover, null);
        } else {
            holder.durationText.setVisibility(View.VISIBLE);
            // Turns milliseconds into seconds with hundredths, which DecimalFormat then shows with
            // one decimal; for example 12340 ms gives 1234, then 12.34, shown as "12.3s".
            double endPos = Math.ceil(media.getDuration()/10)/100.0;
            // When the value lands exactly on 600.0 but the duration has a remainder below a full
            // second, 0.1 is added so the label reads 600.1s. A clip just over the 600000 ms limit
            // enforced in isMediaValid therefore does not look like it fits; exactly 600000 ms has
            // no remainder and shows 600.0s.
            if (endPos == 600.0 && media.getDuration() % 1000 > 0) {
                endPos += 0.1000;
            }
            String videoLength = new DecimalFormat("#0.0").format(endPos);
            holder.durationText.setText(videoLength + "s");

            // Videos are loaded through a video: URI carrying both the path and the media id
            // instead of a file URI.
            String originalUri = "video:" + path + "?id=" + media.getId();
            SSZMediaRequestBuilder requestBuilder = SSZMediaImageLoader.getRequestManager(context).load(Uri.parse(originalUri));
            requestBuilder.resize(320, 320);
            requestBuilder.centerCrop();
            requestBuilder.placeholder(R.drawable.media_sdk_image_placeholder);
            requestBuilder.preferConfig(Bitmap.Config.RGB_565);
            requestBuilder.centerInside();
            requestBuilder.intoImageView(holder.cover, null);
        }

        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                // This two-second gate applies on top of the debounce in DebouncedClickListener,
                // and invalid media are ignored before the gate, so they do not reset
                // lastClickTime; Math.abs also lets a tap through after the clock moves backwards
                // by two seconds or more.
                if (media.isVaild() && Math.abs(currentTimeMillis - lastClickTime) >= 2000) {
                    lastClickTime = currentTimeMillis;
                    if (callback != null) {
                        // The widget is told about every accepted tap, with the validity result,
                        // before selection changes.
                        boolean valid = isMediaValid(GalleryAdapter.this, media);
                        ((SSZMediaGallerySamllWidget) callback).onMediaClick(media, valid, 9);
                        if (isMediaValid(GalleryAdapter.this, media)) {
                            SSZMediaGallerySamllWidget widget = (SSZMediaGallerySamllWidget) callback;
                            GalleryAdapter adapter = widget.galleryAdapter;
                            // position is the value captured when this holder was bound, compared
                            // with the highlighted position recorded during binding.
                            if (adapter.selectedPosition == position) {
                                // clicking the selected item again clears the selection
                                adapter.selectedPosition = -1;
                                // Clearing the path and rebinding every row is what removes the
                                // highlight from the previously selected item.
                                adapter.selectedPath = "";
                                adapter.notifyDataSetChanged();
                                SSZMediaGallerySamllWidget.GallerySelectListener listener = widget.gallerySelectListener;
                                if (listener != null) {
                                    MagicEffectSelectView selectView = (MagicEffectSelectView) listener;
                                    Log.i("MagicEffectSelectView", "unSelect: mMagicEffectSelectCallback != null? "
                                            + (selectView.magicEffectSelectCallback != null)
                                            + " mMagicType = " + selectView.magicType
                                            + " mCameraType = " + selectView.cameraType);
                                    // The background is cleared only when magicType is 0.
                                    // cameraType 1 updates the default photo effect, 2 the
                                    // default video effect, and any other value does nothing.
                                    if (selectView.magicEffectSelectCallback != null && selectView.magicType == 0) {
                                        // The default effect for the current camera type has its
                                        // gallery background cleared and is then passed back
                                        // through the callback as the active selection.
                                        int cameraType = selectView.cameraType;
                                        if (cameraType == 1) {
                                            SSZMediaMagicEffectEntity entity = selectView.defaultPhotoMagic;
                                            if (entity != null) {
                                                entity.setMediaGalleryBgInfo(null);
                                            }
                                            selectView.magicEffectSelectCallback.onLocalMediaSelected(selectView.defaultPhotoMagic);
                                        } else if (cameraType == 2) {
                                            SSZMediaMagicEffectEntity entity = selectView.defaultVideoMagic;
                                            if (entity != null) {
                                                entity.setMediaGalleryBgInfo(null);
                                            }
                                            selectView.magicEffectSelectCallback.onLocalMediaSelected(selectView.defaultVideoMagic);
                                        }
                                    }
                                }
                            } else {
                                // Any other valid tap selects this media through the widget,
                                // passing the tapped holder along with the position.
                                widget.selectMedia(media, position, 9, "", holder);
                                // Only for mediaType 1 is the select view's panel toggled with
                                // false after a selection.
                                if (widget.mediaType == 1) {
                                    SSZMediaGallerySamllWidget.GallerySelectListener listener = widget.gallerySelectListener;
                                    if (listener != null) {
                                        ((MagicEffectSelectView) listener).togglePanel(false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root view's layout_ attributes are not applied and
        // RecyclerView assigns default layout params.
        View itemView = layoutInflater.inflate(R.layout.media_sdk_item_gallery_small_widget, null, false);
        return new GalleryItemViewHolder(itemView);
    }

    public class GalleryItemViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView cover;
        public TextView durationText;
        public FrameLayout coverLayout;
        public ProgressBar progressBar;

        /**
         * Reads the outer adapter's itemSize at creation time; the cast truncates, so 120.9
         * becomes 120. The cover's parent must be a FrameLayout for the layout-param cast to
         * succeed.
         */
        public GalleryItemViewHolder(View view) {
            super(view);
            this.cover = view.findViewById(R.id.iv_cover);
            this.coverLayout = view.findViewById(R.id.lyt_cover);
            this.durationText = view.findViewById(R.id.tv_duration);
            this.progressBar = view.findViewById(R.id.pb);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.cover.getLayoutParams();
            lp.width = lp.height = (int) itemSize;
            this.cover.setLayoutParams(lp);
        }
    }

    /**
     * Checks run in order and stop at the first failure: no callback (false, no toast), missing
     * file, then for videos the detected type, then duration limits. Every failure after the first
     * shows a toast through the widget, except an unrecognised detection result, which fails
     * silently. Images pass once the file exists.
     */
    public static boolean isMediaValid(GalleryAdapter adapter, SSZLocalMedia localMedia) {
        if (adapter.callback == null) {
            return false;
        }
        final File mediaFile = new File(localMedia.getPath());
        // check file exist
        if (!mediaFile.exists()) {
            ((SSZMediaGallerySamllWidget) adapter.callback).showToast(AppKitTools.getString(R.string.media_sdk_toast_file_deleted));
            return false;
        }
        boolean isVideo = localMedia.getPictureType().startsWith("video");
        // check video valid
        if (isVideo) {
            // A result of 1 is accepted; 2 and 3 each have their own toast, and any other value
            // rejects the media without a message.
            int check = StickerUtils.detectMediaType(localMedia.getPath());
            if (check != 1) {
                if (check == 2) {
                    // unsupported video format
                    ((SSZMediaGallerySamllWidget) adapter.callback).showToast(AppKitTools.getString(R.string.media_sdk_toast_video_format));
                    return false;
                }
                if (check == 3) {
                    // abnormal video
                    ((SSZMediaGallerySamllWidget) adapter.callback).showToast(AppKitTools.getString(R.string.media_sdk_toast_video_abnormal_format));
                }
                return false;
            }
        }
        long minDuration = adapter.minDuration;
        // Both bounds are inclusive, so exactly minDuration or exactly 600000 ms passes; only
        // videos are checked.
        if (isVideo && (localMedia.getDuration() < minDuration || localMedia.getDuration() > 600000L)) {
            // For a minDuration of 3000 ms this gives 3.0, which the pattern formats as "3.0",
            // shown together with the 600-second upper limit.
            double limitDuration = minDuration / 1000.0f;
            DecimalFormat temp = new DecimalFormat();
            temp.applyPattern("#0.0");
            ((SSZMediaGallerySamllWidget) adapter.callback).showToast(AppKitTools.formatString(R.string.media_sdk_toast_template_video_durationlimit,
                    new Object[]{temp.format(limitDuration), 600L}));
            return false;
        }
        return true;
    }
}
