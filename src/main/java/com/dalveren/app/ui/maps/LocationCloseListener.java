package com.dalveren.app.ui.maps;

import android.view.View;

/** Closes the picker without a result. */
public class LocationCloseListener implements View.OnClickListener {

  public final BaseMapLocationView view;

  public LocationCloseListener(BaseMapLocationView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    view.finishActivity();
  }
}
