package com.dalveren.android.pluginchat.ui.base

import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * this class will keep weak a ref of a View
 *
 * @param T type of a view
 */
abstract class WeakPresenter<T> : Lifecycle<T> {

    /**
     * Held weakly so the presenter never keeps a destroyed view alive; view returns null once it
     * is collected.
     */
    open var viewRef = WeakReference<T?>(null)

    /**
     * get current attached view
     */
    val view: T?
        get() = viewRef.get()

    /**
     * set an attched view for an instance of [WeakPresenter]
     */
    open fun attachView(newView: T) {
        viewRef = WeakReference<T?>(newView)
        // Runs after the reference is replaced, so onAttach already sees the new view.
        onAttach()
    }

    /**
     * drop the attached view; view returns null afterwards
     */
    open fun detachView() {
        viewRef = WeakReference<T?>(null)
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onAttach() {
    }

    override fun onDestroy() {
    }

    /**
     * Lazy init on coroutine scope if it's needed to
     */
    private val scopeLazy = lazy {
        // SupervisorJob keeps one failed child from cancelling the others. Work runs on the main
        // thread, and the scope exists only once it is first used.
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    /**
     * Use lazy init scope
     */
    val scope: CoroutineScope
        get() {
            return scopeLazy.value
        }

    /**
     * Cancels the scope's coroutines, if the scope was ever created
     */
    fun releaseScope() {
        if (scopeLazy.isInitialized()) {
            scopeLazy.value.cancel()
        }
    }
}
