/*
 * Extends RecordTimer, passing key and name up unchanged and keeping two final strings, label and
 * extra.
 */
package com.dalveren.sz.mediasdk.util.track;

public class DualTaggedTrackEntry extends RecordTimer {

  public final String label;
  public final String extra;

  public DualTaggedTrackEntry(String key, String name, String label, String extra) {
    super(key, name);

    this.label = label;
    this.extra = extra;
  }
}
