/*
 * Pairs a watched object's key, weak reference and class name with its survival count.
 */
package com.dalveren.luban.module.koom.business.leak

import java.lang.ref.WeakReference

data class WatchedObject(val key:String, val weakObjectRef:WeakReference<Any>, val className:String) {
    var detectCount = 0
}
