/*
 * Immutable value record of one folder cleanup: sizes before and after, amount cleaned, run time
 * and size-query time. Gson maps each field to a snake_case JSON key, and equality, hashing and
 * toString cover all five fields.
 */
package com.dalveren.diskusagemanager.data;

import com.google.gson.annotations.SerializedName;

public final class FolderInfo {
  /**
   * The SerializedName keys decide the JSON names, so renaming these Java fields does not change
   * stored or sent data.
   */
  @SerializedName("original_size")
  private final long originalSize;
  @SerializedName("size_after_cleanup")
  private final long sizeAfterCleanup;
  @SerializedName("total_cleaned_up_amount")
  private final long totalCleanedUpAmount;
  @SerializedName("execution_time")
  private final long executionTime;
  @SerializedName("folder_size_query_execution_time")
  private final long folderSizeQueryExecutionTime;

  public final long getExecutionTime() {
    return this.executionTime;
  }

  public final long getFolderSizeQueryExecutionTime() {
    return this.folderSizeQueryExecutionTime;
  }

  public final long getOriginalSize() {
    return this.originalSize;
  }

  public final long getSizeAfterCleanup() {
    return this.sizeAfterCleanup;
  }

  public final long getTotalCleanedUpAmount() {
    return this.totalCleanedUpAmount;
  }


  /**
   * Stores values as given with no checks, so the cleaned amount need not match originalSize minus
   * sizeAfterCleanup.
   */
  public FolderInfo(long originalSize, long sizeAfterCleanup, long totalCleanedUpAmount, long executionTime, long folderSizeQueryExecutionTime) {
    this.originalSize = originalSize;
    this.sizeAfterCleanup = sizeAfterCleanup;
    this.totalCleanedUpAmount = totalCleanedUpAmount;
    this.executionTime = executionTime;
    this.folderSizeQueryExecutionTime = folderSizeQueryExecutionTime;
  }

  /**
   * Same reference is equal at once; otherwise another FolderInfo is equal only when all five
   * longs match, and any other type or null is unequal.
   */
  @Override public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof FolderInfo) {
        FolderInfo info = (FolderInfo)other;
        if (this.originalSize == info.originalSize && this.sizeAfterCleanup == info.sizeAfterCleanup && this.totalCleanedUpAmount == info.totalCleanedUpAmount && this.executionTime == info.executionTime && this.folderSizeQueryExecutionTime == info.folderSizeQueryExecutionTime) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    long value = this.originalSize;
    // Folds a long into an int by XORing its high 32 bits into its low bits, the same way
    // Long.hashCode does.
    int originalSizeHash = (int)(value ^ value >>> 32);
    value = this.sizeAfterCleanup;
    int sizeAfterCleanupHash = (int)(value ^ value >>> 32);
    value = this.totalCleanedUpAmount;
    int totalCleanedUpAmountHash = (int)(value ^ value >>> 32);
    value = this.executionTime;
    int executionTimeHash = (int)(value ^ value >>> 32);
    value = this.folderSizeQueryExecutionTime;
    // Combines the five field hashes in declaration order with multiplier 31, so equal objects
    // always get equal hashes.
    return (((originalSizeHash * 31 + sizeAfterCleanupHash) * 31 + totalCleanedUpAmountHash) * 31 + executionTimeHash) * 31 + (int)(value ^ value >>> 32);
  }

  @Override
  public String toString() {
    return "FolderInfo(originalSize=" + this.originalSize + ", sizeAfterCleanup=" + this.sizeAfterCleanup + ", totalCleanedUpAmount=" + this.totalCleanedUpAmount + ", executionTime=" + this.executionTime + ", folderSizeQueryExecutionTime=" + this.folderSizeQueryExecutionTime + ")";
  }
}
