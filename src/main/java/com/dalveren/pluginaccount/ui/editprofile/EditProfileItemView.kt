package com.dalveren.pluginaccount.ui.editprofile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.ar.R
import com.dalveren.pluginaccount.injectAttr

/**
 * One row of the edit-profile screen: a title, the current value and an action label (such as
 * "Set now"). Its styled attributes are applied by EditProfileAttrsBinder.
 */
class EditProfileItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView: TextView
    private val contentView: TextView
    private val actionView: TextView
    private val arrowView: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.pa_edit_profile_item, this, true)
        titleView = findViewById(R.id.pa_item_title)
        contentView = findViewById(R.id.pa_item_content)
        actionView = findViewById(R.id.pa_item_action)
        arrowView = findViewById(R.id.pa_item_arrow)
        injectAttr(R.styleable.EditProfileItemView, attrs, EditProfileAttrsBinder(this, context))
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setAction(action: String?) {
        actionView.text = action
    }

    /** Shows the value; the action label shows only while there is no value. */
    fun setValueAndActionBtnVisibility(value: String?) {
        contentView.text = value
        actionView.visibility = if (value.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /** Shows the arrow that marks the row as editable, or hides it. */
    fun setArrowVisibility(visible: Boolean) {
        arrowView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows the value with the action label at the given visibility. */
    fun setValueWithAction(value: String?, actionVisibility: Int) {
        contentView.text = value
        actionView.visibility = actionVisibility
    }

    companion object {
        fun setContentText(view: EditProfileItemView, text: String?) {
            view.contentView.text = text
        }

        fun setContentColor(view: EditProfileItemView, color: Int) {
            view.contentView.setTextColor(color)
        }

        fun setActionVisible(view: EditProfileItemView, visible: Boolean) {
            view.actionView.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
