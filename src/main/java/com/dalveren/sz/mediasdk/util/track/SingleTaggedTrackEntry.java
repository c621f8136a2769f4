/*
 * Extends RecordTimer, forwarding key and name and keeping one final label string.
 */
package com.dalveren.sz.mediasdk.util.track;

public class SingleTaggedTrackEntry extends RecordTimer {

  public final String label;

  public SingleTaggedTrackEntry(String key, String name, String label) {
    super(key, name);
    this.label = label;
  }
}
