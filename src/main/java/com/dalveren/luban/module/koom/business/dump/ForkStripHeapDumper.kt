/*
 * Strip-mode dumper that passes the target path to StripHprofHeapDumper.hprofName, then runs a
 * ForkJvmHeapDumper dump to that same path and turns any Throwable into false.
 */
package com.dalveren.luban.module.koom.business.dump

import com.dalveren.luban.base.logger.LubanLogger

internal class ForkStripHeapDumper : HeapDumper() {
  override fun isStrip(): Boolean {
    return true
  }

  override fun dump(path: String): Boolean {
    LubanLogger.debug("KOOM_ForkStripHeapDumper", "start dump : $path")
    return try {
      StripHprofHeapDumper().hprofName(path)
      ForkJvmHeapDumper().dump(path)
    } catch (e: Throwable) {
      LubanLogger.error("KOOM_ForkStripHeapDumper", "dump failed, msg: ${e.message}")
      false
    }
  }
}
