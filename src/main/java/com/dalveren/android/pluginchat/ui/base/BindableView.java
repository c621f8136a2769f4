package com.dalveren.android.pluginchat.ui.base;

/**
 * A list row view that shows the item it is bound to.
 */
public interface BindableView<T> {

  public void bind(T data);
}
