package com.dalveren.app.ui.home.bottom;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A tab of the home bottom bar: a frame that inflates its own layout when it is built; the
 * generated subclass binds the child views on onFinishInflate.
 */
public abstract class BaseTabItemView extends FrameLayout {

  public BaseTabItemView(Context context) {
    super(context);
    inflateLayout(context);
  }

  public abstract void inflateLayout(Context context);
}
