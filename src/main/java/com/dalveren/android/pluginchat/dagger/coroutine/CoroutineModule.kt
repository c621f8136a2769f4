package com.dalveren.android.pluginchat.dagger.coroutine

/**
 * The coroutine module of the plug-in's application graph; the graph hands out Dispatchers.IO as
 * its IO dispatcher.
 */
object CoroutineModule
