package com.dalveren.pluginaccount.ui.base

/**
 * Subclasses assign value before the first invoke().
 */
abstract class LazyHolder<T> {

    var value: T? = null

    /**
     * Lazily resolved value, exposed through invoke()
     */
    private val lazyValue : Lazy<T> = lazy { value ?: throw IllegalAccessException() }

    /**
     * Returns the lazily resolved value
     */
    operator fun invoke(): T = lazyValue.value

    /**
     * Utils function to clear value
     */
    fun clear() {
        // onClear runs after value is reset.
        value = null
        onClear()
    }

    protected open fun onClear() {

    }

}
