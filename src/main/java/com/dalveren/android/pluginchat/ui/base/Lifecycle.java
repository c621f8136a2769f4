package com.dalveren.android.pluginchat.ui.base;

/**
 * A presenter or list item that follows its screen: created, attached to its view, then resumed, paused
 * and destroyed with the activity it is bound to (see BaseActivity2.bind), and started and stopped
 * with its row. Every step does nothing unless overridden.
 */
public interface Lifecycle<T> {

  default void onCreate() {}

  default void onAttach() {}

  default void onStart() {}

  default void onStop() {}

  default void onResume() {}

  default void onPause() {}

  default void onDestroy() {}
}
