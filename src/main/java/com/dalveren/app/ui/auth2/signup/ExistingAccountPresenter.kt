/*
 * Presenter for ExistingAccountLayout that keeps the reclaim delegate and an unbind-phone
 * interactor; its start and stop hooks do nothing.
 */
package com.dalveren.app.ui.auth2.signup

import com.dalveren.app.domain.interactor.CheckUnbindPhoneByVcodeInteractor
import com.dalveren.app.ui.base.ScreenPresenter

class ExistingAccountPresenter(val checkUnbindPhoneInterator: CheckUnbindPhoneByVcodeInteractor) : ScreenPresenter<ExistingAccountLayout>() {
    override fun onStart() {
    }

    override fun onStop() {
    }

    lateinit var delegate: ReclaimStateListener

    /**
     * Caches data on first access; null data throws IllegalAccessException.
     */
    val viewLazy: ExistingAccountLayout by lazy {
        data ?: throw IllegalAccessException()
    }


}
