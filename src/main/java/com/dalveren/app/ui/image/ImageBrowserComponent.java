/*
 * Adds injection methods for the browser view and both image search views to ActivityComponent.
 */
package com.dalveren.app.ui.image;

import com.dalveren.app.activity.ActivityComponent;

public interface ImageBrowserComponent extends ActivityComponent {
   void injectBrowserView(ImageBrowserView view);

   void injectImageView(ImageSearchView view);

   void injectTarget(ImageSearchView2 view);
}
