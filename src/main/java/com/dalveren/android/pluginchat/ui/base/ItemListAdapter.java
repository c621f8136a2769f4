/*
 * Adapter for a classic list widget, backed by a public mutable list, that uses each row's
 * position as its id. A row view is created only when there is none to reuse, and every call
 * rebinds the view to the item at its position.
 */
package com.dalveren.android.pluginchat.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalveren.android.pluginchat.ui.setting.messageshortcut.MessageShortcutItemView;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T> extends BaseAdapter {

  public List<T> items = new ArrayList<>();

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public T getItem(int i) {
    return items.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    if (view == null) {
      Context context = viewGroup.getContext();
      view = new MessageShortcutItemView(context);
    }
    ((BindableView<T>) view).bind(items.get(i));
    return view;
  }
}
