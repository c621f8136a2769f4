/*
 * Keeps one RequestManagerProvider and hands out RequestManagers for a Context. If none was set,
 * getRequestManager picks one by reflection on first use.
 */
package com.dalveren.sz.image

import android.content.Context

class LoaderHolder {
    @Volatile
    private lateinit var sLoader: RequestManagerProvider

    fun setLoader (loader: RequestManagerProvider) {
        // The first loader wins. The check repeats inside the lock so racing callers cannot both
        // assign it, and later calls do nothing.
        if (!::sLoader.isInitialized) {
            synchronized(this) {
                if (!::sLoader.isInitialized) {
                    this.sLoader = loader
                }
            }
        }
    }

    fun getRequestManager(context: Context): RequestManager {
        if (!::sLoader.isInitialized) {
            var tempLoader: RequestManagerProvider? = null
            try {
                // This is tried first, through its no-argument constructor. Any failure, including
                // a missing class, leaves tempLoader null and moves on to the Context constructor
                // below.
                val clazz:Class<*> = Class.forName("com.dalveren.sz.image.picasso.PicassoLoader")
                tempLoader = clazz.newInstance() as RequestManagerProvider
            } catch (t: Throwable) {
            }
            if (tempLoader == null) {
                try {
                    val clazz:Class<*> = Class.forName("com.dalveren.sz.image.glide.GlideLoader")
                    tempLoader = clazz.getDeclaredConstructor(Context::class.java).newInstance(context) as RequestManagerProvider
                } catch (t: Throwable) {
                }
            }
            try {
                // If neither class could be created, the !! throws, and that is rethrown as a
                // NullPointerException.
                setLoader(tempLoader!!)
            } catch (t: Throwable) {
                throw NullPointerException("Images has to initialize loader first")
            }
        }
        return sLoader.with(context)
    }
}
