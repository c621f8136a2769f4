/*
 * Callback that binds one lifecycle item, whatever its type parameter.
 */
package com.dalveren.android.pluginchat.ui.base;

public interface ItemBinder {

  public void bind(Lifecycle<?> item);
}
