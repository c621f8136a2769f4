/*
 * Mutable value holder pairing an enabled flag with a data version, with value equality, a
 * matching hash and a readable text form; the no-argument form starts enabled at version 0.
 */
package com.dalveren.app.data.store;

public final class DataState {

  public boolean enabled;
  public long dataVersion;

  public DataState() {
    this(true, 0L);
  }

  public DataState(boolean enabled, long dataVersion) {
    this.enabled = enabled;
    this.dataVersion = dataVersion;
  }

  @Override
  public boolean equals(Object other) {
    // Identity returns true at once; otherwise the other object must be a DataState with the same
    // flag and version.
    if (this != other) {
      if (other instanceof DataState) {
        DataState state = (DataState) other;
        if (this.enabled == state.enabled) {
          if (this.dataVersion == state.dataVersion) {
            return true;
          }
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The flag counts as 1 or 0 and is mixed with the version hash; for example enabled with
    // version 5 gives 1 * 31 + 5 = 36.
    final int result = this.enabled ? 1 : 0;
    int hash = result;
    if (result != 0) {
      hash = 1;
    }

    return hash * 31 + Long.hashCode(this.dataVersion);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("DataState(enabled=");
    sb.append(this.enabled);
    sb.append(", dataVersion=");
    sb.append(this.dataVersion);
    sb.append(")");
    return sb.toString();
  }

}
