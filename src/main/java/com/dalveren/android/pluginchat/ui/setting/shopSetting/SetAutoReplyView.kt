/*
 * Builds the auto-reply form. It inflates the layout, injects its collaborators from the hosting
 * activity's component, and wires the text field to a change watcher and a length filter.
 * Action-bar clicks are routed through SubmitActionListener to the presenter. oldString holds the
 * starting text, and the submit icon's enabled or dimmed state is decided by comparing the field
 * against it. The icon is swapped by action key.
 */
package com.dalveren.android.pluginchat.ui.setting.shopSetting

import android.app.Activity
import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.BBAppResource
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.helper.ChatNavigator
import com.dalveren.android.pluginchat.showSnackbar
import com.dalveren.android.pluginchat.ui.base.ItemBinder
import com.dalveren.android.pluginchat.ui.common.ActionBarView
import com.dalveren.android.pluginchat.ui.common.CommonTabPresenter
import com.dalveren.ar.R
import java.lang.ref.WeakReference
import javax.inject.Inject

class SetAutoReplyView : FrameLayout {
    constructor(context: Context, oldString: String) : super(context) {
        this.oldString = oldString
        ((context as ComponentProvider).component as Injector).inject(this)
        val content = LayoutInflater.from(context).inflate(R.layout.cpl_auto_reply_layout, this, false)
        // The layout is inflated without attaching and then added, so it becomes this frame's only
        // child.
        addView(content)
        // Binds the layout's views, failing when a required one is missing
        if (content.findViewById<TextView>(R.id.auto_reply_msg_hint) == null) {
            throw NullPointerException("Missing required view with ID: ".plus(content.resources.getResourceName(R.id.auto_reply_msg_hint)))
        }
        val autoReplyText = content.findViewById<EditText>(R.id.auto_reply_text)
            ?: throw NullPointerException("Missing required view with ID: ".plus(content.resources.getResourceName(R.id.auto_reply_text)))
        content as RelativeLayout
        autoReply = autoReplyText
        scope.bind(presenter)
        // The scope is bound before the view is attached, so the presenter's coroutines run in it.
        presenter.attachView(this)
        // The watcher is registered before setText, so filling in the old reply also triggers it.
        autoReply.addTextChangedListener(AutoReplyTextWatcher(this))
        actionBar.actionClickListener = SubmitActionListener(this)
        autoReply.setText(oldString)
        // The filter is installed after setText, so the initial old reply is not length-checked.
        autoReply.filters = arrayOf(LengthLimitFilter(this))
    }

    @Inject
    lateinit var actionBar: ActionBarView

    @Inject
    lateinit var scope: ItemBinder

    @Inject
    lateinit var presenter: SetAutoReplyPresenter

    @Inject
    lateinit var progress: CommonTabPresenter

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var navigator: ChatNavigator

    lateinit var autoReply: EditText

    private val submitDisable: ActionBarView.ActionItem by lazy {
        // mutate() keeps the alpha change off the shared done drawable. 0.3 * 255 = 76.5 truncates
        // to 76.
        val drawable = BBAppResource.drawable(R.drawable.cpl_ic_done).mutate()
        drawable.alpha = (0.3 * 255).toInt()
        ActionBarView.ActionItem.IconItem("ACTION_BAR_SUBMIT_DISABLED", drawable)
    }

    private val submit: ActionBarView.ActionItem by lazy {
        ActionBarView.ActionItem.IconItem("ACTION_BAR_SUBMIT", R.drawable.cpl_ic_done)
    }

    val oldString : String

    interface Injector {
        fun inject(setAutoReplyView: SetAutoReplyView)
    }

    /**
     * Caps the field at MAX_LENGTH chars by trimming or rejecting input, and warns through a
     * snackbar on the weakly held view.
     */
    class LengthLimitFilter(view: View) : InputFilter {
        private val maxLength: Int
        private val view: WeakReference<View>
        private var lastToastTime = 0

        /**
         * Returns true and records the time only when more than 2 TimeHelper units have passed
         * since the last warning, so repeated overflows warn at most once per window.
         */
        fun shouldShowWarning(): Boolean {
            if (TimeHelper.currentTime() - lastToastTime > 2) {
                lastToastTime = TimeHelper.currentTime()
                return true
            }
            return false
        }

        init {
            maxLength = MAX_LENGTH
            this.view = WeakReference(view)
        }

        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            // This is the room left after removing the replaced range. For example, with 498 chars
            // and nothing replaced, remaining is 2, and pasting 5 chars keeps only the first 2.
            val remaining = maxLength - (dest.length - (dend - dstart))
            // Returning "" rejects the input, null accepts it unchanged, and a subsequence accepts
            // it trimmed.
            return if (remaining <= 0) {
                if (shouldShowWarning()) {
                    view.get()?.showSnackbar(R.string.auto_reply_length_exceeds)
                }
                ""
            } else if (remaining >= end - start) {
                null
            } else {
                var keep = remaining + start
                // Cutting after a high surrogate would split a pair, so the cut moves back one. If
                // nothing would be left, the input is rejected.
                if (Character.isHighSurrogate(source[keep - 1])) {
                    keep--
                    if (keep == start) return ""
                }
                if (shouldShowWarning()) {
                    view.get()?.showSnackbar(R.string.auto_reply_length_exceeds)
                }
                source.subSequence(start, keep)
            }
        }

        companion object {
            private const val MAX_LENGTH = 500
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun updateSubmitButton(setAutoReplyView: SetAutoReplyView) {
            val newString = setAutoReplyView.autoReply.text.toString()
            if (setAutoReplyView.oldString != newString && !TextUtils.isEmpty(newString)) {
                setAutoReplyView.actionBar.replaceAction("ACTION_BAR_SUBMIT_DISABLED", setAutoReplyView.submit)
            } else {
                setAutoReplyView.actionBar.replaceAction("ACTION_BAR_SUBMIT", setAutoReplyView.submitDisable)
            }
        }
    }
}
