// Stand-in for a member of the app's React Native fork (no release has it): ViewManagerRegistry.putViewManager,
// which adds a view manager to a running registry by name (a manager with the same name is replaced). The served
// registry keeps its managers in the private map mViewManagers; this puts the manager there.
package com.facebook.react.uimanager

fun ViewManagerRegistry.putViewManager(name: String, viewManager: ViewManager<*, *>) {
    val field = ViewManagerRegistry::class.java.getDeclaredField("mViewManagers")
    field.isAccessible = true
    @Suppress("UNCHECKED_CAST")
    val managers = field.get(this) as MutableMap<String, ViewManager<*, *>>
    synchronized(this) {
        managers[name] = viewManager
    }
}
