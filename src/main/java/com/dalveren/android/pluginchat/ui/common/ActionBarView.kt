/*
 * Builds a horizontal action bar that inflates its own layout and holds a home button, a title, a
 * search view and a row of trailing actions. Callers describe actions as ActionItem values.
 * addAction and replaceAction keep the actions list and the action container's children in the
 * same order, and createActionView builds each child with one of three factories. Each child is a
 * FrameLayout tagged with its action key, so later lookups by key go through findViewWithTag.
 * Setters return the bar so calls can be chained, and the leading and trailing spacers resize as
 * the home button and actions change.
 */
package com.dalveren.android.pluginchat.ui.common

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.android.pluginchat.databinding.CplActionBarLayoutBinding
import com.dalveren.android.pluginchat.dpToPx
import com.dalveren.ar.R
import com.dalveren.design.badgeview.BadgeView

class ActionBarView(context: Context) : LinearLayout(context) {

    /**
     * Describes one action; key drives the duplicate check in addAction and the lookup by tag in
     * replaceAction.
     */
    sealed class ActionItem {
        abstract val key: String?

        data class TextItem(override val key: String? = null, val label: String? = null) : ActionItem() {
            override fun toString(): String = "Text(key=$key, label=$label)"
        }

        /**
         * The private primary constructor leaves two public ways to build an icon item, one with a
         * resource id and one with a Drawable, and each leaves the other value null.
         */
        data class IconItem private constructor(
            override val key: String,
            val drawableRes: Int?,
            val drawable: Drawable?
        ) : ActionItem() {

            constructor(key: String, drawableRes: Int?) : this(key, drawableRes, null)

            constructor(key: String, drawable: Drawable?) : this(key, null, drawable)

            override fun toString(): String =
                "Icon(key=$key, drawableRes=$drawableRes, drawable=$drawable)"
        }

        data class DropDownItem(
            override val key: String,
            val drawableRes: Int,
            val dropDownItemList: List<ActionDropDown.DropDownItem>
        ) : ActionItem() {
            override fun toString(): String =
                "DropDown(key=$key, drawableRes=$drawableRes, dropDownItemList=$dropDownItemList)"
        }
    }

    interface ActionClickListener {
        fun onActionClick(key: String)
    }

    /**
     * Declares no methods; ActionDropDownListener casts it to EditItemListener, so the value
     * assigned here must implement that as well.
     */
    interface DropDownItemClickListener

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Kept in the same order as actionContainer's children; each change assigns a new list instead
     * of mutating it.
     */
    private var actions: List<ActionItem> = emptyList()
    var actionClickListener: ActionClickListener? = null
    var dropDownItemClickListener: DropDownItemClickListener? = null

    private val binding: CplActionBarLayoutBinding
    var isActionVisible: Boolean = false

    var onHomeButtonClickListener: ((view: View) -> Unit)? = null

    /**
     * The layout must be inflated into this view before bind, so that bind can find the child
     * views.
     */
    init {
        LayoutInflater.from(getContext())
            .inflate(R.layout.cpl_action_bar_layout, this)
        binding = CplActionBarLayoutBinding.bind(this)
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            AppKitTools.getDimensionPixelOffset(R.dimen.cpl_action_bar_height)
        )
        setBackgroundColor(AppKitTools.getColor(R.color.white))
        orientation = HORIZONTAL
        // The property is read at click time, so a listener set after construction still applies;
        // with none set, a click does nothing.
        binding.homeBtn.setOnClickListener { onHomeButtonClickListener?.invoke(it) }
    }

    fun setOnClickHomeButton(listener: (View) -> Unit) {
        onHomeButtonClickListener = listener
    }

    fun setTitle(title: String?): ActionBarView {
        with(binding.titleText) {
            // A null, empty or whitespace-only title hides the text view; the text is still
            // assigned.
            visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
            text = title
        }
        return this
    }

    fun setHomeButtonVisible(isVisible: Boolean): ActionBarView {
        with(binding.homeBtn) {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        with(binding.leadingSpace) {
            // When the home button is shown, the leading space is 2dp and the title's left padding
            // is 10dp; when it is hidden, both are 12dp. At density 3 that is 6px and 30px versus
            // 36px and 36px.
            val width = if (isVisible) dpToPx(2f) else dpToPx(12f)
            layoutParams.width = width.toInt()
        }
        with(binding.titleBox) {
            val leftPadding = if (isVisible) dpToPx(10f) else dpToPx(12f)
            setPadding(leftPadding.toInt(), DEFAULT_VALUE, dpToPx(10f).toInt(), DEFAULT_VALUE)
        }
        return this
    }

    fun setSearchPlaceholder(placeHolder: String) {
        binding.searchView.setPlaceHolder(placeHolder)
    }

    fun addSearchViewListener(listener: ChatSearchView.SearchListener) {
        binding.searchView.listeners.add(listener)
    }

    fun getSearchView() = binding.searchView

    fun addAction(action: ActionItem): ActionBarView {
        // Duplicates are judged by key alone, so an action whose key is already present is
        // ignored. Because two null keys compare equal, only the first TextItem without a key is
        // ever added.
        if (!actions.any { it.key == action.key }) {
            actions = actions.plus(action)
            val actionView = createActionView(action)
            binding.actionContainer.addView(actionView)
            updateTrailingSpace()
        }
        return this
    }

    fun replaceAction(fromActionKey: String, toAction: ActionItem): ActionBarView {
        // An unknown key leaves both the list and the views unchanged.
        val index = actions.indexOfFirst { it.key == fromActionKey }
        if (index >= 0) {
            actions = actions.toMutableList().apply {
                set(index, toAction)
            }.toList()
            // The container FrameLayout carries the action key as its tag, set in
            // createActionView. The list is updated even when no view has that tag. The new view
            // goes in at the old child index, so the on-screen order stays the same.
            val view = binding.actionContainer.findViewWithTag<View>(fromActionKey)
            view?.let { v ->
                val viewIndex = binding.actionContainer.indexOfChild(v)
                if (viewIndex >= 0) {
                    binding.actionContainer.removeView(v)
                    binding.actionContainer.addView(createActionView(toAction), viewIndex)
                    updateTrailingSpace()
                }
            }
        }
        return this
    }

    /**
     * Uses the system display density, not this view's context resources; at density 2.5, 12dp
     * gives 30px.
     */
    fun dpToPx(dp: Float): Float {
        return (dp * Resources.getSystem().displayMetrics.density)
    }

    /**
     * Leaves 2dp at the right edge when the container has at least one action view and 12dp when
     * it is empty, which mirrors the leading space.
     */
    fun updateTrailingSpace() {
        binding.trailingSpace.layoutParams.width =
            if (binding.actionContainer.childCount > 0) dpToPx(2f).toInt() else dpToPx(12f).toInt()
    }

    /**
     * Wraps the factory-built view in a FrameLayout tagged with the action key, so that
     * replaceAction can find it, and overlays a BadgeView in the top end corner.
     */
    fun createActionView(item: ActionItem): View {
        val actionView = when (item) {
            is ActionItem.IconItem -> IconItemFactory(this@ActionBarView).create(item)
            is ActionItem.TextItem -> TextItemFactory(this@ActionBarView).create(item)
            is ActionItem.DropDownItem -> DropDownItemFactory(this@ActionBarView).create(item)
        }
        // Fixed tags let the fill step below find the inner views without keeping references to
        // them.
        actionView.tag = "ACTION_VIEW_TAG"
        val container = FrameLayout(context).apply {
            tag = item.key
            setBackgroundResource(R.drawable.cpl_action_bar_button_background)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val badgeView = BadgeView(context).apply {
                initialize()
                tag = "BADGE_VIEW_TAG"
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.TOP or Gravity.END
                    topMargin = dpToPx(10f).toInt()
                    rightMargin = dpToPx(4f).toInt()
                }
            }
            addView(actionView)
            addView(badgeView)
        }
        // Fill the action view with the item's content
        container.findViewWithTag<View>("ACTION_VIEW_TAG")?.let { view ->
            when (item) {
                is ActionItem.IconItem -> {
                    val button = view as ImageButton
                    // A Drawable takes precedence over a resource id; if both are null, no image
                    // is set.
                    if (item.drawable != null) {
                        button.setImageDrawable(item.drawable)
                    } else {
                        item.drawableRes?.let { button.setImageResource(it) }
                    }
                }
                is ActionItem.TextItem -> {
                    (view as TextView).text = item.label
                }
                is ActionItem.DropDownItem -> Unit
            }
        }
        // Every new action starts with its badge set to 0.
        container.findViewWithTag<BadgeView>("BADGE_VIEW_TAG")?.setNumber(0)
        return container
    }

    /**
     * These factories are nested rather than inner, so they reach the bar only through actionBar.
     * Their dp values come from the imported dpToPx extension, not the bar's own method.
     */
    class TextItemFactory(val actionBar: ActionBarView) {
        fun create(item: ActionItem.TextItem): TextView {
            return TextView(actionBar.context).apply {
                setPadding(
                    10f.dpToPx().toInt(),
                    DEFAULT_VALUE,
                    10f.dpToPx().toInt(),
                    DEFAULT_VALUE
                )
                setTextColor(ContextCompat.getColor(context, R.color.primary))
                gravity = Gravity.CENTER_VERTICAL
                textSize = 16f
                setOnClickListener(TextItemClickListener(this@TextItemFactory, item))
                // Text actions are 56dp high and as wide as the label plus 10dp of padding on each
                // side.
                layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        56f.dpToPx().toInt()
                    )
            }
        }
    }

    class IconItemFactory(val actionBar: ActionBarView) {
        fun create(item: ActionItem.IconItem): ImageButton {
            return ImageButton(actionBar.context).apply {
                setBackgroundResource(R.drawable.cpl_action_bar_button_background)
                setOnClickListener(IconItemClickListener(this@IconItemFactory, item))
                // Icon buttons have a fixed size of 44dp by 56dp.
                layoutParams =
                    ViewGroup.LayoutParams(
                        44f.dpToPx().toInt(),
                        56f.dpToPx().toInt()
                    )
            }
        }
    }

    class DropDownItemFactory(val actionBar: ActionBarView) {
        fun create(item: ActionItem.DropDownItem): ImageButton {
            // One ActionDropDown is created per button and handed to its click listener. Menu
            // selections go to ActionDropDownListener, which is given this factory so it can reach
            // the bar.
            val dropDown = ActionDropDown(actionBar.context, item.dropDownItemList)
            dropDown.itemClickListener = ActionDropDownListener(this, item)
            return ImageButton(actionBar.context).apply {
                setBackgroundResource(R.drawable.cpl_action_bar_button_background)
                setImageResource(item.drawableRes)
                setOnClickListener(
                    DropDownClickListener(
                        this@DropDownItemFactory,
                        item,
                        dropDown
                    )
                )
                layoutParams = ViewGroup.LayoutParams(
                    44f.dpToPx().toInt(),
                    56f.dpToPx().toInt()
                )
            }
        }
    }
}
