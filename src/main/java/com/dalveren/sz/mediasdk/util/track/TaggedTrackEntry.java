/*
 * Extends RecordTimer, passing key and name up and storing a final label.
 */
package com.dalveren.sz.mediasdk.util.track;

public class TaggedTrackEntry extends RecordTimer {

  public final String label;

  public TaggedTrackEntry(String key, String name, String label) {
    super(key, name);
    this.label = label;
  }
}
