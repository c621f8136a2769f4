package com.dalveren.app.ui.home.me.editprofile.biov2

/**
 * Run by the input's MaxLengthFilter when the text would pass the limit: the presenter shows its
 * length message again (onViewAttached shows it).
 */
class BioLimitReachedCallback(private val view: EditProfileBioView) : () -> Unit {
    override fun invoke() {
        view.presenter.onViewAttached()
    }
}
