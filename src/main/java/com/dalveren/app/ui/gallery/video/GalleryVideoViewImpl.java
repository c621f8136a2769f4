/*
 * Inflates the gallery layout into this view, binds its child views and wires the presenter,
 * adapter and album list together once the layout exists. The constructor registers this view on
 * its own OnViewChangedNotifier. onFinishInflate inflates the layout once and fires that notifier,
 * which calls onViewChanged to look up the views and start loading. The injected fields set by the
 * superclass constructor are used directly there.
 */
package com.dalveren.app.ui.gallery.video;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.ui.gallery.GalleryAdapter;
import com.dalveren.app.ui.gallery.GalleryAlbumListView;
import com.dalveren.react.modules.galleryview.GridSpacingItemDecoration;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GalleryVideoViewImpl extends GalleryVideoView
    implements HasViews, OnViewChangedListener {

  public boolean alreadyInflated_ = false;

  public final OnViewChangedNotifier onViewChangedNotifier_ =
      new OnViewChangedNotifier();

  public GalleryVideoViewImpl(Context context, int max) {
    super(context, max);
    // The notifier is swapped in only long enough to register this listener on it. The previous
    // notifier is then restored, so other views built at the same time keep theirs.
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate() {
    // The flag makes any second call skip inflating and binding again.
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
    albumList = (GalleryAlbumListView) hasViews.internalFindViewById(R.id.album_list);
    counterView = (TextView) hasViews.internalFindViewById(R.id.album_counter);
    emptyLabel = (TextView) hasViews.internalFindViewById(R.id.empty_view_label);
    // Tapping the album name toggles the album list between shown and gone.
    if (filterView != null) {
      filterView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (albumList.getVisibility() == View.VISIBLE) {
            albumList.setVisibility(View.GONE);
          } else {
            albumList.setVisibility(View.VISIBLE);
          }
        }
      });
    }
    // The presenter gets this view as its data before onStart registers the album subscriber,
    // because that subscriber writes through presenter.data.
    dataBinder.register(presenter);
    presenter.data = this;
    presenter.onStart();

    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

    recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ScreenSize.gridSpacing, false));

    // The adapter is created before the interactor runs, since an album event can call
    // onAlbumSelected, which reads data.adapter.
    adapter = new GalleryAdapter(false, "");
    adapter.itemClickCallback = this;
    adapter.setHasStableIds(true);
    // The presenter decides which cells count as selected and accepts or rejects each toggle.
    adapter.itemSelector = presenter;
    recyclerView.setAdapter(adapter);
    // The limit is copied before loading so that selectItem compares against it.
    presenter.maxCount = maxCountLabel;
    presenter.interactor.execute();
    albumList.setAlbumSelectListener(presenter);
    emptyLabel.setText(AppKitTools.getString(R.string.sp_label_no_videos));
    // Starts the counter at zero of the limit before anything is picked.
    updateCounter(0);
  }

}
