/*
 * Builds a card-styled action bar: the constructor inflates the layout, gathers every child view
 * into a binding, styles the card and wires the home button. Title, subtitle, home button state
 * and the action list live in ActionBarProperty-delegated fields, and renderState copies them onto
 * the views. Each Action becomes an icon or text button inside a RelativeLayout, tagged with its
 * Action so later renders can tell which are already shown. The builder methods return this so
 * calls chain.
 */
package com.dalveren.design.actionbar

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.dalveren.ar.R
import com.dalveren.design.common.databinding.SpActionBarLayoutBinding
import com.dalveren.design.common.dpFloatToPx

open class ActionBarView : CardView {

    private val binding: SpActionBarLayoutBinding

    /**
     * Set by replaceAction when an existing entry is swapped; tells the next renderState to clear
     * and rebuild every action view.
     */
    private var actionsChanged = false

    constructor(context: Context) : super(context, null) {
        // Inflated with attachToRoot false and then added explicitly, so view is the layout's own
        // root rather than this card.
        val view =
            LayoutInflater.from(context).inflate(R.layout.sp_action_bar_layout, this, false)
                .also(::addView)

        // Every child view is required; a missing one fails with its resource name
        fun <T : View> requireView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id))

        binding = SpActionBarLayoutBinding(
            view as LinearLayout,
            requireView<LinearLayout>(R.id.action_container),
            requireView<ImageButton>(R.id.home_btn),
            requireView<Space>(R.id.leading_space),
            requireView<RelativeLayout>(R.id.main_container),
            requireView<ImageView>(R.id.search_icon),
            requireView<TextView>(R.id.sub_title_text),
            requireView<LinearLayout>(R.id.title_box),
            requireView<RelativeLayout>(R.id.title_container),
            requireView<LinearLayout>(R.id.title_heading_container),
            requireView<ImageView>(R.id.title_icon),
            requireView<TextView>(R.id.title_text),
            requireView<LinearLayout>(R.id.title_text_container),
            requireView<Space>(R.id.trailing_space)
        )

        // Square corners with a 4 dp shadow; useCompatPadding adds the shadow space as padding,
        // which setLayoutParams offsets.
        radius = 0f

        cardElevation = dpFloatToPx(4f)

        useCompatPadding = true
        preventCornerOverlap = true

        binding.homeBtn.setOnClickListener(HomeButtonClickListener(HomeButtonClickHandler(this)))
    }

    var isHomeButtonVisible: Boolean by ActionBarProperty(initValue = true,
        invalidate = true,
        selfReference = this)
        private set

    private var homeButtonDrawableRes: Int by ActionBarProperty(initValue = R.drawable.sp_ic_back,
        invalidate = R.drawable.sp_ic_back,
        selfReference = this)

    private var title: String? by ActionBarProperty(initValue = null,
        invalidate = null,
        selfReference = this)

    private var subTitle: String? by ActionBarProperty(initValue = null,
        invalidate = null,
        selfReference = this)


    private var actions: List<Action> by ActionBarProperty(initValue = emptyList(),
        invalidate = emptyList(),
        selfReference = this)

    /**
     * Only written here, by setOnClickHomeButton; this class never invokes it.
     */
    internal var homeButtonListener: ((View) -> Unit)? = null

    /**
     * Applies current field values to the views. With the home button visible the leading space is
     * 2 dp and the title's start padding 10 dp; without it both are 12 dp.
     */
    internal fun renderState() {
        binding.leadingSpace.layoutParams.width =
            if (isHomeButtonVisible) dpFloatToPx(2f).toInt() else dpFloatToPx(12f).toInt()

        binding.homeBtn.setImageResource(homeButtonDrawableRes)
        binding.homeBtn.visibility = if (isHomeButtonVisible) VISIBLE else GONE

        binding.titleText.visibility = if (title.isNullOrBlank()) GONE else VISIBLE
        binding.titleText.text = title.orEmpty()

        val titlePadding = if (isHomeButtonVisible) dpFloatToPx(10f)
        else dpFloatToPx(12f)
        binding.titleTextContainer.setPadding(titlePadding.toInt(), 0, dpFloatToPx(10f).toInt(), 0)

        binding.subTitleText.visibility = if (subTitle.isNullOrBlank()) GONE else VISIBLE
        binding.subTitleText.text = subTitle.orEmpty()

        // After a replacement every action is rebuilt; otherwise only actions without a tagged view are added
        var nActions: Iterable<Action> = if (actionsChanged) {
            binding.actionContainer.removeAllViews()
            actionsChanged = false
            actions
        } else actions.filter {
            // findViewWithTag compares with equals, and the Action subclasses are data classes, so
            // an action counts as shown only if a view carries an equal Action, including the same
            // click lambda instance.
            binding.actionContainer.findViewWithTag<View>(it) == null
        }

        nActions.forEach { action ->
            val view = when (action) {
                is Action.DrawableAction -> {
                    ImageButton(context).apply {
                        id = R.id.sp_action
                        setBackgroundResource(R.drawable.sp_action_bar_button_background)
                        setImageResource(action.drawableRes)
                        isEnabled = action.enabled

                        // A DrawableAction's colorFilter is applied only while it is disabled; an
                        // enabled button has its filter cleared.
                        if (isEnabled) {
                            colorFilter = null
                        } else {
                            action.colorFilter?.run(::setColorFilter)
                        }

                        setOnClickListener(ActionClickListener(action))
                        // This tag is what the filter above matches against on later renders.
                        tag = action
                    }.let {
                        // Icon buttons sit in a fixed 44 by 56 dp box; text buttons below wrap
                        // their width at the same 56 dp height.
                        RelativeLayout(context).apply {
                            addView(it,
                                RelativeLayout.LayoutParams(dpFloatToPx(44f).toInt(),
                                    dpFloatToPx(56f).toInt()))
                        }
                    }
                }
                is Action.TextAction -> TextView(context).apply {
                    id = R.id.sp_action
                    setBackgroundResource(R.drawable.sp_action_bar_button_background)
                    setPadding(dpFloatToPx(10f).toInt(), 0, dpFloatToPx(10f).toInt(), 0)
                    setTextColor(ContextCompat.getColor(context, action.textColor))
                    gravity = Gravity.CENTER_VERTICAL
                    text = action.label
                    textSize = 16f
                    isEnabled = action.enabled

                    setOnClickListener(TextActionClickListener(action))
                    tag = action
                }.let {
                    RelativeLayout(context).apply {
                        addView(it,
                            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                dpFloatToPx(56f).toInt()))
                    }
                }
            }

            binding.actionContainer.addView(view,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT))

        }

        // With no action views the trailing space widens to 12 dp, mirroring the leading space
        // rule.
        binding.trailingSpace.layoutParams.width =
            if (binding.actionContainer.childCount > 0) dpFloatToPx(2f).toInt()
            else dpFloatToPx(12f).toInt()

    }

    /**
     * Assigns a new list with the action appended; keys are not checked, so duplicates can be
     * added and replaceAction then only touches the first.
     */
    fun addAction(action: Action): ActionBarView {
        actions = actions.toMutableList().apply { add(action) }
        return this
    }

    /**
     * Replaces the first action whose key matches; an unknown key leaves both the list and the
     * change flag untouched. A new list is assigned rather than edited in place so the delegated
     * setter runs.
     */
    fun replaceAction(action: Action): ActionBarView {
        actions.indexOfFirst { it.key == action.key }.let {
            if (it != -1) {
                // A full rebuild is needed because the old view is tagged with the old Action and
                // would otherwise stay beside the newly added one.
                actionsChanged = true
                actions = actions.toMutableList().apply {
                    set(it, action)
                }
            }
        }
        return this
    }

    fun withTitle(title: String): ActionBarView {
        this.title = title
        return this
    }

    fun withHomeButtonVisible(isVisible: Boolean): ActionBarView {
        isHomeButtonVisible = isVisible
        return this
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

    }

    /**
     * Pulls the card outward by the shadow padding CardView adds: left, top and right margins each
     * drop by padding minus content padding, e.g. paddingLeft 14 px with contentPaddingLeft 4 px
     * turns a 0 margin into -10. The bottom margin is untouched, and the passed params object
     * itself is modified.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        if (params is ViewGroup.MarginLayoutParams) {
            params.apply {
                leftMargin -= paddingLeft - contentPaddingLeft
                topMargin -= paddingTop - contentPaddingTop
                rightMargin -= paddingRight - contentPaddingRight
            }
        }
        super.setLayoutParams(params)
    }

    fun setOnClickHomeButton(listener: (View) -> Unit) {
        homeButtonListener = listener
    }

    /**
     * The key identifies an action for replaceAction; the subclass decides icon or text rendering
     * in renderState.
     */
    sealed class Action {

        abstract val key: String

        /**
         * colorFilter is a color passed to ImageView.setColorFilter only while the action is
         * disabled.
         */
        data class DrawableAction(
            override val key: String,
            @DrawableRes
            val drawableRes: Int,
            val colorFilter: Int? = null,
            val enabled: Boolean = true,
            val onClickListener: (View) -> Unit
        ) : Action() {

            override fun toString(): String =
                "DrawableRes(key=$key, drawableRes=$drawableRes, colorFilter=$colorFilter, " +
                    "isEnabled=$enabled, onClickListener=$onClickListener)"
        }

        data class TextAction(
            override val key: String,
            val label: String,
            @ColorRes
            val textColor: Int = R.color.primary,
            val enabled: Boolean = true,
            val onClickListener: (View) -> Unit
        ) : Action() {

            override fun toString(): String =
                "Text(key=$key, label=$label, textColor=$textColor, " +
                    "isEnable=$enabled, onClickListener=$onClickListener)"
        }

    }
}
