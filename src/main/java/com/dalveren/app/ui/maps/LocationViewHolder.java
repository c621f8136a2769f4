package com.dalveren.app.ui.maps;

/** Holds the HMS picker for tasks posted on its behalf. */
public final class LocationViewHolder {

  public final HmsMapLocationSelectView view;

  public LocationViewHolder(HmsMapLocationSelectView view) {
    this.view = view;
  }
}
