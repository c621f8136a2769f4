package com.dalveren.app.ui.home.me.editprofile.biov2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class EditProfileBioViewV2_(
    context: Context,
    presenter: EditProfileBioPresenter
) : EditProfileBioView(context, presenter), HasViews, OnViewChangedListener {
    private var inflated = false
    private val notifier = OnViewChangedNotifier()

    /**
     * This view's notifier is swapped in only while this view registers, then the previous one is
     * restored.
     */
    init {
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun onFinishInflate() {
        // The guard keeps the layout inflated and the views bound only once.
        if (!inflated) {
            inflated = true
            inflate(context,
                R.layout.sp_edit_bio_layout, this)
            // Triggers onViewChanged, which binds the inflated views.
            notifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(hasViews: HasViews) {
        etInput = hasViews.internalFindViewById(com.facebook.R.id.text)
        tvHint = hasViews.internalFindViewById(R.id.hint)
        ((context as ValueProvider<*>).get() as EditProfileBioView.BioViewInjector).injectView(this)
        scope.register(presenter)
        // Set before anything reads presenter data, such as saveButtonLazy and inputText.
        presenter.data = this
        presenter.onStop()
        AppUtils.postViewRefresh(etInput)
        etInput.filters = arrayOf(
            EditProfileBioView.MaxLengthFilter(
                maxLength = presenter.maxLength ?: Int.MAX_VALUE,
                onLimitReached = BioLimitReachedCallback(this)
            ))
        etInput.clearButtonEnabled = presenter.isClearable
        // Added before setText, so the initial text runs the watcher and starts Save disabled.
        etInput.addTextChangedListener(SaveButtonWatcher(this))
        etInput.setText(presenter.initialText)
        // Puts the cursor after the initial text.
        etInput.setSelection(presenter.initialText.length)
        presenter.hint?.let { tvHint.text = it }

        val inputMode = presenter.inputMode
        val params = (etInput.layoutParams as ViewGroup.MarginLayoutParams)
            .apply {
                height = when (inputMode) {
                    EditProfileBioView.InputMode.FULL -> ViewGroup.LayoutParams.MATCH_PARENT
                    EditProfileBioView.InputMode.WITH_HINT -> ViewGroup.LayoutParams.WRAP_CONTENT
                }
                topMargin = when (inputMode) {
                    EditProfileBioView.InputMode.FULL -> 0
                    EditProfileBioView.InputMode.WITH_HINT -> ScreenSize.mediumTextSize
                }
            }
        etInput.layoutParams = params
        tvHint.visibility = when (inputMode) {
            EditProfileBioView.InputMode.FULL -> GONE
            EditProfileBioView.InputMode.WITH_HINT -> VISIBLE
        }
    }

    override fun <T : View> internalFindViewById(resId: Int): T? {
        return findViewById(resId)
    }

    override fun onDetachedFromWindow() {
        // The screen is gone: onStart drops the bus handler that onStop registered above.
        presenter.onStart()
        super.onDetachedFromWindow()
    }

    companion object {
        /** Builds the view in code; nothing else calls onFinishInflate for it, so this does. */
        @JvmStatic
        fun build(context: Context, presenter: EditProfileBioPresenter): EditProfileBioViewV2_ =
            EditProfileBioViewV2_(context, presenter).apply { onFinishInflate() }
    }
}
