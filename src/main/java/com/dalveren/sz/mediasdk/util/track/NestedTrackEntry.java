/*
 * Extends RecordTimer with label and extra strings. It also builds a second RecordTimer from the
 * same key and name and holds it as innerEntry.
 */
package com.dalveren.sz.mediasdk.util.track;

public class NestedTrackEntry extends RecordTimer {

  public final String label;
  public final String extra;
  public final RecordTimer innerEntry;

  public NestedTrackEntry(String key, String name, String label, String secondary, String extra) {
    super(key, name);

    this.label = label;
    this.extra = extra;
    this.innerEntry = new RecordTimer(key, name);
  }
}
