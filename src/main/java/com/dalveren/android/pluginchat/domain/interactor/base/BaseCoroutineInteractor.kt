/*
 * Runs a subclass's onExecute on the given dispatcher and passes exclusive inputs through one
 * mutex per instance. Failures other than cancellation are logged and turned into a null result.
 */
package com.dalveren.android.pluginchat.domain.interactor.base

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.android.pluginchat.ChatModuleManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

abstract class BaseCoroutineInteractor<in In : BaseCoroutineInteractor.Input, out Out>(
    private val dispatcher: CoroutineDispatcher
) {

    open class Input(
        val isExclusive: Boolean = true
    )

    /**
     * The mutex is lazy, so an instance whose inputs are never exclusive never creates it. All
     * exclusive calls on one instance share it and run one at a time.
     */
    private val mutex = lazy { Mutex() }

    @Suppress("TooGenericExceptionCaught")
    suspend fun execute(input: In): Out? = try {
        withContext(dispatcher) {
            if (!input.isExclusive) {
                onExecute(input)
            } else {
                mutex.value.withLock {
                    onExecute(input)
                }
            }
        }
    } catch (th: Throwable) {
        when (th) {
            is CancellationException -> {
                Logger2.info("${javaClass.name} is cancelled")
                // Cancellation is rethrown so the calling coroutine still ends as cancelled rather
                // than receiving null.
                throw th
            }
            else -> Logger2.error(th)
        }
        when {
            ChatModuleManager.isFlagEnabled() || ChatModuleManager.flag -> {
                null
            }
            else -> null
        }
    }

    abstract suspend fun onExecute(input: In): Out?
}
