/*
 * Panel view that lists ten beauty adjustments in a horizontal RecyclerView and talks to its host
 * through a BeautyCallback. The constructor builds the list, its spacing and its items. onShow
 * snapshots every item value and reports the items on screen, and scroll events keep reporting
 * newly visible positions. onHide compares the values again on a background thread and fires
 * onItemsChanged when they differ. Items reach back to the view only through a shared ViewWeakRef.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem.BeautyItem;
import com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem.BeautyItemKey1;
import com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem.BeautyItemKey2;
import com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem.BeautyItemKey3;
import com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem.BeautyItemKey4;
import com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem.BeautyItemKey5;
import com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem.BeautyItemKey6;
import com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem.BeautyItemKey7;
import com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem.BeautyItemKey8;
import com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem.BeautyItemKey9;
import com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem.BeautyItemKey10;
import com.dalveren.sz.mediasdk.beauty.mmccamera.immccamera.McCameraListener;
import com.dalveren.sz.mediasdk.beauty.mmccamera.immccamera.MmcView;
import com.dalveren.sz.mediasdk.beauty.mmccamera.immccamera.MmcViewCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.widget.SpacingItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MmcBeautyView extends FrameLayout implements MmcView {

  public static final String TAG = MmcBeautyView.class.getSimpleName();

  /**
   * These are public because BeautyAdapter's click handler, BeautyScrollListener and
   * SelectionChangeChecker read them directly.
   */
  public BeautyAdapter beautyAdapter;
  public BeautyCallback callback;
  public RecyclerView recyclerView;

  //曝光相关
  public boolean needsRefresh;
  /**
   * Holds positions already passed to onItemShown, so a position is not reported again while it
   * remains in the set.
   */
  public HashSet<Integer> reportedPositions = new HashSet<>();

  //判断数据变化
  public StringBuilder snapshot;

  /**
   * Host-side callback; setMmcViewCallback casts whatever MmcViewCallback it receives to this
   * type, so hosts must implement it.
   */
  public interface BeautyCallback extends MmcViewCallback {
    void onItemShown(BeautyItem item, int position);

    void onValueChanged(int key, int value);

    void onApplyEffect(final int min, final int max, final int defaultValue, final int value);

    void onItemsChanged();

    void onItemDeselected();
  }

  public MmcBeautyView(Context context) {
    super(context, null, 0);
    inflate(getContext(), R.layout.media_sdk_view_mmc_beauty, this);
    recyclerView = findViewById(R.id.rv_mmc_beauty);

    // The 14 dp edge and 8 dp item spacing match the values BeautyAdapter.ItemViewHolder subtracts
    // when sizing cells, so changing one side breaks the 5.5-cell fit.
    int listEndPadding = MediaUtils.dpToPx(getContext(), 14);

    //设置左右边距
    SpacingItemDecoration decoration =
        new SpacingItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL);

    decoration.edgeSpacing = listEndPadding;
    decoration.includeEdge = true;
    //设置item间距
    decoration.itemSpacing = MediaUtils.dpToPx(getContext(), 8);
    recyclerView.addItemDecoration(decoration);

    recyclerView.setLayoutManager(
        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

    beautyAdapter = new BeautyAdapter(getContext());
    recyclerView.setAdapter(beautyAdapter);

    initItems();

    recyclerView.addOnScrollListener(new BeautyScrollListener(this));
  }

  private void initItems() {
    // One ViewWeakRef is shared by all ten items, so every item's cameraListener leads back to
    // this same view.
    ViewWeakRef viewWeakRef = new ViewWeakRef(this);
    List<BeautyItem> defaultBeautyItems = new ArrayList<>(10);
    BeautyItemKey1 beautyItem1 = new BeautyItemKey1();
    BeautyItemKey2 beautyItem2 = new BeautyItemKey2();
    BeautyItemKey3 beautyItem3 = new BeautyItemKey3();
    BeautyItemKey4 beautyItem4 = new BeautyItemKey4();
    BeautyItemKey5 beautyItem5 = new BeautyItemKey5();
    BeautyItemKey6 beautyItem6 = new BeautyItemKey6();
    BeautyItemKey7 beautyItem7 = new BeautyItemKey7();
    BeautyItemKey8 beautyItem8 = new BeautyItemKey8();
    BeautyItemKey9 beautyItem9 = new BeautyItemKey9();
    BeautyItemKey10 beautyItem10 = new BeautyItemKey10();

    // Display order differs from key order: keys run 1, 2, 4, 5, 3, 6, 7, 8, 9, 10, so position 2
    // holds key 4 and position 4 holds key 3.
    defaultBeautyItems.add(beautyItem1);
    defaultBeautyItems.add(beautyItem2);
    defaultBeautyItems.add(beautyItem4);
    defaultBeautyItems.add(beautyItem5);

    defaultBeautyItems.add(beautyItem3);
    defaultBeautyItems.add(beautyItem6);

    defaultBeautyItems.add(beautyItem7);
    defaultBeautyItems.add(beautyItem8);
    defaultBeautyItems.add(beautyItem9);
    defaultBeautyItems.add(beautyItem10);

    for (BeautyItem item : defaultBeautyItems) {
      item.cameraListener = viewWeakRef;
    }
    // Appends to any existing list instead of replacing it; the null check only covers an adapter
    // that has no list yet.
    if (beautyAdapter.items == null) {
      beautyAdapter.items = new ArrayList<>(defaultBeautyItems.size());
    }
    beautyAdapter.items.addAll(defaultBeautyItems);
    beautyAdapter.notifyDataSetChanged();
  }

  @Override public void onShow() {

    // Set before reporting so scroll events during the shown period also report newly visible
    // items.
    needsRefresh = true;

    if (beautyAdapter != null && beautyAdapter.getItems() != null
        && beautyAdapter.getItems().size() > 0) {
      // Concatenates every item's value in list order; for example, values 50, 0 and 30 give
      // "50030". SelectionChangeChecker rebuilds the same string to detect changes, and an empty
      // list leaves the previous snapshot untouched.
      snapshot = new StringBuilder();
      for (BeautyItem beautyItem : beautyAdapter.getItems()) {
        snapshot.append(beautyItem.value);
      }
    }

    reportVisibleItems();
  }

  @Override public void onHide() {

    // Cleared so scrolling after hide stops reporting; the value comparison runs through Bolts on
    // a background thread, wrapped so an exception is printed instead of thrown.
    needsRefresh = false;
    SelectionChangeChecker task = new SelectionChangeChecker(this);
    Task.callInBackground(new SafeRunnableTask(this, task));
  }

  public void reportVisibleItems() {

    if (beautyAdapter == null || recyclerView == null) {
      return;
    }

    if (reportedPositions == null) {
      reportedPositions = new HashSet<>();
    }

    // Posted to the RecyclerView so the visible range is read later on the UI thread rather than
    // inside the scroll or show call.
    recyclerView.post(new Runnable() {
      @Override public void run() {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
          LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) layoutManager);
          int first = linearLayoutManager.findFirstVisibleItemPosition();

          int last = linearLayoutManager.findLastVisibleItemPosition();

          List<BeautyItem> beautyItems = beautyAdapter.getItems();

          // findFirstVisibleItemPosition returns -1 when nothing is visible, so the first >= 0
          // test skips the loop, and the size check keeps get() in range. For example, first 0 and
          // last 5 report any of positions 0 to 5 not yet in the set.
          while (first >= 0 && first <= last && first < beautyItems.size()) {
            if (!reportedPositions.contains(first)) {
              if (callback != null) {
                callback.onItemShown(beautyItems.get(first), first);
              }
            }
            // A position is recorded even when no callback is set, so an item seen before a
            // callback arrives is not reported later.
            reportedPositions.add(first);
            first++;
          }
        }
      }
    });
  }

  /**
   * McCameraListener given to each item that holds the view weakly; get() returns null once the
   * view is collected, and callers check for that.
   */
  public static class ViewWeakRef implements McCameraListener {
    public final WeakReference<MmcBeautyView> viewRef;

    public ViewWeakRef(MmcBeautyView view) {
      viewRef = new WeakReference<>(view);
    }
  }

  /**
   * Reloads each item's stored value from MediaSdkConfig by key, then redraws; unlike onShow, it
   * leaves the snapshot untouched.
   */
  public void refreshItems() {
    if (beautyAdapter == null) {
      return;
    }

    for (int i = 0; i < beautyAdapter.getItems().size(); i++) {
      BeautyItem item = beautyAdapter.getItems().get(i);
      int key = item.key;
      int value = MediaSdkConfig.getMmcBeautyValue(key);

      item.setValue(value);
    }
    beautyAdapter.notifyDataSetChanged();
  }

  @Override public void setMmcViewCallback(MmcViewCallback mmcViewCallback) {
    this.callback = (BeautyCallback) mmcViewCallback;
  }

  /**
   * Returns the adapter's selected item, or null when nothing is selected.
   */
  public BeautyItem getCurrentSelectBeautyItem() {

    if (beautyAdapter == null) {
      return null;
    }

    return beautyAdapter.selectedItem;
  }
}
