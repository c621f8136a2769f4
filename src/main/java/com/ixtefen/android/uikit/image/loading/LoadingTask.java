package com.ixtefen.android.uikit.image.loading;

/**
 * A pending image load that a browser page keeps in its image view's tag, so the page can stop it
 * when it leaves the screen.
 */
public interface LoadingTask {
    void cancel();
}
