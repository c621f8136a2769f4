package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.SSZMediaGalleryBgInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimEntranceBean;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.event.MediaSelectEvent;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.media.loader.AlbumLoaderCallbacks;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.album.AlbumManager;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTrimmerActivity;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The small strip of the device's recent photos or videos under the magic panel, for effects that
 * take a background from the album. A pick (from the strip, or from the single-choice album that
 * the album button opens, source 3) is handed to the owner as an SSZMediaGalleryBgInfo; a video
 * longer than maxDuration goes through the trimmer first. The owner (MagicEffectSelectView) shows
 * it, registers the album, trimmer and EventBus listeners, and removes them on release.
 */
public class SSZMediaGallerySamllWidget extends FrameLayout implements GalleryAdapter.GalleryWidgetCallback {
    private static final String TAG = "SSZMediaGallerySmallWidget";

    /** The source code of this widget's album and trimmer pages. */
    public static final int FROM_SOURCE = 3;

    /** loadStateMap values: nothing loaded yet, loading, loaded. */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;

    public String jobId = "";
    public int segmentNumber;
    public long minDuration;
    public long maxDuration;
    /** 1 is photo and 2 is video, as the effect's album media type. */
    public int mediaType = 1;
    public SSZMediaMagicEffectEntity magicEntity;

    public RecyclerView contentView;
    public TextView emptyView;
    public View loadingView;
    public GalleryAdapter galleryAdapter;
    public GalleryAdapter.GalleryWidgetCallback mediaGallerySmallWidgetCallback = this;
    public GallerySelectListener gallerySelectListener;

    /** Cursor and load state per media type. */
    public final Map<Integer, Cursor> cursorMap = new HashMap<>();
    public final Map<Integer, Integer> loadStateMap = new HashMap<>();
    public final Map<Integer, AlbumLoaderCallbacks> loaderMap = new HashMap<>();

    public boolean albumListenerRegistered;
    public AlbumManager albumManager;
    public AlbumChangeListener albumChangeListener;
    public final WidgetTrimmerListener trimmerListener = new WidgetTrimmerListener();

    /** Told of a pick from the album strip. */
    public interface GallerySelectListener {
        void onUseLocalMedia(SSZMediaGalleryBgInfo info);
    }

    /** What the widget's owner implements. */
    public interface SelectCallback extends GallerySelectListener {
    }

    public SSZMediaGallerySamllWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.media_sdk_layout_gallery_small_widget, this);
        contentView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.tv_empty);
        loadingView = view.findViewById(R.id.pb_loading);
        view.findViewById(R.id.iv_album_icon).setOnClickListener(new GallerySmallWidgetClickListener(this));

        galleryAdapter = new GalleryAdapter(context);
        // Cells are 64dp square, as in media_sdk_item_gallery_small_widget.
        galleryAdapter.itemSize = 64 * getResources().getDisplayMetrics().density;
        contentView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        contentView.setAdapter(galleryAdapter);
        setVisibility(GONE);
    }

    public void setMediaGallerySmallWidgetCallback(SelectCallback callback) {
        this.gallerySelectListener = callback;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setSegmentNumber(int segmentNumber) {
        this.segmentNumber = segmentNumber;
    }

    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
        galleryAdapter.minDuration = minDuration;
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showEmptyView() {
        emptyView.setText(getContext().getString(mediaType == 2
                ? R.string.media_sdk_album_empty_video : R.string.media_sdk_album_empty_photo));
        contentView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
    }

    public void showToast(String text) {
        ToastUtils.showToast(getContext(), text, Toast.LENGTH_SHORT, true);
    }

    /**
     * Loads the whole album of the given type (1 photos, 2 videos) through its own loader; the
     * cursor is shown when it arrives and that type is still the current one. The host must be a
     * FragmentActivity.
     */
    public void loadMedia(int type) {
        loadStateMap.put(type, STATE_LOADING);
        AlbumLoaderCallbacks loader = loaderMap.get(type);
        if (loader == null) {
            loader = new AlbumLoaderCallbacks();
            loader.mediaType = type;
            // Ids apart from those of the album pages that share the activity's LoaderManager.
            loader.loaderId = 10 + type;
            loader.bind((FragmentActivity) getContext(), new MediaLoadCallback(type));
            loaderMap.put(type, loader);
        }
        loader.restart(new SSZLocalMediaFolder(SSZLocalMediaFolder.ALBUM_ID_ALL, SSZLocalMediaFolder.ALBUM_NAME_ALL, "", 0));
    }

    /** Called by GalleryAdapter for every accepted click, before the selection changes. */
    public void onMediaClick(SSZLocalMedia media, boolean valid, int source) {
        MediaUtils.logInfo(TAG, "onMediaClick: path = " + media.getPath() + " valid = " + valid + " source = " + source);
    }

    /**
     * Marks the media as the strip's selection and hands it to the owner. A video longer than
     * maxDuration (when one is set) opens the trimmer instead, and is handed on when the trim
     * comes back through trimmerListener.
     */
    public void selectMedia(SSZLocalMedia media, int position, int trackSource, String subPageName,
            GalleryAdapter.GalleryItemViewHolder holder) {
        MediaUtils.logInfo(TAG, "selectMedia: position = " + position + " trackSource = " + trackSource);
        if (media.isVideo() && maxDuration > 0 && media.getDuration() > maxDuration) {
            SSZTrimEntranceBean bean = new SSZTrimEntranceBean();
            bean.localMedia = media;
            bean.fromSource = FROM_SOURCE;
            bean.trackFromSource = trackSource;
            bean.subPageName = subPageName;
            bean.minDuration = minDuration;
            bean.maxDuration = maxDuration;
            bean.jobId = jobId;
            bean.leftResId = R.drawable.media_sdk_ic_close;
            StickerUtils.startTrimmer((Activity) getContext(), bean);
            return;
        }
        markSelected(media, holder != null ? position : -1);
        useMedia(media, null);
    }

    public final void markSelected(SSZLocalMedia media, int position) {
        galleryAdapter.selectedPosition = position;
        galleryAdapter.selectedPath = media.getPath();
        galleryAdapter.notifyDataSetChanged();
    }

    public final void useMedia(SSZLocalMedia media, SSZTrimmerEntity trimmerEntity) {
        SSZMediaGalleryBgInfo info = new SSZMediaGalleryBgInfo(media.isVideo() ? 2 : 1);
        info.setLocalMedia(media);
        info.setTrimmerEntity(trimmerEntity);
        if (gallerySelectListener != null) {
            gallerySelectListener.onUseLocalMedia(info);
        }
    }

    /** A pick in the single-choice album that the album button opened. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaSelected(MediaSelectEvent event) {
        if (event.fromSource != FROM_SOURCE || !event.valid || event.media == null) {
            return;
        }
        selectMedia(event.media, event.position, FROM_SOURCE, "", null);
        if (event.activity != null) {
            event.activity.finish();
        }
    }

    /** The album changed: every type loads again, the shown one at once. */
    public class AlbumChangeListener implements AlbumManager.AlbumListener {
        @Override
        public void onAlbumChanged() {
            loadStateMap.clear();
            if (getVisibility() == VISIBLE) {
                loadMedia(mediaType);
            }
        }
    }

    /** Hands one media type's album cursor to the strip. */
    public class MediaLoadCallback implements AlbumLoaderCallbacks.Callback {
        public final int type;

        public MediaLoadCallback(int type) {
            this.type = type;
        }

        @Override
        public void onMediaReset() {
            cursorMap.remove(type);
            loadStateMap.put(type, STATE_IDLE);
            if (type == mediaType) {
                galleryAdapter.swapCursor(null);
            }
        }

        @Override
        public void onMediaLoaded(Loader<Cursor> loader, Cursor cursor) {
            cursorMap.put(type, cursor);
            loadStateMap.put(type, STATE_LOADED);
            if (type != mediaType) {
                return;
            }
            if (cursor != null && cursor.getCount() > 0) {
                galleryAdapter.swapCursor(cursor);
                contentView.setVisibility(VISIBLE);
                emptyView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * Told when a trimmer page of this widget's source opens; it then takes that page's result:
     * the trimmed video becomes the pick and the page closes.
     */
    public class WidgetTrimmerListener implements TrimmerHelper.OnTrimmerCreateListener, TrimmerHelper.TrimmerCallback {
        @Override
        public void onTrimmerCreate(SSZMediaTrimmerActivity activity) {
            TrimmerHelper.getInstance().register(FROM_SOURCE, this);
        }

        @Override
        public boolean callBackFinish(FragmentActivity activity, SSZTrimmerEntity entity, Object source) {
            TrimmerHelper.getInstance().unregister(FROM_SOURCE, this);
            if (!(source instanceof SSZLocalMedia)) {
                return false;
            }
            SSZLocalMedia media = (SSZLocalMedia) source;
            markSelected(media, -1);
            useMedia(media, entity);
            if (activity != null) {
                activity.finish();
            }
            return true;
        }

        @Override
        public void callBackOnCreate(FragmentActivity activity) {
        }
    }
}
