/*
 * Frame layout base for image search screens, declaring the error, progress and result callbacks
 * that concrete search views implement.
 */
package com.dalveren.app.ui.image;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.app.domain.interactor.ImageSearchInteractor;

public abstract class ImageSearchBaseView extends FrameLayout
{
    public ImageSearchBaseView(final Context context) {
        super(context);
    }
    
    public abstract void showError();
    
    public abstract void showProgress(final int p0);
    
    public abstract void showResult(final ImageSearchInteractor.ImageSearchResult p0);
}
