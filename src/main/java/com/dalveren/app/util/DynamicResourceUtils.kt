package com.dalveren.app.util

import android.content.Context
import com.dalveren.app.application.ShopeeApplication

/**
 * Texts that the native home's server-driven layouts name: a string resource looked up by its name
 * at run time, or the given resource when no string has that name.
 */
object DynamicResourceUtils {

    private val context: Context
        get() = ShopeeApplication.getInstance()

    private fun idOf(name: String): Int =
        context.resources.getIdentifier(name, "string", context.packageName)

    /** The string named [name], else the one of [fallbackResId] (none when 0). */
    @JvmStatic
    fun resolve(name: String, fallbackResId: Int): String? {
        val id = idOf(name).takeIf { it != 0 } ?: fallbackResId
        return if (id == 0) null else context.getString(id)
    }

    @JvmStatic
    fun getString(name: String, fallbackResId: Int): String = resolve(name, fallbackResId) ?: ""

    @JvmStatic
    fun getText(name: String, fallbackResId: Int): CharSequence {
        val id = idOf(name).takeIf { it != 0 } ?: fallbackResId
        return if (id == 0) "" else context.getText(id)
    }

    @JvmStatic
    fun getFormattedString(name: String, fallbackResId: Int, vararg args: Any?): String {
        val id = idOf(name).takeIf { it != 0 } ?: fallbackResId
        return if (id == 0) "" else context.getString(id, *args)
    }
}
