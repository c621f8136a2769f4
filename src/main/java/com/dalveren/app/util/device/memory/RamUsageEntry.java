/*
 * Holds one memory reading for a process as an immutable value: its id, a state code, total PSS,
 * and the Dalvik heap maximum and free amount. It serializes through Gson's short key names and
 * compares by all five fields.
 */
package com.dalveren.app.util.device.memory;

import com.google.gson.annotations.SerializedName;
import com.dalveren.navigator.Jsonable;

import java.io.Serializable;

public final class RamUsageEntry extends Jsonable implements Serializable {
  @SerializedName("freeDH")
  private final long freeDalvikHeap;
  @SerializedName("id")
  private final int processId;
  @SerializedName("st")
  private final int state;
  @SerializedName("maxDH")
  private final long maxDalvikHeap;
  @SerializedName("totalPSS")
  private final long totalPss;

  public RamUsageEntry(int processId, int state, long totalPss, long maxDalvikHeap, long freeDalvikHeap) {
    this.processId = processId;
    this.state = state;
    this.totalPss = totalPss;
    this.maxDalvikHeap = maxDalvikHeap;
    this.freeDalvikHeap = freeDalvikHeap;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof RamUsageEntry) {
        RamUsageEntry ramUsageEntry = (RamUsageEntry) obj;
        // Two entries are equal only when every field matches, and the same instance already
        // returns true above.
        if (!(this.processId == ramUsageEntry.processId
            && this.state == ramUsageEntry.state
            && this.totalPss == ramUsageEntry.totalPss
            && this.maxDalvikHeap == ramUsageEntry.maxDalvikHeap
            && this.freeDalvikHeap == ramUsageEntry.freeDalvikHeap)) {
          return false;
        }
      } else {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the fields in the order processId, state, totalPss, maxDalvikHeap, freeDalvikHeap,
    // multiplying the running sum by 31 before each addition, so equal entries hash alike; for
    // processId 1, state 0 and all longs 0 the result is 31*31*31*31 = 923521.
    return Long.hashCode(this.freeDalvikHeap)
        + ((Long.hashCode(this.maxDalvikHeap)
                + ((Long.hashCode(this.totalPss) + (((this.processId * 31) + this.state) * 31))
                        * 31)
                    * 31)
            * 31);
  }

  @Override
  public String toString() {
    // The labels reuse the JSON key names, not the field names.
    StringBuilder builder = new StringBuilder("RAMUsageEntry(id=");
    builder.append(this.processId);
    builder.append(", st=");
    builder.append(this.state);
    builder.append(", totalPSS=");
    builder.append(this.totalPss);
    builder.append(", maxDH=");
    builder.append(this.maxDalvikHeap);
    builder.append(", freeDH=");
    builder.append(this.freeDalvikHeap);
    builder.append(")");
    return builder.toString();
  }
}
