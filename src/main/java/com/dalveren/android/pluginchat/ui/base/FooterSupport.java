package com.dalveren.android.pluginchat.ui.base;

/**
 * A list adapter that can show a footer row (the load-more row) after its items.
 */
public interface FooterSupport {

  public boolean hasFooter();
}
