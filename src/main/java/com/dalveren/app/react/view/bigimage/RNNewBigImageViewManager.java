package com.dalveren.app.react.view.bigimage;

/**
 * The big image view of the new image view family (registered instead of RNBigImageViewManager
 * when the image loader toggle is on): the same view and props under its own name.
 */
public class RNNewBigImageViewManager extends RNBigImageViewManager {

    @Override
    public String getName() {
        return "RNNewBigImageView";
    }
}
