/*
 * One adjustable beauty option: current and default values, title, icon resource, lookup key, and
 * an enabled flag that the constructor leaves true.
 */
package com.dalveren.sz.mediasdk.beauty;

public class BeautyItem {

  public int value = 50;

  public int defaultValue = 50;

  public String title;

  public int iconRes;

  public boolean enabled = true;

  public String key;

  public BeautyItem(int value, int defaultValue, String title, String key, int iconRes) {
    this.value = value;
    this.defaultValue = defaultValue;
    this.title = title;
    this.iconRes = iconRes;
    this.key = key;
  }
}
