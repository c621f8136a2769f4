package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestBuilder;
import com.dalveren.sz.mediasdk.ui.adapter.BaseItemAdapter;
import com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper.BaseGalleryHelper;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Grid of the pick gallery. The shown media come from a cursor or from a list; {@link #items}
 * holds the picked media, matched by path. Binding and clicks are handed to the gallery helper:
 * a tap on the thumbnail (clickArea) previews, a tap on the badge picks or unpicks.
 */
public class MediaPickAdapter extends BaseItemAdapter<SSZLocalMedia> {

    public Cursor cursor;
    public List<SSZLocalMedia> mediaList;
    public BaseGalleryHelper helper;

    public MediaPickAdapter(Context context, BaseGalleryHelper helper) {
        super(context);
        this.helper = helper;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
        this.mediaList = null;
    }

    public void setMediaList(List<SSZLocalMedia> mediaList) {
        this.mediaList = mediaList;
        this.cursor = null;
    }

    @Override
    public int getItemCount() {
        if (mediaList != null) {
            return mediaList.size();
        }
        return (cursor == null || cursor.isClosed()) ? 0 : cursor.getCount();
    }

    public SSZLocalMedia getMedia(int position) {
        if (mediaList != null) {
            return mediaList.get(position);
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position);
        }
        return SSZLocalMedia.valueOf(cursor);
    }

    public boolean isSelected(SSZLocalMedia media) {
        return getSelectedIndex(media) != -1;
    }

    /** The 1-based place of the media among the picked ones, or -1. */
    public int getSelectedIndex(SSZLocalMedia media) {
        if (media == null || items == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (media.getPath() != null && media.getPath().equals(items.get(i).getPath())) {
                return i + 1;
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickViewHolder(layoutInflater.inflate(R.layout.media_sdk_item_pick_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final PickViewHolder holder = (PickViewHolder) viewHolder;
        final SSZLocalMedia media = getMedia(position);
        final int index = position;
        media.setPosition(position);
        String path = media.getPath();
        SSZMediaRequestBuilder requestBuilder;
        if (media.getPictureType() != null && media.getPictureType().startsWith("video")) {
            holder.durationText.setVisibility(View.VISIBLE);
            holder.durationText.setText(new DecimalFormat("#0.0").format(media.getDuration() / 1000.0) + "s");
            requestBuilder = SSZMediaImageLoader.getRequestManager(context)
                    .load(Uri.parse("video:" + path + "?id=" + media.getId()));
        } else {
            holder.durationText.setVisibility(View.GONE);
            requestBuilder = SSZMediaImageLoader.getRequestManager(context)
                    .loadPath(path != null && path.startsWith("file://") ? path : "file://" + path);
        }
        requestBuilder.resize(320, 320);
        requestBuilder.centerCrop();
        requestBuilder.preferConfig(Bitmap.Config.RGB_565);
        requestBuilder.intoImageView(holder.thumbnail, null);

        helper.bindItem(holder, media, position);
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.onItemViewClick(holder, media, index, v);
            }
        });
        holder.selectBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.onItemClick(holder, media, index);
            }
        });
    }

    public static class PickViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView selectIndex;
        public View selectBadge;
        public View clickArea;
        public TextView durationText;

        public PickViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_cover);
            selectIndex = view.findViewById(R.id.tv_select_index);
            selectBadge = view.findViewById(R.id.lyt_select_badge);
            clickArea = view.findViewById(R.id.v_click_area);
            durationText = view.findViewById(R.id.tv_duration);
        }
    }
}
