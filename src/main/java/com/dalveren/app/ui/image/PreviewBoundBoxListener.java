/*
 * Bound-box callback that SearchPreviewView attaches to its BoundPreview; it only keeps a
 * reference to the preview and overrides nothing.
 */
package com.dalveren.app.ui.image;

import com.dalveren.app.ui.image.bound.BoundBoxChangedCallback;

public class PreviewBoundBoxListener implements BoundBoxChangedCallback {

    public final ImageSearchView2 preview;

    public PreviewBoundBoxListener(ImageSearchView2 preview) {
        this.preview = preview;
    }
}
