package com.dalveren.android.pluginchat.domain.interactor.base

import org.androidannotations.api.BackgroundExecutor

/** After the delay the request leaves EmitterInteractor.pendingData and its task goes to the executor. */
class DelayedEmitterTask(
    private val data: EmitterInteractor.InteractorParams,
    private val task: BackgroundExecutor.Task
) : Runnable {
    override fun run() {
        EmitterInteractor.pendingData.remove(data.id)
        BackgroundExecutor.execute(task)
    }
}
