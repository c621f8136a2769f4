package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab (all, video or photo) of the gallery group: a pick grid fed with the tab's cursor or
 * media list. The group view sets the fields before the view exists; onCreateView hands them on.
 */
public class MediaPickGalleryFragment extends Fragment {

    public MediaPickGalleryGroupView groupView;
    public MediaPickGalleryView galleryView;
    public int tabType;
    public int position;
    public int mode;
    public SSZLocalMediaFolder selectedFolder;
    public List<SSZLocalMedia> selectedMedia = new ArrayList<>();
    public Cursor cursor;
    public List<SSZLocalMedia> mediaList;

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
        this.mediaList = null;
        if (galleryView != null) {
            galleryView.setCursor(cursor);
            galleryView.refreshList();
        }
    }

    public void setMediaList(List<SSZLocalMedia> mediaList) {
        this.mediaList = mediaList;
        this.cursor = null;
        if (galleryView != null) {
            galleryView.setLocalMediaList(new ArrayList<>(mediaList));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        galleryView = new MediaPickGalleryView(inflater.getContext());
        Bundle args = getArguments();
        if (args != null) {
            tabType = args.getInt("type", tabType);
            position = args.getInt("position", position);
            galleryView.setGalleryType(args.getInt("gallery_type"));
        }
        if (groupView != null) {
            galleryView.setGalleryImageSelectedListener(groupView.galleryListener);
            galleryView.setMaxSelectNum(groupView.getMaxSelectNum());
            galleryView.setVideoMinDuration(groupView.getGalleryViewMinDuration());
            galleryView.setVideoMaxDuration(groupView.getGalleryViewMaxDuration());
        } else if (args != null) {
            galleryView.setMaxSelectNum(args.getInt("max_count"));
        }
        galleryView.setMode(mode);
        galleryView.setSelectFolder(selectedFolder);
        galleryView.setSelectedMedia(selectedMedia);
        if (mediaList != null) {
            galleryView.setLocalMediaList(new ArrayList<>(mediaList));
        } else if (cursor != null) {
            galleryView.setCursor(cursor);
            galleryView.refreshList();
        }
        return galleryView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        galleryView = null;
    }

    /** What a tab asks of its group: the template and the pick limits. */
    public interface GalleryConfigProvider {

        String getTemplateId();

        int getMaxSelectNum();

        int getTotalSelectCount();

        long getGalleryViewMaxDuration();

        long getGalleryViewMinDuration();
    }
}
