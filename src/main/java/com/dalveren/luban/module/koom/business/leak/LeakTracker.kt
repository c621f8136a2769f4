/*
 * Keeps the shared list of objects awaiting leak checks, holding each only through a weak
 * reference so watching never keeps it alive. KoomLeakTask reads and prunes this list on each run.
 */
package com.dalveren.luban.module.koom.business.leak

import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.koom.business.KoomKeys
import java.lang.ref.WeakReference
import java.util.Collections

object LeakTracker {
    @JvmField
    val watchedObjects: MutableList<WatchedObject> = Collections.synchronizedList(mutableListOf<WatchedObject>())

    @JvmStatic
    fun watch(obj: Any, key: String) {
        val className = obj.javaClass.name
        // Debug builds watch every object; otherwise classes already in the stored leak class-name
        // set are skipped, so a class is not reported again.
        val containsClasName = if (AppContextHolder.isDebug) {
            false
        } else {
            KoomKeys.getLeakObjectClassNames().also {
                LubanLogger.i("KOOM_LeakInspector", "leakClassNameSet size = ${it.size}")
            }.contains(className)
        }

        if (containsClasName) {
            LubanLogger.i("KOOM_LeakInspector", "duplicate obj, class name: ${obj.javaClass.name}, skip")
            return
        }

        watchedObjects.add(WatchedObject(key, WeakReference(obj), obj.javaClass.name))
    }
}
