package com.dalveren.app.ui.gallery.instagram;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.gallery.GalleryAdapter;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates the Instagram grid (the gallery layout), binds its views and starts the load through
 * the presenter once the limit is set.
 */
public final class InstagramGalleryGridView extends InstagramGridView implements HasViews, OnViewChangedListener {

    public boolean alreadyInflated_ = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InstagramGalleryGridView(Context context, int maxCount, boolean firstLaunch, String albumName) {
        super(context, maxCount, firstLaunch, albumName);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.gallery_view_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recycler_view);
        filterView = (TextView) hasViews.internalFindViewById(R.id.album_filter);
        counterView = (TextView) hasViews.internalFindViewById(R.id.album_counter);
        filterView.setText(albumName);
        // The presenter's handler must be registered before the load posts its result.
        activityScope.register(presenter);
        presenter.data = this;
        presenter.onStart();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new GalleryAdapter(maxCount > 1, "");
        adapter.setHasStableIds(true);
        adapter.itemSelector = presenter;
        recyclerView.setAdapter(adapter);
        refreshSelectionCount(0);
        presenter.updateMaxSelectable(maxCount);
    }
}
