package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper.AnimatedSelectGalleryHelper;
import com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper.BaseGalleryHelper;
import com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper.GalleryPickView;
import com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper.IndexedSelectGalleryHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One album grid of the pick page (four columns). The page answers through {@link PickCallback}:
 * which media are picked, whether one may be, and the pick, unpick and preview events. The
 * template library (gallery type 1) shows the page's pick order; the other albums badge the
 * media picked here.
 */
public class MediaPickGalleryView extends FrameLayout implements GalleryPickView {

    public static final int SPAN_COUNT = 4;

    public RecyclerView recyclerView;
    public MediaPickAdapter adapter;
    public BaseGalleryHelper helper;
    public PickCallback callback;
    /** The album the shown media come from; handed on with a preview. */
    public SSZLocalMediaFolder pickSource;

    public int galleryType;
    public int maxSelectNum;
    public int mode = 1;
    public String jobId = "";
    public long videoMinDuration;
    public long videoMaxDuration = Long.MAX_VALUE;
    public int videoMaxSize;

    public MediaPickGalleryView(Context context) {
        this(context, null);
    }

    public MediaPickGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setGalleryType(0);
    }

    /** The gallery type picks the helper, so the adapter is built again with it. */
    public void setGalleryType(int galleryType) {
        this.galleryType = galleryType;
        helper = galleryType == 1 ? new IndexedSelectGalleryHelper(getContext())
                : new AnimatedSelectGalleryHelper(getContext());
        helper.pickView = this;
        helper.mode = mode;
        helper.maxSelectNum = maxSelectNum;
        MediaPickAdapter newAdapter = new MediaPickAdapter(getContext(), helper);
        if (adapter != null) {
            newAdapter.cursor = adapter.cursor;
            newAdapter.mediaList = adapter.mediaList;
            newAdapter.items = adapter.items;
        }
        helper.adapter = newAdapter;
        adapter = newAdapter;
        recyclerView.setAdapter(adapter);
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        helper.maxSelectNum = maxSelectNum;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setVideoMinDuration(long videoMinDuration) {
        this.videoMinDuration = videoMinDuration;
    }

    public void setVideoMaxDuration(long videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }

    public void setVideoMaxSize(int videoMaxSize) {
        this.videoMaxSize = videoMaxSize;
    }

    public void setGalleryImageSelectedListener(PickCallback callback) {
        this.callback = callback;
    }

    public void setMode(int mode) {
        this.mode = mode;
        helper.mode = mode;
        adapter.notifyDataSetChanged();
    }

    public void setCursor(Cursor cursor) {
        adapter.setCursor(cursor);
    }

    public void setLocalMediaList(ArrayList<SSZLocalMedia> mediaList) {
        adapter.setMediaList(mediaList);
        adapter.notifyDataSetChanged();
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    /** The picked media; setItems copies them and refreshes the grid. */
    public void setSelectedMedia(List<SSZLocalMedia> selectedMedia) {
        adapter.setItems(selectedMedia);
    }

    public void setSelectFolder(SSZLocalMediaFolder folder) {
        this.pickSource = folder;
    }

    @Override
    public int getTotalSelectCount() {
        return callback != null ? callback.getTotalSelectCount() : adapter.getItems().size();
    }

    @Override
    public int getMaxSelectNum() {
        return callback != null ? callback.getMaxSelectNum() : maxSelectNum;
    }

    /** What the pick page answers and hears. */
    public interface PickCallback {

        boolean isMediaSelected(String path);

        /** The 0-based place of the path among the picked media, or -1. */
        int getSelectIndex(String path);

        boolean canSelectMedia(SSZLocalMedia media);

        /** The media was unpicked. */
        void onMediaClicked(int position, SSZLocalMedia media);

        /** The media is opened for preview within its album. */
        void onFolderMediaOpened(int position, SSZLocalMedia media, SSZLocalMediaFolder folder);

        /** The media was picked. */
        void onMediaSelected(int position, SSZLocalMedia media);

        int getMaxSelectNum();

        int getTotalSelectCount();

        long getGalleryViewMaxDuration();

        long getGalleryViewMinDuration();

        String getTemplateId();
    }
}
