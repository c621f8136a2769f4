/*
 * Holds a typed item list for a RecyclerView adapter, along with the context, an inflater and an
 * optional click listener that subclasses use to bind rows. setItems ignores null, replaces the
 * list and redraws every row, while getItems and getItemCount treat a null list as empty.
 */
package com.dalveren.sz.mediasdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter {

  public ItemListener listener;

  public Context context;

  public LayoutInflater layoutInflater;

  public List<T> items;

  public BaseItemAdapter(Context context) {
    this.context = context;
    this.layoutInflater = LayoutInflater.from(context);
    items = new ArrayList<>();
  }

  /**
   * When items is null this returns a new empty list that is not stored, so anything added to it
   * is lost.
   */
  public List<T> getItems() {
    return items != null ? items : new ArrayList<>();
  }

  public void setItems(List<T> items) {
    if (items == null) {
      return;
    }
    if (this.items == null) {
      this.items = new ArrayList<>(items.size());
    } else {
      // The input is copied before clearing, so a call that passes this adapter's own list (from
      // getItems) still refills it instead of ending empty.
      items = new ArrayList<>(items);
      this.items.clear();
    }
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  public interface ItemListener<T> {
    void onClick(View view, T item, int position);
  }
}
