/*
 * Holds one image view's measurements (mutable in/out widths and heights), a fixed point, a state
 * and a source object, with hand-written value equality over all eight properties. Because the
 * sizes are mutable and feed equals and hashCode, changing one after the instance is placed in a
 * hash set or used as a map key makes it unreachable there.
 */
package com.dalveren.luban.module.lcp.data

class ImageViewInfo(
  var inWidth: Int,
  var inHeight: Int,
  var outWidth: Int,
  var outHeight: Int,
  val pointX: Int,
  val pointY: Int,
  val state: ImageViewState,
  val source: Any,
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing javaClass rather than using an is-check means a subclass instance never equals a
    // base instance, even with identical fields.
    if (javaClass != other?.javaClass) return false

    other as ImageViewInfo

    if (inWidth != other.inWidth) return false
    if (inHeight != other.inHeight) return false
    if (outWidth != other.outWidth) return false
    if (outHeight != other.outHeight) return false
    if (pointX != other.pointX) return false
    if (pointY != other.pointY) return false
    if (state != other.state) return false
    // Source is typed Any, so equality here falls to that object's own equals.
    if (source != other.source) return false

    return true
  }

  override fun hashCode(): Int {
    var result = inWidth
    result = 31 * result + inHeight
    result = 31 * result + outWidth
    result = 31 * result + outHeight
    result = 31 * result + pointX
    result = 31 * result + pointY
    result = 31 * result + state.hashCode()
    result = 31 * result + source.hashCode()
    return result
  }

  /**
   * The text uses the prefix IvInfo rather than the class name, so log searches must match that
   * prefix.
   */
  override fun toString(): String =
    "IvInfo(inWidth=$inWidth, inHeight=$inHeight, outWidth=$outWidth, outHeight=$outHeight, pointX=$pointX, pointY=$pointY, state=$state, source=$source)"

}
