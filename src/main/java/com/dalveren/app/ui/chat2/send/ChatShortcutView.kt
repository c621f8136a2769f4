package com.dalveren.app.ui.chat2.send

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.helper.ScreenSize

/**
 * The row of message shortcuts above the chat input: one chip per text shortcut, which sends its
 * text to the listener; the empty entry opens the shortcut settings and the dismiss entry hides
 * the row.
 */
class ChatShortcutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    /** Told which shortcut the user picked. */
    interface ShortcutSelectionListener {
        /** The whole row was tapped. */
        fun onShortcutClick() {}

        fun onShortcutSettingsClick() {}

        fun onShortcutSent(message: String)

        /** The ask-in-live entry, shown only while the user's live session is known, was tapped. */
        fun onAskInLive() {}
    }

    @JvmField
    var listener: ShortcutSelectionListener? = null

    private val chips = LinearLayout(context)

    init {
        isHorizontalScrollBarEnabled = false
        addView(chips)
        setOnClickListener(ShortcutViewClickListener(this))
    }

    private var tagBackground = 0
    private var editTagBackground = 0
    private var editTagIcon = 0
    private var tagTextColor: Int? = null
    private var tagTextSizeInSp = 0

    fun setShortcutListener(listener: ShortcutSelectionListener?) {
        this.listener = listener
    }

    /** Background drawable of the text chips. */
    fun setTagBackground(resId: Int) {
        tagBackground = resId
    }

    /** Background drawable of the chip that opens the shortcut settings. */
    fun setEditTagBackground(resId: Int) {
        editTagBackground = resId
    }

    /** Icon shown on the chip that opens the shortcut settings. */
    fun setEditTagIcon(resId: Int) {
        editTagIcon = resId
    }

    fun setTagTextColor(color: Int) {
        tagTextColor = color
    }

    fun setTagTextSizeInSp(size: Int) {
        tagTextSizeInSp = size
    }

    internal fun setShortcutList(shortcuts: List<SendContent>) {
        chips.removeAllViews()
        for (content in shortcuts) {
            val chip = TextView(context)
            chip.setPadding(ScreenSize.dp(12), ScreenSize.dp(6), ScreenSize.dp(12), ScreenSize.dp(6))
            when (content) {
                is SendContent.Text -> {
                    chip.text = content.text
                    if (tagBackground != 0) chip.setBackgroundResource(tagBackground)
                    chip.setOnClickListener { listener?.onShortcutSent(content.text) }
                }
                SendContent.EmptyContent -> {
                    if (editTagIcon != 0) chip.setCompoundDrawablesWithIntrinsicBounds(editTagIcon, 0, 0, 0) else chip.text = "+"
                    if (editTagBackground != 0) chip.setBackgroundResource(editTagBackground)
                    chip.setOnClickListener { listener?.onShortcutSettingsClick() }
                }
                SendContent.DismissContent -> {
                    chip.text = "\u00d7"
                    chip.setOnClickListener {
                        visibility = View.GONE
                        listener?.onAskInLive()
                    }
                }
            }
            tagTextColor?.let { chip.setTextColor(it) }
            if (tagTextSizeInSp > 0) chip.textSize = tagTextSizeInSp.toFloat()
            chips.addView(chip)
        }
    }
}
