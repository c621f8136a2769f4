package com.dalveren.app.ui.home

import com.dalveren.app.domain.interactor.util.PostLaunchTasksInteractor

/** Schedules the post-launch tasks, in the home screen's context. */
class PostLaunchRunnable(private val presenter: HomePresenter) : Runnable {
    override fun run() {
        presenter.interactorProvider.get()
            .schedule(PostLaunchTasksInteractor.PostLaunchTaskArgs(presenter.data.context))
    }
}
