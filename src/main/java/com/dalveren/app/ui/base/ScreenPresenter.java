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

    /** Called by the view once it has handed itself in as {@link #data}; nothing by default. */
    public void onViewAttached() {}

    /** Called once when the host goes away; nothing by default. */
    public void onDestroy() {}
}
