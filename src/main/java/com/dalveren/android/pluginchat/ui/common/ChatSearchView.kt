/*
 * Wraps an inflated search layout made of a text field, a close button that clears it, and a
 * progress bar. A text watcher forwards each real change of the text to every registered listener
 * and shows the close button only while there is text. The keyboard's search action passes the
 * last text the watcher saw to the listeners as a submission.
 */
package com.dalveren.android.pluginchat.ui.common

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import com.rengwuxian.materialedittext.MaterialEditText
import com.dalveren.android.pluginchat.databinding.CplActionBarSearchLayout
import com.dalveren.ar.R

class ChatSearchView(
        context: Context,
        attrs: AttributeSet?
): FrameLayout(context, attrs) {
    /**
     * Search box that notifies [SearchListener]s about the entered text.
     */

    interface SearchListener {
        fun onTextChanged(str: String)
        fun onSearchSubmitted(str: String)
    }

    val binding: CplActionBarSearchLayout

    val listeners: MutableList<SearchListener>

    init {
        // Inflated unattached and then added by hand as this frame's child.
        val view = LayoutInflater.from(context).inflate(R.layout.cpl_action_bar_search_layout, this, false)
        addView(view)

        // Views are checked in the order close_btn, progress, searchText. missingId holds the one
        // being looked up, so the exception names the first absent one, e.g. progress when only
        // the close button was found. The root must be a LinearLayout for the cast to succeed.
        binding = run {
            var missingId = R.id.close_btn
            val closeBtn = view.findViewById<ImageButton>(R.id.close_btn)
            if (closeBtn != null) {
                missingId = R.id.progress
                val progress = view.findViewById<ProgressBar>(R.id.progress)
                if (progress != null) {
                    missingId = R.id.searchText
                    val searchText = view.findViewById<MaterialEditText>(R.id.searchText)
                    if (searchText != null) {
                        return@run CplActionBarSearchLayout(view as LinearLayout, closeBtn, progress, searchText)
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        listeners = mutableListOf()
        binding.searchText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editableText: Editable?) {
                editableText?.also {
                    // Listeners hear only real changes: setting the same string again leaves
                    // currentText equal and sends nothing.
                    if (currentText != it.toString()) {
                        currentText = it.toString()
                        listeners.forEach {
                            it.onTextChanged(currentText)
                        }
                    }

                    // Updated on every edit, whether or not the text changed.
                    binding.closeBtn.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int,count: Int) {
            }
        })

        binding.searchText.setOnEditorActionListener { v, actionId, event ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            listeners.forEach {
                it.onSearchSubmitted(currentText)
            }
            return@setOnEditorActionListener true
        }

        binding.closeBtn.setOnClickListener {
            // Clearing goes through the watcher, so listeners receive an empty string and the
            // button hides.
            binding.searchText.text = null
        }
    }

    /**
     * Initialized after the init block, in declaration order. The watcher reads it only from later
     * callbacks.
     */
    var currentText: String = ""

    var text: String
    get() = binding.searchText.text?.toString() ?: ""
    set(value) {
        binding.searchText.setText(value)
        // Puts the cursor at the end, e.g. at 3 after setting "abc". setText also fires the
        // watcher.
        binding.searchText.setSelection( binding.searchText.text?.length ?: 0)
    }

    fun setPlaceHolder(placeHolder: String) {
        binding.searchText.hint = placeHolder
        binding.searchText.ellipsize = TextUtils.TruncateAt.END
    }

    fun setTextColor(@ColorInt color: Int) {
        binding.searchText.setTextColor(color)
    }
}
