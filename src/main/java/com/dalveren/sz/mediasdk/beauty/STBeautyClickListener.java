package com.dalveren.sz.mediasdk.beauty;

/** Click listener of the ST beauty panel; carries the container used to report item clicks. */
public class STBeautyClickListener implements BeautyPanelView.BeautyPanelClickListener {
  /**
   * The item adapter reads toolWrapper and tracker through this field when reporting clicks.
   */
  public final BeautyPanelContainer container;
  public final BeautyPanelView panel;

  public STBeautyClickListener(BeautyPanelContainer container, BeautyPanelView panel) {
    this.container = container;
    this.panel = panel;
  }
}
