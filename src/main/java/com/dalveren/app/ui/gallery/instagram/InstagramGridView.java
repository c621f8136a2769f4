package com.dalveren.app.ui.gallery.instagram;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.gallery.GalleryAdapter;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.social.instagram.InstagramClient;

import java.util.List;

/**
 * The grid of the Instagram picker: the account's pictures, and a "selected/max" counter.
 * Selection state lives in the presenter. The context must be a ValueProvider whose component is
 * an InstagramGalleryComponent; the fields are injected in the constructor.
 */
public class InstagramGridView extends FrameLayout {

    public ActivityScope activityScope;
    public Activity activity;
    public InstagramGalleryPresenter presenter;
    public ActionBar actionBar;
    public LoadingOverlay progressIndicator;
    public InstagramClient instagramClient;

    public RecyclerView recyclerView;
    public TextView filterView;
    public TextView counterView;
    public GalleryAdapter adapter;

    public final int maxCount;
    public final String albumName;
    public int selectionCount;

    public InstagramGridView(Context context, int maxCount, boolean firstLaunch, String albumName) {
        super(context);
        this.maxCount = maxCount;
        this.albumName = albumName;
        ((InstagramGalleryComponent) ((ValueProvider) context).get()).injectInstagramGrid(this);
    }

    public void setSelectionCount(int count) {
        selectionCount = count;
    }

    /** Shows the checked count over the limit, for example "2/5". */
    public void refreshSelectionCount(int count) {
        counterView.setText(count + "/" + maxCount);
    }

    public void setItems(List<GalleryItemInfo> items) {
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }
}
