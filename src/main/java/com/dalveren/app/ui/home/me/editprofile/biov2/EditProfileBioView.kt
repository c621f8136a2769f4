/*
 * Provides the bio editor's view, which holds the input field, the hint label and injected helpers
 * such as the loading overlay and action bar. The presenter reads its fields through data.
 * MaxLengthFilter caps the field's length by trimming or rejecting inserted text, and it calls
 * onLimitReached when input grows against the cap, no more often than every few seconds.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2

import android.app.Activity
import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.common.RobotoClearableEditText
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.Navigator
import javax.inject.Inject

open class EditProfileBioView(
    context: Context,
    val presenter: EditProfileBioPresenter
) : FrameLayout(context) {

    enum class InputMode { FULL, WITH_HINT }

    lateinit var etInput: RobotoClearableEditText

    lateinit var tvHint: TextView

    @Inject
    lateinit var loadingProgress: LoadingOverlay

    @Inject
    lateinit var scope: ActivityScope

    @Inject
    lateinit var activity: Activity


    @Inject
    lateinit var actionBar: ActionBar

    @Inject
    lateinit var navigator: Navigator

    fun showLoading(loading: Boolean) {
        when {
            loading -> loadingProgress.showWithMessage(null)
            !loading -> loadingProgress.hide()
        }
    }

    fun setInput(input: String) {
        etInput.setText(input)
    }

    fun setHint(hint: String) {
        tvHint.text = hint
    }

    interface BioViewInjector {
        fun injectView(bioView: EditProfileBioView)
    }

    class MaxLengthFilter(
        private val maxLength: Int,
        private val onLimitReached: () -> Unit
    ) : InputFilter {

        /**
         * This holds the TimeHelper second count from the last time onLimitReached was reported.
         */
        private var lastInputTime = 0
        private var previousLength = 0

        // True when the input grew and enough time has passed since the last report
        private fun checkInputBurst(newLength: Int): Boolean {
            val previous = previousLength
            // previousLength is updated on every call, so growth is always measured against the
            // size of the last clipped insertion.
            previousLength = newLength
            // Reports only when the length grew and TimeHelper.currentTimeSeconds() has moved more than 2 since the last
            // report.
            if (TimeHelper.currentTimeSeconds() - lastInputTime > 2 && newLength - previous > 0) {
                lastInputTime = TimeHelper.currentTimeSeconds()
                return true
            }
            return false
        }

        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // The result is the room left after the replaced range is removed. For example,
            // maxLength 10, a dest of 8 characters and 2 replaced gives 10 - (8 - 2) = 4.
            val availableSpace = maxLength - (dest.length - (dend - dstart))
            return when {
                // When there is no room, the insertion is dropped entirely by returning "".
                availableSpace <= 0 -> {
                    if (checkInputBurst(end - start)) {
                        onLimitReached()
                    }
                    ""
                }
                availableSpace >= end - start -> {
                    // When the whole insertion fits, the burst tracking resets so the next
                    // overflow counts as growth, and null keeps the source as typed.
                    previousLength = 0
                    null
                }
                else -> {
                    // With 4 characters of room and start 0, the text is cut at index 4. If
                    // source[3] is a high surrogate, the cut moves back to 3 so a surrogate pair
                    // is never split.
                    var endSpace = availableSpace + start
                    val isSurrogatePair = Character.isHighSurrogate(source[endSpace - 1])
                    if (isSurrogatePair) {
                        endSpace--
                        if (endSpace == start) {
                            // This happens when the only character that fits is half of a pair, so
                            // nothing is inserted.
                            return ""
                        }
                    }
                    if (checkInputBurst(endSpace - start)) {
                        onLimitReached()
                    }
                    source.subSequence(start, endSpace)
                }
            }
        }
    }
}
