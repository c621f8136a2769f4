/*
 * Builds a collapsible debug section. The header row holds a bold title, an arrow and an optional
 * square second button to its right, and below it sits a content container that stays hidden until
 * the title row is tapped. Each tap flips an open flag held by the title row's listener and
 * changes the arrow, header tint and container visibility together. Text is shown through
 * setContent, which adds a monospace text view the first time it is called, and any other view can
 * be appended with addContentView. The second button only sits in the header while
 * secondButtonEnabled is true, and it runs the action set last.
 */
package com.dalveren.marketplacecomponents.debugzone

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.ar.R
import com.dalveren.marketplacecomponents.dpToPx

internal class DebugSectionView(context: Context) : LinearLayout(context) {

  @JvmField internal var title = ""
  @JvmField internal var content = ""
  /**
   * Default action that does nothing, so a click on the second button before an action is set has
   * no effect.
   */
  private var secondButtonAction: () -> Unit = NoOpAction
  private lateinit var titleView: TextView
  private val contentView: TextView
  private val contentContainer: ViewGroup
  private val secondButtonView: ImageView
  private val headerRow: LinearLayout

  /**
   * Adds or removes the button only when the value changes, so setting true twice never adds the
   * same view to the header twice. It starts false, so the button stays out of the header until it
   * is enabled.
   */
  var secondButtonEnabled: Boolean = false
    set(value) {
      if (field != value) {
        if (value) headerRow.addView(secondButtonView)
        else headerRow.removeView(secondButtonView)
      }
      field = value
    }

  init {

    orientation = VERTICAL

    val arrowView = ImageView(context).apply {
      setImageResource(R.drawable.ic_arrow_down)
      val icParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
      icParams.weight = 0f
      layoutParams = icParams
      setPadding(0, 0, 0, 0)
    }

    val borderColor = Color.parseColor("#DDDDDD")

    val contentBackgroundColor = Color.parseColor("#EEEEEE")

    secondButtonView = ImageView(context) 

    val titleRow = run {

      // The button is a fixed 48dp square with 12dp padding on every side, which leaves a 24dp
      // icon area. A 12dp margin separates it from the title row.
      secondButtonView.layoutParams = LayoutParams(48.dpToPx(), 48.dpToPx()).apply {
        setMargins(12.dpToPx(), 0, 0, 0)
      }
      val secondButtonPadding = 12.dpToPx()
      secondButtonView.setPadding(secondButtonPadding, secondButtonPadding, secondButtonPadding, secondButtonPadding)
      gravity = Gravity.CENTER
      secondButtonView.setBackgroundColor(borderColor)
      // Reads the current action on every click
      secondButtonView.setOnClickListener { secondButtonAction() }

      titleView = TextView(context).apply {
        text = title
        setTextColor(Color.BLACK)
        textSize = 16f
        typeface = Typeface.DEFAULT_BOLD
        // Zero width with weight 1 lets the title take all the width the arrow leaves over.
        val params = LayoutParams(0, WRAP_CONTENT)
        params.weight = 1f
        layoutParams = params
      }

      LinearLayout(context).apply {
        setBackgroundColor(borderColor)
        val params = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        weightSum = 1f
        params.weight = 1f
        layoutParams = params
        orientation = HORIZONTAL
        setPadding(12.dpToPx(), 12.dpToPx(), 8.dpToPx(), 12.dpToPx())
        gravity = Gravity.CENTER_VERTICAL
        addView(titleView)
        addView(arrowView)
      }
    }

    contentContainer = LinearLayout(context).apply {
      setBackgroundColor(contentBackgroundColor)
      setPadding(12.dpToPx(), 8.dpToPx(), 12.dpToPx(), 8.dpToPx())
      orientation = VERTICAL
      visibility = GONE
    }

    headerRow = LinearLayout(context).apply {
      orientation = HORIZONTAL
      addView(titleRow)
    }

    // Scrolls horizontally instead of wrapping, so long log lines keep their layout in the
    // monospace font.
    contentView = TextView(context).apply {
      text = content
      setTextColor(Color.BLACK)
      setBackgroundColor(contentBackgroundColor)
      movementMethod = ScrollingMovementMethod()
      setHorizontallyScrolling(true)
      textSize = 11f
      setTypeface(Typeface.MONOSPACE)
    }

    // Expands or collapses the content section
    titleRow.setOnClickListener(object : View.OnClickListener {
      // The open state lives only in this listener. It starts false to match the container
      // starting out GONE.
      private var isOpen = false

      override fun onClick(v: View) {
        // The arrow, content view and header tint are chosen from the state before the flip, and
        // the container from the state after it. On the first click the arrow turns up, the header
        // is tinted and the container becomes visible.
        arrowView.setImageResource(if (isOpen) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up)
        contentView.visibility = if (isOpen) GONE else VISIBLE
        headerRow.setBackgroundColor(if (!isOpen) contentBackgroundColor else Color.TRANSPARENT)
        isOpen = !isOpen
        contentContainer.visibility = if (isOpen) VISIBLE else GONE
      }
    })

    val headerRowParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    this.weightSum = 1f
    addView(headerRow, headerRowParams)
    val contentParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    addView(contentContainer, contentParams)
    // The text view is added here only if content is already non-empty; otherwise setContent adds
    // it later.
    if (content.isNotEmpty()) addContentView(contentView)
  }

  fun addContentView(view: View) {
    val params = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    contentContainer.addView(view, params)
  }

  fun setSecondButtonAction(action: () -> Unit) {
    secondButtonAction = action
    // Stores the action and also replaces the click listener with one that holds it, so a click
    // runs the last action set either way.
    secondButtonView.setOnClickListener(ActionClickListener(action))
  }

  fun setSecondButtonIcon(icon: Int) {
    secondButtonView.setImageResource(icon)
  }

  fun setTitle(title: String) {
    this.title = title
    this.titleView.text = title
  }

  fun setContent(content: String) {
    this.content = content
    this.contentView.text = content

    // The parent check stops repeated calls, or a call after init already added the view, from
    // adding the same view twice.
    if (contentView.parent == null) contentContainer.addView(contentView)
  }

  object NoOpAction : () -> Unit {
    override fun invoke() {}
  }

  class ActionClickListener(private val action: () -> Unit) : OnClickListener {
    override fun onClick(view: View) = action()
  }
}
