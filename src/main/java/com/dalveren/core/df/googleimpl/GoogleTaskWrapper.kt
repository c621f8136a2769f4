package com.dalveren.core.df.googleimpl

import com.google.android.play.core.tasks.Task
import com.google.android.play.core.splitinstall.SplitInstallException as PlaySplitInstallException
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallException
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitInstallTask
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.TaskFailureListener
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.TaskSuccessListener

/**
 * A Play task seen as a SplitInstallTask; results go through the converter, and Play's install
 * errors become SplitInstallExceptions with the same error code.
 */
internal class GoogleTaskWrapper<S, T>(
    private val task: Task<S>,
    private val converter: (S) -> T
) : SplitInstallTask<T> {

    override fun onSuccess(listener: TaskSuccessListener<T>): SplitInstallTask<T> {
        task.addOnSuccessListener { listener.onSuccess(converter(it)) }
        return this
    }

    override fun onFailure(listener: TaskFailureListener): SplitInstallTask<T> {
        task.addOnFailureListener { e ->
            listener.onFailure(
                if (e is PlaySplitInstallException) SplitInstallException(e.errorCode, e.message, e) else e
            )
        }
        return this
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        operator fun <S> invoke(task: Task<S>): GoogleTaskWrapper<S, S> = GoogleTaskWrapper(task) { it }
    }
}
