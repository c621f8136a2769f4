/*
 * Tab view whose shadow frame is filled by dependency injection through the hosting context's
 * component, and which offsets that shadow from the top.
 */
package com.dalveren.android.pluginchat.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import com.dalveren.android.pluginchat.dagger.ComponentProvider;
import com.dalveren.sdk.ui.DrawShadowFrameLayout;

public class MaterialTabView extends com.ixtefen.android.uikit.tab.TabView {

  public DrawShadowFrameLayout shadowView;

  public MaterialTabView(Context context, AttributeSet attrs) {
    super(context, attrs);

    ((Injector) ((ComponentProvider) context).getComponent()).inject(this);

    // The default offset is four times the shared medium text size.
    shadowView.setShadowTopOffset(com.ixtefen.android.appkit.tools.helper.ScreenSize.mediumTextSize * 4);
  }

  public void setShadowOffset(int offset) {
    shadowView.setShadowTopOffset(offset);
  }

  public interface Injector {
    void inject(MaterialTabView view);
  }
}
