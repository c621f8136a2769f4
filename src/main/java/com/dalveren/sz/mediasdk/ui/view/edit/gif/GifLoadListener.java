package com.dalveren.sz.mediasdk.ui.view.edit.gif;

/* Result of loading a gif preview: success with the downloaded File, or failure with null. */
public interface GifLoadListener {
    void onLoadResult(boolean success, Object result);
}
