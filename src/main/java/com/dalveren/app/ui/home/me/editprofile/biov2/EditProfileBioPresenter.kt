/*
 * Serves as the abstract base presenter for a profile bio editing screen. Subclasses supply the
 * input mode, the starting text, the hint, the length cap, whether the field is clearable and
 * whether it is required. buildActionBar adds a cancel action and a title-cased save item under
 * the ACTION_BAR_DONE key. saveButtonLazy later looks up that same key and holds the result weakly
 * so that SaveButtonWatcher can enable or disable it.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2

import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.actionbar.ActionBarItem
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.ar.R
import java.lang.ref.WeakReference

/**
 * This key is shared by the item added in buildActionBar and the lookup in saveButtonLazy, so both
 * must use the same string.
 */
private const val ACTION_BAR_DONE = "ACTION_BAR_DONE"

abstract class EditProfileBioPresenter :
    ScreenPresenter<EditProfileBioView>() {

    abstract val inputMode: EditProfileBioView.InputMode
    abstract val initialText: String
    abstract val hint: String?
    abstract val maxLength: Int?

    abstract val isClearable: Boolean

    abstract fun isRequired(): Boolean

    abstract override fun onViewAttached()
    abstract fun onViewDetached()

    open fun buildActionBar(builder: ActionBar.ActionBarBuilder) {
        builder.cancelOnly(1)
        builder.displayMode = 0
        var saveLabel = AppKitTools.getString(R.string.sp_label_save)
        // Title-case the label: upper-case the first letter of every word
        if (!saveLabel.isNullOrEmpty()) {
            val chars = saveLabel.toCharArray()
            var capitalizeNext = true
            for (index in chars.indices) {
                val char = chars[index]
                if (Character.isWhitespace(char)) {
                    capitalizeNext = true
                } else if (capitalizeNext) {
                    // For example, "save changes" becomes "Save Changes", and a run of spaces
                    // still capitalizes only the letter after it.
                    chars[index] = Character.toTitleCase(char)
                    capitalizeNext = false
                }
            }
            saveLabel = String(chars)
        }
        builder.items.add(ActionBarItem(builder, ACTION_BAR_DONE, saveLabel))
    }

    /**
     * Creating the subscriber lazily keeps one instance, so registerUI and unregisterUI always act
     * on the same object.
     */
    private val eventBusLazy = lazy { ActionBarDoneSubscriber(this) }

    /**
     * Events reach the UI only while the screen is resumed: like the other presenters, the
     * handler is on from onPause (which the screen calls as it resumes) to onResume.
     */
    override fun onResume() {
        eventBusLazy.value.unregisterUI()
    }

    override fun onPause() {
        eventBusLazy.value.registerUI()
    }

    /**
     * The lookup runs once on first access, so the ACTION_BAR_DONE item must already exist by
     * then. A non-TextView result is stored as a null referent, and the weak reference keeps the
     * view from being held by the presenter.
     */
    val saveButtonLazy = lazy { WeakReference(data.actionBar.findActionView(ACTION_BAR_DONE) as? TextView) }

    override fun onDestroy() {
        // Reading value builds the reference if it has not been built yet, and clearing it makes
        // every later get() return null.
        saveButtonLazy.value.clear()
    }

    val inputText: String? get() = data.etInput.text?.toString()
}
