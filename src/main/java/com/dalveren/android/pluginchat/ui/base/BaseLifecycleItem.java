/*
 * Holds one item of type T and gives empty start and stop lifecycle hooks.
 */
package com.dalveren.android.pluginchat.ui.base;

public abstract class BaseLifecycleItem<T> implements Lifecycle<T> {
  public T item;

  @Override
  public void onStart() {}

  @Override
  public void onStop() {}
}
