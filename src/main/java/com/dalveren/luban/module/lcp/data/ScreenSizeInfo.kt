/*
 * Accumulates on-screen, offscreen and offscreen-network sizes plus the largest item's size, area
 * rate, URL and HTTP flag, all mutable and defaulted to zero, empty or false. equals and hashCode
 * cover every field, so mutating an instance changes its hash.
 */
package com.dalveren.luban.module.lcp.data

class ScreenSizeInfo(
  var inSize: Int = 0,
  var offSize: Int = 0,
  var offNetSize: Int = 0,
  var maxSize: Int = 0,
  var maxSizeAreaRate: Double = 0.0,
  var maxSizeUrl: Any = "",
  var maxSizeUrlIsHttp: Boolean = false
) {
  /**
   * The text uses the label ScreenInAndOutSize rather than the class name.
   */
  override fun toString(): String =
    "ScreenInAndOutSize(inSize=$inSize, offSize=$offSize, offNetSize=$offNetSize, maxSize=$maxSize, maxSizeAreaRate=$maxSizeAreaRate, maxSizeUrl=$maxSizeUrl, maxSizeUrlIsHttp=$maxSizeUrlIsHttp)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as ScreenSizeInfo

    if (inSize != other.inSize) return false
    if (offSize != other.offSize) return false
    if (offNetSize != other.offNetSize) return false
    if (maxSize != other.maxSize) return false
    // Double.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
    // Double.hashCode, so equal objects always hash equally.
    if (maxSizeAreaRate.compareTo(other.maxSizeAreaRate) != 0) return false
    if (maxSizeUrl != other.maxSizeUrl) return false
    if (maxSizeUrlIsHttp != other.maxSizeUrlIsHttp) return false

    return true
  }

  override fun hashCode(): Int {
    var result = inSize
    result = 31 * result + offSize
    result = 31 * result + offNetSize
    result = 31 * result + maxSize
    result = 31 * result + maxSizeAreaRate.hashCode()
    result = 31 * result + maxSizeUrl.hashCode()
    // The boolean folds in as 1 or 0.
    result = 31 * result + (if (maxSizeUrlIsHttp) 1 else 0)
    return result
  }

}
