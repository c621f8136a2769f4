/*
 * Builds a compound text field inside a ConstraintLayout: when XML attributes are given, the init
 * block reads them, then creates an optional forgot text with a divider, an optional password
 * toggle, an optional clear icon, the EditText, an underline and a hidden error label. After each
 * child is added, the shared constraint set is cloned from the current layout, edited and applied,
 * so constraints made for earlier children stay in place. The optional views chain right to left
 * from the parent end, and the EditText stretches from the start edge to the nearest one present.
 * Click, focus, eye and clear listeners passed to this layout are only stored in fields, and
 * PasswordToggleListener reads eyeClickListener and passwordVisible. validate() runs the added
 * validators in order and shows the first failure through setError().
 */
package com.dalveren.design.edittext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalveren.ar.R
import com.dalveren.design.common.CustomRobotoEditTextStyleable
import com.dalveren.design.util.TypefaceUtils

/**
 * CustomRobotoEditText (CRET)
 */
class CustomRobotoEditText(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs, 0) {
    /**
     * Kept here rather than on the layout itself, because setOnClickListener is overridden to
     * store it; EditTextClickListener is given this view.
     */
    internal var clickListener: OnClickListener? = null
    internal var eyeClickListener: PasswordVisibilityListener? = null
    internal var clearClickListener: OnClickListener? = null
    internal var focusChangeListener: OnFocusChangeListener? = null
    var autoValidate: Boolean = false
    var validateOnFocusLost: Boolean = false
    /**
     * Starts false, matching the show-password icon set at creation; PasswordToggleListener flips
     * it together with the icon and the text transformation.
     */
    internal var passwordVisible: Boolean = false
    /**
     * Shared by every child: each clone() copies the constraints already in the layout, so the
     * following applyTo() keeps them while adding the new ones.
     */
    private val constraintSet = ConstraintSet()
    internal var hint = ""
    /**
     * A value of -1 means no cached typeface index was given, so the EditText takes its typeface
     * from fontFamily and fontStyle instead.
     */
    internal var typefaceIndex = -1
    internal var forgotText = ""

    /**
     * Checked in insertion order by validate(); the same validator can be added twice and is then
     * run twice.
     */
    private val validators = ArrayList<TextValidator>()
    private var editBoxHeight = 0f
    private var underlineHeight = 0
    private var underlineErrorHeight = 0
    private var underlineColor = 0
    private var underlineErrorColor = 0
    private var errorTextSize = 0f
    private var errorTextColor = 0
    private var errorTextMarginTop = 0f
    private var paddingLeft: Float = 0.toFloat()
    private var textSize = 0f
    private var drawableResId: Int = 0
    private var drawablePadding: Float = 0f
    private var textColor: Int = 0
    private var textAlignment: Int = 0
    private var textDirection: Int = 0
    private var inputType: Int = 0
    private var hintColor: Int = 0
    private var maxLength: Int = 0
    private var fontFamily: Int = 0
    private var fontStyle: Int = 0
    internal var clearIconResId: Int = 0
    internal var showPasswordIconResId: Int = 0
    internal var hidePasswordIconResId: Int = 0
    private var iconWidth: Int = 0
    private var iconHeight: Int = 0
    private var forgotDividerColor: Int = 0
    private var forgotDividerWidth: Int = 0
    private var forgotDividerMargin: Float = 0f
    private var forgotMarginStart: Int = 0
    private var showForgotText: Boolean = false
    private var forgotTextColor: ColorStateList? = null
    private var forgotTextSize: Float = 0.toFloat()

    internal var forgotTextView: TextView? = null
    internal var forgotDividerView: View? = null
    internal var showPasswordImageView: ImageView? = null
    internal var clearImageView: ImageView? = null
    var editText: EditText? = null
    internal var underlineView: View? = null
    internal var errorTextView: TextView? = null

    /**
     * Re-resolved on every read: the borderless selectable background on API 21 and up, the
     * bordered one below, and 0 on any exception, which makes setBackgroundResource leave the icon
     * without a background.
     */
    private val rippleBackgroundResourceId: Int
        get() = try {
            val outValue = TypedValue()
            if (Build.VERSION.SDK_INT >= 21) {
                context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
            } else {
                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            }
            outValue.resourceId
        } catch (e: Exception) {
            0
        }

    /**
     * Called after each eye-icon tap with the new state, true meaning plain text is shown; as a
     * fun interface it can be passed as a lambda.
     */
    fun interface PasswordVisibilityListener {
        fun onPasswordVisibilityChanged(isVisible: Boolean)
    }

    init {

        // Without attributes no child view is created, so editText and the other child fields stay
        // null and the safe calls in the methods below do nothing.
        if (attrs != null) {
            // The numbers passed to the getters below are positions in this styleable array, and
            // each getter returns its second argument when that attribute is missing.
            val attrValues = context.obtainStyledAttributes(attrs, CustomRobotoEditTextStyleable.styleable, 0, 0)

            underlineHeight = attrValues.getDimensionPixelSize(34,
                    resources.getDimensionPixelSize(R.dimen.default_underline_height))
            underlineErrorHeight = attrValues.getDimensionPixelSize(35,
                    resources.getDimensionPixelSize(R.dimen.default_underline_height_error))
            underlineColor = attrValues.getColor(32, DEFAULT_UNDERLINE_COLOR)
            underlineErrorColor = attrValues.getColor(33, DEFAULT_ERROR_UNDERLINE_COLOR)
            errorTextSize = attrValues.getDimension(16, resources.getDimension(R.dimen.default_error_text_size))
            errorTextMarginTop = attrValues.getDimension(15, resources.getDimension(R.dimen.default_error_text_margin_top))
            errorTextColor = attrValues.getColor(14, DEFAULT_ERROR_TEXT_COLOR)
            textSize = attrValues.getDimension(0, resources.getDimension(R.dimen.default_edit_text_text_size))
            textColor = attrValues.getColor(2, DEFAULT_TEXT_COLOR)
            drawableResId = attrValues.getResourceId(10, 0)
            drawablePadding = attrValues.getDimension(11, resources.getDimension(R.dimen.default_edit_text_drawable_padding))
            hint = attrValues.getString(4) ?: ""
            hintColor = attrValues.getColor(3, DEFAULT_HINT_COLOR)
            inputType = attrValues.getInt(6, InputType.TYPE_CLASS_TEXT)
            editBoxHeight = attrValues.getDimension(9, resources.getDimension(R.dimen.default_edit_text_box_height))
            paddingLeft = attrValues.getDimension(12, resources.getDimension(R.dimen.default_edit_text_padding_left))
            // Integer.MAX_VALUE is the default, so the LengthFilter set on the EditText does not
            // restrict input unless a limit is given.
            maxLength = attrValues.getInt(5, Integer.MAX_VALUE)
            textAlignment = attrValues.getInt(8, View.TEXT_ALIGNMENT_VIEW_START)
            textDirection = attrValues.getInt(7, View.TEXT_DIRECTION_LOCALE)
            fontStyle = attrValues.getInt(1, Typeface.NORMAL)
            fontFamily = attrValues.getInt(30, 0)
            typefaceIndex = attrValues.getInt(31, -1)
            clearIconResId = attrValues.getResourceId(29, 0)
            showPasswordIconResId = attrValues.getResourceId(28, 0)
            hidePasswordIconResId = attrValues.getResourceId(27, 0)
            // WRAP_CONTENT is passed as the default pixel size, so icons without a size get
            // wrap-content layout params.
            iconHeight = attrValues.getDimensionPixelSize(25, ViewGroup.LayoutParams.WRAP_CONTENT)
            iconWidth = attrValues.getDimensionPixelSize(26, ViewGroup.LayoutParams.WRAP_CONTENT)
            forgotMarginStart = attrValues.getDimensionPixelSize(24, 0)

            showForgotText = attrValues.getBoolean(13, false)
            forgotDividerColor =
                    attrValues.getColor(17, DEFAULT_DIVIDER_COLOR)
            forgotDividerWidth =
                    attrValues.getDimensionPixelSize(20, resources.getDimensionPixelSize(R.dimen.default_forgot_divider_width))
            forgotDividerMargin = attrValues.getDimension(19, resources.getDimension(R.dimen.default_divider_top_bottom_margin))
            attrValues.getDimension(18, 0f)

            forgotText = attrValues.getString(21) ?: "Forgot?"
            forgotTextColor = attrValues.getColorStateList(22) ?: DEFAULT_FORGOT_COLOR_STATE_LIST
            forgotTextSize = attrValues.getDimension(23, resources.getDimension(R.dimen.default_forgot_text_size))

            // Every attribute read happens above; the TypedArray must not be used after this.
            attrValues.recycle()

            // The forgot text is pinned to the top-end corner, and its divider sits to its start
            // with forgotMarginStart between them.
            if (showForgotText) {
                forgotTextView = TextView(context)
                val forgotTextViewLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                forgotTextView?.run {
                    text = forgotText
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, forgotTextSize)
                    id = R.id.cret_forgot_text
                    layoutParams = forgotTextViewLayoutParams
                    gravity = Gravity.CENTER
                    setTextColor(forgotTextColor)
                    typeface = TypefaceUtils.getCachedTypeface(0)
                }

                addView(forgotTextView)
                constraintSet.clone(this)
                forgotTextView?.run {
                    constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                }
                constraintSet.applyTo(this)

                forgotDividerView = View(context)
                // Height 0 lets the constraints size the divider: its top is tied to the parent
                // here and its bottom to the underline later, each with forgotDividerMargin as the
                // inset.
                val dividerViewLayoutParams = LayoutParams(forgotDividerWidth, 0)
                forgotDividerView?.run {
                    id = R.id.cret_forgot_text_divider_view
                    background = ColorDrawable(forgotDividerColor)
                    layoutParams = dividerViewLayoutParams
                }
                addView(forgotDividerView)
                constraintSet.clone(this)
                forgotDividerView?.run {
                    forgotTextView?.let { constraintSet.connect(id, ConstraintSet.END, it.id, ConstraintSet.START, forgotMarginStart) }
                    constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, forgotDividerMargin.toInt())
                }
                constraintSet.applyTo(this)
            }

            // The toggle is created only when both the show and hide icons are set; with just one
            // of them there is no toggle.
            if (showPasswordIconResId != 0 && hidePasswordIconResId != 0) {
                val showPasswordImageViewLayoutParams = LayoutParams(iconWidth, iconHeight)
                showPasswordImageView = ImageView(context)
                showPasswordImageView?.run {
                    setImageResource(showPasswordIconResId)
                    setBackgroundResource(rippleBackgroundResourceId)
                    id = R.id.cret_show_hide_text_image_view
                    layoutParams = showPasswordImageViewLayoutParams
                    // The listener holds this image view and the host, so it can swap the icon and
                    // read and write passwordVisible on each tap.
                    setOnClickListener(PasswordToggleListener(this, this@CustomRobotoEditText, showPasswordImageViewLayoutParams))
                }
                addView(showPasswordImageView)
                constraintSet.clone(this)
                showPasswordImageView?.run {
                    // Ends at the divider's start when the forgot text exists, otherwise at the
                    // parent end.
                    forgotDividerView?.let { constraintSet.connect(id, ConstraintSet.END, it.id, ConstraintSet.START, forgotMarginStart) }
                            ?: constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                }
                constraintSet.applyTo(this)
            }

            if (clearIconResId != 0) {
                val clearImageViewLayoutParams = LayoutParams(iconWidth, iconHeight)
                clearImageView = ImageView(context)
                clearImageView?.run {
                    id = R.id.cret_clear_text_image_view
                    setImageResource(clearIconResId)
                    setBackgroundResource(rippleBackgroundResourceId)
                    layoutParams = clearImageViewLayoutParams
                    // Starts hidden, and nothing in this class makes it visible again.
                    visibility = View.GONE
                    setOnClickListener(ClearClickListener(this@CustomRobotoEditText, clearImageViewLayoutParams))
                }
                addView(clearImageView)
                constraintSet.clone(this)
                clearImageView?.run {
                    // Attaches to the nearest view on the end side: the toggle, else the divider,
                    // else the parent end with no margin. For example, with only the divider
                    // present, the clear icon ends at the divider with forgotMarginStart.
                    showPasswordImageView?.let { constraintSet.connect(id, ConstraintSet.END, it.id, ConstraintSet.START, forgotMarginStart) }
                            ?: forgotDividerView?.let { constraintSet.connect(id, ConstraintSet.END, it.id, ConstraintSet.START, forgotMarginStart) }
                            ?: constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                }
                constraintSet.applyTo(this)
            }

            editText = EditText(context)

            // Width 0 makes the EditText fill the space between its start and end constraints; the
            // height is editBoxHeight truncated to whole pixels.
            val editTextLayoutParams = LayoutParams(0, editBoxHeight.toInt())

            editText?.run {
                id = R.id.cret_edit_text
                // The host qualifier is needed because inside run the bare names hint, inputType,
                // paddingLeft, textSize, textAlignment and textDirection would refer to the
                // EditText's own properties.
                hint = this@CustomRobotoEditText.hint
                inputType = this@CustomRobotoEditText.inputType
                layoutParams = editTextLayoutParams
                // Removing the default background leaves the separate underline view as the only
                // line under the text.
                background = null
                setPadding(this@CustomRobotoEditText.paddingLeft.toInt(), 0, 0, 0)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@CustomRobotoEditText.textSize)
                setTextColor(textColor)
                // A drawableResId of 0 leaves no start drawable.
                setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0)
                compoundDrawablePadding = drawablePadding.toInt()
                // Replaces any existing input filters with the single length limit.
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                textAlignment = this@CustomRobotoEditText.textAlignment
                textDirection = this@CustomRobotoEditText.textDirection
                setHintTextColor(hintColor)
                // A cached typeface index takes priority; only when it is -1 is the font family
                // and style pair used.
                typeface = if (typefaceIndex != -1) {
                    TypefaceUtils.getCachedTypeface(typefaceIndex)
                } else TypefaceUtils.getTypeface(fontFamily, fontStyle)
            }
            /*
            * Add text change listener
            * */
            editText?.addTextChangedListener(TextChangeWatcher(this))

            /*
            * Set on focus change listener
            * */
            editText?.onFocusChangeListener = FocusChangeListener(this)

            /*
            * Propagate click event
            * */
            editText?.setOnClickListener(EditTextClickListener(this))

            addView(editText)
            constraintSet.clone(this)
            editText?.run {
                // forgotMarginStart is reused as the gap to whichever view is nearest on the end
                // side, checked as clear icon, toggle, divider; with none of them the EditText
                // reaches the parent end without a margin.
                forgotMarginStart.let { margin ->
                    clearImageView?.let { constraintSet.connect(id, ConstraintSet.END, it.id, ConstraintSet.START, margin) }
                            ?: showPasswordImageView?.let { constraintSet.connect(id, ConstraintSet.END, it.id, ConstraintSet.START, margin) }
                            ?: forgotDividerView?.let { constraintSet.connect(id, ConstraintSet.END, it.id, ConstraintSet.START, margin) }
                            ?: constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                }
                constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            }
            constraintSet.applyTo(this)

            //Underline stroke
            underlineView = View(context)
            // Width 0 with start and end tied to the parent makes the underline span the whole
            // layout; its height is swapped by setError().
            val underlineViewLayoutParams = LayoutParams(0, underlineHeight)
            underlineView?.run {
                id = R.id.cret_underline_view
                background = ColorDrawable(underlineColor)
                layoutParams = underlineViewLayoutParams
            }
            addView(underlineView)
            constraintSet.clone(this)

            underlineView?.run {
                constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                constraintSet.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                // The EditText and underline are tied to each other in both directions, and the
                // icons, divider and forgot text also end at the underline top, so they all sit
                // between the parent top and the underline.
                editText?.let { constraintSet.connect(id, ConstraintSet.TOP, it.id, ConstraintSet.BOTTOM) }
                editText?.let { constraintSet.connect(it.id, ConstraintSet.BOTTOM, id, ConstraintSet.TOP) }
                clearImageView?.let { constraintSet.connect(it.id, ConstraintSet.BOTTOM, id, ConstraintSet.TOP) }
                showPasswordImageView?.let { constraintSet.connect(it.id, ConstraintSet.BOTTOM, id, ConstraintSet.TOP) }
                forgotDividerView?.let { constraintSet.connect(it.id, ConstraintSet.BOTTOM, id, ConstraintSet.TOP, forgotDividerMargin.toInt()) }
                forgotTextView?.let { constraintSet.connect(it.id, ConstraintSet.BOTTOM, id, ConstraintSet.TOP) }
            }

            constraintSet.applyTo(this)

            errorTextView = TextView(context)
            // Full width with a top margin below the underline; it stays GONE until setError()
            // gets a non-empty message.
            val errorTextViewLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            errorTextViewLayoutParams.topMargin = errorTextMarginTop.toInt()

            errorTextView?.run {
                id = R.id.cret_error_message_text_view
                setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTextSize)
                layoutParams = errorTextViewLayoutParams
                setTextColor(errorTextColor)
                visibility = View.GONE
                typeface = TypefaceUtils.getCachedTypeface(0)
            }

            addView(errorTextView)
            constraintSet.clone(this)

            errorTextView?.run {
                constraintSet.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                underlineView?.let { constraintSet.connect(id, ConstraintSet.TOP, it.id, ConstraintSet.BOTTOM) }
            }
            constraintSet.applyTo(this)
        }
    }

    /**
     * Does nothing when the forgot text was not enabled, because forgotTextView is then null.
     */
    fun setForgotClickListener(clickListener: OnClickListener) {
        forgotTextView?.setOnClickListener(clickListener)
    }

    /**
     * The layout itself is not made clickable; the listener is only stored, and null clears it.
     */
    override fun setOnClickListener(clickListener: OnClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Only stored as well; focus on the EditText is handled by FocusChangeListener, which is given
     * this view.
     */
    override fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener) {
        this.focusChangeListener = onFocusChangeListener
    }

    fun setOnEyeButtonClickListener(eyeClickListener: PasswordVisibilityListener) {
        this.eyeClickListener = eyeClickListener
    }

    fun setOnClearButtonClickListener(clickListener: OnClickListener) {
        this.clearClickListener = clickListener
    }

    fun addValidator(validator: TextValidator) {
        validators.add(validator)
    }

    /**
     * Stops at the first failing validator and shows its message; when all pass, or none were
     * added, the error is cleared. Example: with A then B added and A failing, B is never called
     * and A's message is shown.
     */
    fun validate(): Boolean {

        val value = editText?.text.toString()
        val isValueEmpty = value.isEmpty()

        var isValid = true
        for (validator in validators) {
            isValid = isValid && validator.isValid(value, isValueEmpty)
            if (!isValid) {
                // A null message becomes an empty string, which setError() handles like no error,
                // so nothing is shown even though false is returned.
                this.setError(validator.errorMessage ?: "")
                break
            }
        }

        if (isValid) setError(null)

        return isValid
    }

    /**
     * A null or empty message restores the normal underline colour and height and hides the label;
     * any other text switches to the error colour and height and shows it. The height is written
     * into the existing layout params object.
     */
    fun setError(errorMessage: String?) {
        if (errorMessage != null && errorMessage.isNotEmpty()) {
            underlineView?.background = ColorDrawable(underlineErrorColor)
            underlineView?.layoutParams?.height = underlineErrorHeight
            errorTextView?.text = errorMessage
            errorTextView?.visibility = View.VISIBLE
        } else {
            underlineView?.background = ColorDrawable(underlineColor)
            underlineView?.layoutParams?.height = underlineHeight
            errorTextView?.visibility = View.GONE
        }
    }

    /**
     * Fallback colours used when the matching attributes are missing from XML.
     */
    companion object {
        private val DEFAULT_HINT_COLOR = Color.parseColor("#42000000")
        private val DEFAULT_TEXT_COLOR = Color.parseColor("#DE000000")
        private val DEFAULT_FORGOT_COLOR_STATE_LIST = ColorStateList.valueOf(0xFF508BE3.toInt())
        private val DEFAULT_UNDERLINE_COLOR = Color.parseColor("#42000000")
        private val DEFAULT_ERROR_UNDERLINE_COLOR = Color.parseColor("#EE2C4A")
        private val DEFAULT_ERROR_TEXT_COLOR = Color.parseColor("#EE2C4A")
        private val DEFAULT_DIVIDER_COLOR = Color.parseColor("#33000000")
    }
}
