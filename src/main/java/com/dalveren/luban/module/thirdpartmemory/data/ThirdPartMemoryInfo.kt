/*
 * Mutable record of one memory trace event: per-app entries, one memory figure and a status.
 */
package com.dalveren.luban.module.thirdpartmemory.data

data class ThirdPartMemoryInfo(
  /**
   * Define the event type of trace report
   */
  val eventType: Int = 9040,
  val thirdPartMemory: ArrayList<MemoryInfoItem> = arrayListOf(),
  var shopeeMemory: Int = 0,
  var status: Int = -1
) {
  override fun toString(): String {
    return "\n thirdPartMemoryInfo(eventType=$eventType)" +
        "\n thirdPartMemory=$thirdPartMemory," +
        "\n shopeeMemory=$shopeeMemory," +
        "\n status=$status)"
  }
}
