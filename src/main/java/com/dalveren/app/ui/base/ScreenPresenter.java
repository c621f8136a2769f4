package com.dalveren.app.ui.base;

public abstract class ScreenPresenter<T> {

    public T data;

    public abstract void onStart();

    /**
     * onResume and onPause do nothing by default, while onStart and onStop must be implemented.
     */
    public void onResume() {}

    public abstract void onStop();

    public void onPause() {}

    /**
     * Called by the view once it has handed itself in as {@link #data}: the presenter's network-bus
     * handlers go on (onStop registers them, as the views that call it directly do).
     */
    public void onViewAttached() {
        onStop();
    }

    /** Called once when the host goes away; nothing by default. */
    public void onDestroy() {}
}
