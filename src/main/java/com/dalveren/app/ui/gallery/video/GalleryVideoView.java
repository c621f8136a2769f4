/*
 * Shows videos grouped in albums as a grid the user picks from, up to a limit given at
 * construction. The generated subclass binds the views and wires a VideoGalleryPresenter that owns
 * the selection map. This view shows the counter and album name that the presenter pushes to it,
 * and it reads the picked paths back from the presenter. Tapping a cell opens that video in a
 * separate viewer screen.
 */
package com.dalveren.app.ui.gallery.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.ui.gallery.GalleryAdapter;
import com.dalveren.app.ui.gallery.GalleryAlbumListView;
import com.dalveren.app.ui.gallery.GalleryItem;
import com.dalveren.app.ui.gallery.GalleryComponent;
import com.dalveren.app.ui.video.VideoViewerActivity_;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;

import java.util.ArrayList;
import java.util.List;

public class GalleryVideoView extends FrameLayout implements GalleryAdapter.ItemClickCallback {

  public GalleryAdapter adapter;

  public ActivityScope dataBinder;

  public VideoGalleryPresenter presenter;

  public UiEventBus tabHelper;

  public RecyclerView recyclerView;

  public TextView filterView;

  public TextView counterView;

  public GalleryAlbumListView albumList;

  public TextView emptyLabel;

  public int maxCountLabel;

  public GalleryVideoView(Context context, int max) {
    super(context);
    // Stores the limit shown in the counter, which the subclass also copies into the presenter.
    // The next line requires the context to implement ValueProvider whose get() yields a
    // GalleryComponent, or the casts throw. That injection fills the fields before the subclass
    // binds any views.
    maxCountLabel = max;
    ((GalleryComponent) ((ValueProvider) context).get()).injectVideoView(this);
    this.setBackgroundColor(Color.parseColor("#161719"));
  }

  public void refreshSelection() {
    tabHelper.events().gallerySelection.notifyChanged();
  }

  public void updateCounter(int count) {
    // With 2 picked and a limit of 5, this shows "2/5".
    counterView.setText(count + "/" + maxCountLabel);
  }

  public void setSelectedAlbum(String name) {
    filterView.setText(name);
  }

  @Override
  public void openVideo(List items, int selected, GalleryItem callback) {
    // The clicked item is taken by position from the adapter's current list, and only its path is
    // passed to the viewer.
    GalleryItemInfo singleSelection = adapter.items.get(selected);
    Context context = getContext();
    Intent intent = new Intent(context, VideoViewerActivity_.class);
    intent.putExtra("videoURL", singleSelection.getPath());
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      // A negative request code means no result is delivered back to onActivityResult.
      ActivityCompat.startActivityForResult(activity, intent, -1, null);
    } else {
      ActivityCompat.startActivity(context, intent, null);
    }
  }

  public int getCheckedCount() {
    return presenter.countChecked();
  }

  public List<String> getSelected() {
    ArrayList<String> selected = new ArrayList<>();
    // Deselected paths stay in the map mapped to false, so only true entries are returned. The
    // order follows HashMap iteration, not the order of selection.
    for (String path : presenter.selectedItems.keySet()) {
      if (presenter.selectedItems.get(path)) {
        selected.add(path);
      }
    }
    return selected;
  }
}
