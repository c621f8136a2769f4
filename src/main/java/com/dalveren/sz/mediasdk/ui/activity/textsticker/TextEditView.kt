/*
 * Runs the full-screen text editor for a text sticker on the video edit page. show() loads a
 * TextEditInfo into the colour, highlight and font pickers and the edit field, animates the field
 * from the sticker's on-canvas pose to an upright edit pose, opens a TextEditPopup and the soft
 * keyboard, and reports impressions. Picker callbacks reach the companion apply* functions, which
 * update currentColor, fontColor, backgroundColor and fontId. exit() reports font impressions,
 * hides the keyboard, and then either hides at once through saveAndHide(false) or animates the
 * field back to the sticker pose, leaving the rest to TextEditVisibilityAnimatorListener. setJobId
 * must come before show, and show before exit or saveAndHide.
 */
package com.dalveren.sz.mediasdk.ui.activity.textsticker

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.thread.AppThreads
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.callbackframework.CallbackKeyed
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils
import com.dalveren.sz.mediasdk.databinding.RecyclerBinding
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams
import com.dalveren.sz.mediasdk.ui.view.colorpicker.ColorPalette
import com.dalveren.sz.mediasdk.ui.view.colorpicker.ColorPickerView
import com.dalveren.sz.mediasdk.ui.view.colorpicker.HighLightCheckBoxView
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontModel
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontListener
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerContainerView
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerDecorations
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper
import com.dalveren.sz.mediasdk.ui.view.fontpicker.ScrollLister
import com.dalveren.sz.mediasdk.util.track.EventTracker
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter
import com.dalveren.sz.mediasdk.util.track.TextStyleImpressionTask
import com.dalveren.sz.mediasdk.util.track.TrackHelper
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils
import com.dalveren.sz.mediasdk.widget.PageIndicatorView
import com.dalveren.sz.mediasdk.widget.highlight.HighlightEditTextView
import com.dalveren.sz.mediasdk.widget.highlight.TextStickerLengthFilter
import com.dalveren.sz.szwidget.roboto.RobotoTextView

class TextEditView(context: Context, attrs: AttributeSet?) :
        RelativeLayout(context, attrs, 0) {
    /**
     * Read by show, saveAndHide and exit for tracking, so setJobId must run before any of them or
     * the lateinit access throws.
     */
    private lateinit var jobId: String
    /**
     * Holds the running enter or exit animation so that release can cancel it and drop its update
     * listeners.
     */
    var animator: ValueAnimator? = null
    @JvmField
    var editText: HighlightEditTextView? = null
    lateinit var doneView: RobotoTextView
    lateinit var editContainer: RelativeLayout
    lateinit var pickerContainer: LinearLayout
    lateinit var editWindow: RelativeLayout
    lateinit var colorPicker: ColorPickerView
    lateinit var pagerIndicator: PageIndicatorView
    lateinit var highlightCheckBox: HighLightCheckBoxView
    /**
     * Guards addFontPicker so the font row is built only once; release resets it to false.
     */
    var fontPickerAdded = false
    var fontPicker: FontPickerContainerView? = null
    /**
     * Assigned only in show (a blank TextEditInfo when null is passed), so saveAndHide and exit
     * must not run before the first show.
     */
    lateinit var editInfo: TextEditInfo
    @JvmField
    var callback: TextEditCallback? = null
    /**
     * Text colour last applied by setTextColor or setTextHighLight; saveAndHide copies it into
     * fontColorId.
     */
    var fontColor = 0
    /**
     * Font last applied through setTextFont; copied into the saved info's fontId.
     */
    var fontId = 0
    /**
     * Background last applied: transparent in plain mode, the swatch colour in highlight mode;
     * saved as backgroundColorId.
     */
    private var backgroundColor = 0
    /**
     * Colour chosen in the picker; in highlight mode it is the background, otherwise the text
     * colour.
     */
    var currentColor = 0
    /**
     * Colour captured at show time, compared with currentColor to fill the is_color_changed
     * tracking flag.
     */
    var originalColor = 0
    /**
     * Last TextEditInfo built by saveAndHide; it is passed to the callback and keeps its old value
     * when saveAndHide skips rebuilding it.
     */
    var savedInfo: TextEditInfo? = null
    var tracker: EventTracker? = null
    var editPopup: TextEditPopup? = null
    /**
     * One-based position of the sticker, reported as index_number and to reportFlagString.
     */
    var index = 0
    var mediaParams: EditMediaParams? = null

    /**
     * Showing focuses the field and asks for the keyboard 100 ms later on the app session handler;
     * hiding asks at once using the field's window token. Both paths then request focus for
     * editContainer, which runs before the delayed showSoftInput.
     */
    private fun setKeyBoardVisibleState(visible: Boolean) {
        MediaUtils.logInfo(TAG, "setKeyBoardVisibleState = $visible")
        if (visible) {
            editText!!.setFocusable(true)
            editText!!.setFocusableInTouchMode(true)
            editText!!.requestFocus()
            AppThreads.getInstance().appSession.postDelayed(
                    {
                        val activity = context as Activity?
                        if (activity != null) {
                            val inputMethodManager =
                                    activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
                            inputMethodManager?.showSoftInput(editText, 0)
                        }
                    },
                    100
            )
        } else {
            val activity = context as Activity?
            if (activity != null) {
                val inputMethodManager =
                        activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputMethodManager?.hideSoftInputFromWindow(
                        editText!!.windowToken,
                        0
                )
            }
        }
        editContainer.requestFocus()
    }

    /**
     * Plain text mode: the chosen colour becomes the text colour and the highlight background
     * becomes transparent.
     */
    private fun setTextColor(color: Int) {
        fontColor = color
        backgroundColor = AppKitTools.getColor(R.color.transparent)
        editText!!.setHighlightColors(fontColor, backgroundColor)
    }

    private fun setTextFont(font: Int) {
        fontId = font
        val editText = editText
        FontPickerHelper.applyFont(editText!!, font)
        editText.setCursorVisible(true)
    }

    /**
     * Highlight mode: the chosen colour becomes the background and the text colour is chosen for
     * contrast. White and the three light swatches get black text, and any other colour gets white
     * text. Example: color = white gives black text on white; a zero color gives a black
     * background with white text.
     */
    private fun setTextHighLight(color: Int) {
        fontColor = when (color) {
            AppKitTools.getColor(R.color.white) -> AppKitTools.getColor(R.color.black)
            AppKitTools.getColor(R.color.media_sdk_F8D5D5),
            AppKitTools.getColor(R.color.media_sdk_F9DCB8),
            AppKitTools.getColor(R.color.media_sdk_EFEFEF) -> AppKitTools.getColor(R.color.black)
            else -> AppKitTools.getColor(R.color.white)
        }
        backgroundColor = if (color == 0) AppKitTools.getColor(R.color.black) else color
        editText!!.setHighlightColors(fontColor, backgroundColor)
    }

    /**
     * Tears down the field: cancels the animation, clears and drops the field's listeners, removes
     * it from editWindow and nulls it. Calling show, exit or saveAndHide afterwards hits a null
     * editText.
     */
    fun release() {
        fontPickerAdded = false
        MediaUtils.logInfo(TAG, "release")
        val valueAnimator = animator
        valueAnimator?.cancel()
        valueAnimator?.removeAllUpdateListeners()
        animator = null
        val editText = editText
        if (editText != null) {
            val listeners = editText.listeners
            listeners?.clear()
            editText.listeners = null
            editText.clearFocus()
            val editWindow = editWindow
            if (editWindow != null) {
                editWindow.removeView(editText)
            }
        }
        this.editText = null
    }

    fun setEditMediaParams(editMediaParams: EditMediaParams?) {
        mediaParams = editMediaParams
    }

    fun setTextEditViewCallback(textEditCallback: TextEditCallback?) {
        callback = textEditCallback
    }

    fun setJobId(jobId: String) {
        this.jobId = jobId
    }

    /**
     * Opens the editor for the sticker at position, or for a new sticker when textEditInfo is
     * null.
     */
    fun show(textEditInfo: TextEditInfo?, position: Int) {
        // The fonts may not have been ready during init, so building the font row is tried again
        // on every show.
        addFontPicker()
        MediaUtils.logInfo(TAG, "show")
        visibility = 0
        // Turns the zero-based position into the one-based index used in tracking, e.g. position 0
        // reports index 1.
        index = position + 1
        // The field is cleared here, and the old text is restored only in the posted block below,
        // once layout sizes are known.
        editText!!.setText("")
        editInfo =
                textEditInfo
                        ?: TextEditInfo()
        // Highlight stickers start from their background colour. Plain stickers start from their
        // font colour, or from the first palette entry when that colour is 0. If the result is
        // still 0, it falls back to white for highlight and black for plain.
        currentColor =
                if (editInfo.isHighLight) editInfo.backgroundColorId else if (editInfo.fontColorId == 0) AppKitTools.getColor(
                        ColorPalette.colorIds[0]
                ) else editInfo.fontColorId
        if (currentColor == 0) {
            currentColor =
                    AppKitTools.getColor(if (editInfo.isHighLight) R.color.white else R.color.black)
        }
        originalColor = currentColor
        highlightCheckBox.setHighLightCheckState(editInfo.isHighLight)
        colorPicker.setColorItemSelect(currentColor)
        // A negative fontId, or a font list that is not ready yet, leaves the font picker's
        // selection untouched.
        if (editInfo.fontId >= 0 && FontPickerHelper.isReady()) {
            fontPicker?.setFontItemSelect(editInfo.fontId)
        }
        if (editInfo.isHighLight) {
            setTextHighLight(currentColor)
        } else {
            setTextColor(currentColor)
        }
        // The field was just cleared, so this puts the cursor at 0.
        editText!!.setSelection(
                editText!!.text?.toString()?.length
                        ?: 0
        )
        // Only existing text is animated in, and only after layout so that the widths and heights
        // read below are real.
        if (!TextUtils.isEmpty(editInfo.text)) {
            editWindow.post {
                val width = editWindow.width
                val height = editWindow.height
                val pickerHeight = pickerContainer.height
                val doneHeight = doneView.height
                // Vertical centre of the window above the done button, e.g. height 2000 and a 100
                // px done button give 950.
                val centerY = (height - doneView.height) / 2.0f
                val pivotXPos =
                        editInfo.pivotXPos
                val pivotYPos =
                        editInfo.pivotYPos
                // The sticker's canvas point is the container size times the pivot fraction,
                // shifted by half the sticker UI size. Example: width 1000, pivotX 0.3 and
                // halfUiWidth 50 give targetX 350, so with a 1080 px window the start translationX
                // is 350 - 540 = -190.
                val anchorY =
                        editInfo.containerHeight * pivotYPos
                val anchorX =
                        editInfo.containerWidth * pivotXPos
                val targetY =
                        anchorY + editInfo.halfUiHeight
                val targetX = anchorX + editInfo.halfUiWidth
                // Space left between the keyboard margin and the picker row. It uses the shared
                // bottomMargin, which is -1 until some other code sets it.
                val visibleHeight =
                        height.toFloat() - bottomMargin - pickerHeight.toFloat()
                // How far the field ends above the centre. Example: height 2000, bottomMargin 800,
                // pickerHeight 300 and doneHeight 100 give visibleHeight 900 and endTranslationY
                // (2000 - 800) / 2 - 100 = 500, so the field settles 500 px up.
                val endTranslationY = (height.toFloat() - (visibleHeight - doneHeight)) / 2.0f - doneHeight
                // The field first takes the sticker's size, scale and rotation so that animateBack
                // starts from the sticker's on-canvas look.
                editText!!.setIntTextSize(editInfo.textSize)
                editText!!.scaleY = editInfo.scale
                editText!!.scaleX = editInfo.scale
                editText!!.rotation = editInfo.angle.toFloat()
                editText!!.setText(editInfo.text)
                editText!!.setSelection(editText!!.text.toString().length)
                animateBack(targetX - width / 2.0f, targetY - centerY, endTranslationY)
                MediaUtils.logInfo(TAG,
                        "EndTranslationY: $endTranslationY"
                )
            }
        }
        // A new popup is created on each show and shown on a later frame through the decor view.
        // It is kept in editPopup so that saveAndHide(false) can dismiss it and clear its
        // references.
        val textEditPopup = TextEditPopup(context as Activity)
        if (!textEditPopup.isShowing) {
            textEditPopup.activity!!.window.decorView.post(PopupShowRunnable(textEditPopup, this))
        }
        textEditPopup.panelListener =
                TextEditPanelListener(this)
        editPopup = textEditPopup
        setKeyBoardVisibleState(true)
        // The tracker is fetched lazily from TrackHelper the first time the editor opens.
        if (tracker == null) {
            tracker = TrackHelper.tracker
        }
        tracker!!.reportFlagString(jobId, "video", true, index)

        // tracking impression
        MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionPanelImpression(
                TrackPageUtils.parseIntSafe(SSZMediaManager.getInstance().getBusinessId(jobId)),
                "video_edit_page",
                TrackPageUtils.getPrePageTag(jobId, mediaParams?.routeSubPageName
                        ?: ""),
                jobId,
                "text"
        )
    }

    /**
     * Animates over 350 ms from the sticker pose to the edit pose: rotation to 0, scale to 1,
     * translationX to 0 and translationY to -endOffsetY. An angle above 180 is taken as negative,
     * e.g. 270 becomes -90, so the field turns back the short way.
     */
    fun animateBack(startTranslationX: Float, startTranslationY: Float, endOffsetY: Float) {
        val angle = editInfo.angle
        val values = arrayOf(
                PropertyValuesHolder.ofFloat(
                        "rotation",
                        (if (angle > 180) angle - 360 else angle).toFloat(),
                        0.0f
                ),
                PropertyValuesHolder.ofFloat(
                        "ScaleX",
                        editInfo.scale,
                        1.0f
                ),
                PropertyValuesHolder.ofFloat(
                        "ScaleY",
                        editInfo.scale,
                        1.0f
                ),
                PropertyValuesHolder.ofFloat(
                        "translationX",
                        startTranslationX,
                        0.0f
                ),
                PropertyValuesHolder.ofFloat("translationY", startTranslationY, -endOffsetY)
        )
        val ofPropertyValuesHolder =
                ObjectAnimator.ofPropertyValuesHolder(
                        editText, *values
                )
        animator = ofPropertyValuesHolder
        ofPropertyValuesHolder.duration = 350
        ofPropertyValuesHolder.interpolator = AccelerateDecelerateInterpolator()
        // EmptyTextAnimatorListener gets this view so that it can react when the animation ends.
        ofPropertyValuesHolder.addListener(
                EmptyTextAnimatorListener(
                        this
                )
        )
        ofPropertyValuesHolder.start()
    }

    /**
     * Builds the layout and puts the generated picker views into pickerContainer. Each insert goes
     * to index 0, so the last one added sits first: the font row (when ready), then the colour
     * picker, then the page indicator, then the children from the layout.
     */
    init {
        val inflate =
                LayoutInflater.from(
                        getContext()
                )
                        .inflate(R.layout.media_sdk_fragment_text_edit, this, true)
        val container = inflate.findViewById<RelativeLayout>(R.id.rl_container)
        editText =
                inflate.findViewById(R.id.et_add_text)
        pickerContainer =
                inflate.findViewById(R.id.rl_picker_container)
        this.editWindow =
                inflate.findViewById(R.id.rl_edit_window_view)
        editContainer =
                inflate.findViewById(R.id.rl_edit_container)
        doneView = inflate.findViewById(R.id.tv_add_done)
        // Caps input with a TextStickerLengthFilter of 250, the only filter on the field.
        val textStickerLengthFilter = TextStickerLengthFilter(250)
        editText!!.setFilters(arrayOf<InputFilter>(textStickerLengthFilter))
        editText!!.scrollEnabled = false
        editText!!.setScrollContainer(false)
        pagerIndicator =
                PageIndicatorView(
                        getContext()
                )
        highlightCheckBox =
                HighLightCheckBoxView(
                        getContext()
                )
        colorPicker =
                ColorPickerView(
                        getContext()
                )
        // The indicator is handed to the colour picker, which pages through its swatches.
        colorPicker.setPagerIndicator(pagerIndicator)
        val linearLayout = colorPicker
        val checkBoxView = highlightCheckBox
        val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = 17
        checkBoxView.setLayoutParams(layoutParams)
        // Until the font row exists, the highlight checkbox sits at the front of the colour
        // picker; addFontPicker moves it.
        linearLayout.addView(checkBoxView, 0)
        val layoutParams2 = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams2.gravity = 81
        pickerContainer.addView(pagerIndicator, 0, layoutParams2)
        pickerContainer.addView(colorPicker, 0)
        addFontPicker()
        // Each listener wrapper gets this view and acts on it: done, taps on the edit window,
        // layout changes, colour choice and highlight toggling.
        doneView.setOnClickListener(
                TextEditBaseClickListener(
                        this
                )
        )
        editWindow.setOnClickListener(
                TextEditClickListener(
                        this
                )
        )
        editWindow.addOnLayoutChangeListener(
                TextEditLayoutChangeListener(
                        this
                )
        )
        colorPicker.setColorPickerCallback(
                TextStickerTarget(
                        this
                )
        )
        highlightCheckBox.setHightLightCheckCallback(
                TextStickerListener(
                        this
                )
        )
    }

    /**
     * Builds the font row once the font list is ready; until then it only makes sure fontPicker is
     * not null and returns, and show calls it again later. It moves the highlight checkbox from
     * the colour picker to the front of the font row and pads the colour picker 11 dp on the left
     * to fill the gap. It then inserts the row at the top of pickerContainer.
     */
    fun addFontPicker() {
        if (fontPickerAdded) return
        if (fontPicker == null) {
            fontPicker = FontPickerContainerView(
                    context
            )
        }
        if (FontPickerHelper.isReady()) {
            (highlightCheckBox.parent as ViewGroup?)?.removeView(highlightCheckBox)
            colorPicker.setPadding(MediaUtils.dpToPx(colorPicker.getContext(), 11), 0, 0, 0)
            val element =
                    FontPickerContainerView(
                            context
                    )
            fontPicker = element
            // The adapter gets its own list of the current font map values, so fonts added to the
            // map later do not show up here.
            val fonts =
                    ArrayList<FontModel>(FontPickerHelper.fonts.values)
            val inflate = LayoutInflater.from(element.context)
                    .inflate(
                            R.layout.media_sdk_view_font_picker,
                            element,
                            false
                    )
            element.addView(inflate)
            // A layout without the recycler throws a NullPointerException that names the missing
            // resource.
            val recyclerView =
                    inflate.findViewById<RecyclerView>(R.id.rv_font_picker)
                            ?: throw NullPointerException(
                                    "Missing required view with ID: ${inflate.getResources()
                                            .getResourceName(R.id.rv_font_picker)}"
                            )
            val binding =
                    RecyclerBinding(
                            inflate as ConstraintLayout,
                            recyclerView
                    )
            element.binding = binding
            element.recyclerView = binding.recyclerView
            // 12 dp of spacing between font items.
            val spacing = MediaUtils.dpToPx(element.context, 12)
            element.recyclerView.addItemDecoration(FontPickerDecorations.ItemSpacingDecoration(spacing))
            element.adapter = FontPickerContainerView.FontPickerAdapter(element.context, fonts, element.recyclerView)
            val linearLayoutManager =
                    LinearLayoutManager(
                            element.context
                    )
            linearLayoutManager.setOrientation(0)
            element.recyclerView.setLayoutManager(linearLayoutManager)
            element.recyclerView.setAdapter(element.adapter)
            // Taps go through FontListener and scrolling through ScrollLister, both tied to this
            // font row.
            element.adapter.listener = FontListener(element)
            element.recyclerView.addOnScrollListener(
                    ScrollLister(
                            element
                    )
            )
            val checkBoxView = highlightCheckBox
            val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = 112
            element.addView(checkBoxView, 0, layoutParams)
            val layoutParams2 = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams2.gravity = 81
            pickerContainer.addView(element, 0, layoutParams2)
            // Set only after the row is inserted, so a call made while fonts are not ready can
            // still build it later.
            fontPickerAdded = true
            MediaUtils.logInfo(TAG, "Add font picker")
            fontPicker!!.setFontPickerCallback(object : FontPickerContainerView.FontPickerCallback {
                // Selections marked initial are ignored, so setting the starting selection does
                // not re-apply a font to the field.
                override fun onFontSelected(fontId: Int, isInitial: Boolean) {
                    if (!isInitial) {
                        applyFont(this@TextEditView, fontId)
                    }
                }
            })
        }
    }

    /**
     * Packs the editor state into a TextEditInfo and reports it. save = true calls onEdited and
     * leaves the editor open; save = false records a save tracking event, calls onDone, dismisses
     * and unhooks the popup, and hides the view. With no callback set, savedInfo, the popup and
     * the visibility stay as they were.
     */
    fun saveAndHide(save: Boolean) {
        // These values are captured before any branch, so the saved info and the flags describe
        // the state at entry.
        val isEmpty = TextUtils.isEmpty(editInfo.text)
        val newText = editText!!.text.toString()
        val isHighLight = highlightCheckBox.isChecked()
        val intTextSize = editText!!.intTextSize
        if (!save) {
            // user is done, track the save event
            TextUtils.isEmpty(editInfo.text)
            val text = editText!!.text.toString()
            val highLight = highlightCheckBox.isChecked()
            editText!!.intTextSize
            // The tracked colour is currentColor, the picker choice, not fontColor, which differs
            // in highlight mode.
            val textColor = MediaUtils.toHexColor(currentColor)
            val isEdited = text != editInfo.text
            val isColorChanged = originalColor != currentColor
            val textProperties = JsonObject()
            textProperties.addProperty("is_highlighted", highLight)
            textProperties.addProperty("text_color", textColor)
            textProperties.addProperty("is_color_changed", isColorChanged)
            textProperties.addProperty("is_edited", isEdited)
            val trackHandler = TrackHelper.tracker
            val params = JsonObject()
            trackHandler.putBusinessIdAndJobId(params, jobId)
            params.addProperty("index_number", index)
            params.add("text_properties", textProperties)
            params.addProperty("media_type", "video")
            params.addProperty("text_content", text)
            val entity = SSZMediaTrackEventEntity()
            entity.setPage_type("media_edit_text")
            entity.setOperation("action_media_text_save")
            TrackHelper.send(params, entity)
        }
        val textEditCallback = callback
        if (textEditCallback != null) {
            // A fresh copy is built when the sticker started empty, when saving, or when the field
            // is now empty. Example: changing "Hi" to "Hello" with save = false rebuilds nothing,
            // so onDone gets whatever savedInfo held before.
            if (isEmpty || save || TextUtils.isEmpty(newText)) {
                val textEditInfo = TextEditInfo(editInfo)
                textEditInfo.text = newText
                textEditInfo.isHighLight = isHighLight
                textEditInfo.fontColorId = fontColor
                textEditInfo.fontId = fontId
                textEditInfo.backgroundColorId = backgroundColor
                textEditInfo.textSize = intTextSize
                // Measured size of the field at the moment of saving, taken from the current
                // layout pass.
                textEditInfo.width = editText!!.measuredWidth
                textEditInfo.height = editText!!.measuredHeight
                savedInfo = textEditInfo
            }
            if (save) {
                // The last flag is true when the text differs from the text the editor opened
                // with.
                textEditCallback.onEdited(
                        savedInfo,
                        true,
                        isEmpty,
                        editInfo.text != newText
                )
            } else {
                textEditCallback.onDone(savedInfo, true, isEmpty)
                if (editPopup != null) {
                    // The popup is dismissed, and its keyboard listener, activity and panel
                    // listener are cleared before the reference is dropped.
                    editPopup!!.dismiss()
                    editPopup!!.keyboardView.setKeyboardListener(null)
                    editPopup!!.activity = null
                    editPopup!!.panelListener = null
                }
                editPopup = null
                visibility = GONE
            }
        }
    }

    /**
     * Closes the editor: reports font impressions, hides the keyboard, then either hides at once
     * or animates the field back onto the sticker.
     */
    fun exit() {
        // Report font impressions
        if (fontPickerAdded && FontPickerHelper.isReady()) {
            val picker = fontPicker!!
            MediaUtils.logInfo(picker.TAG, "Report text font impression")
            val layoutManager = picker.recyclerView.layoutManager
            // Records the fonts visible in the font list's current layout before they are read.
            picker.recordImpressions(layoutManager as? LinearLayoutManager)
            if (picker.fontsImpressed.size > 0) {
                for (font in picker.fontsImpressed) {
                    var fontName = font
                    // An empty font name is reported as "Classic".
                    if (TextUtils.isEmpty(fontName)) {
                        fontName = "Classic"
                    }
                    val reporter = MediaTrackReporter.SingletonHolder.INSTANCE
                    val businessId = TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(jobId))
                    val prePage = TrackPageUtils.getPrePageTag(jobId, "")
                    val impressionTask = TextStyleImpressionTask(reporter, businessId, "video_edit_page", prePage, jobId, fontName)
                    SSZTrackTypeUtils.isSupportV1(reporter.trackType)
                    // The impression task runs only when the reporter's track type supports V2.
                    if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                        impressionTask.invoke()
                    }
                    MediaUtils.logInfo(picker.TAG, "Font Style: $fontName")
                }
            }
            // Cleared so the next editing session starts with no recorded impressions.
            picker.fontsImpressed.clear()
            // only the default font stays selected
            for ((key, value) in FontPickerHelper.fonts) {
                value.selected = key == 0
            }
        }
        MediaUtils.logInfo(TAG, "exit")
        var pivotXPos = editInfo.pivotXPos
        var pivotYPos = editInfo.pivotYPos
        // A sticker that started empty has no canvas position, so its pivots fall back to the
        // centre.
        if (TextUtils.isEmpty(editInfo.text)) {
            pivotXPos = 0.5f
            pivotYPos = 0.5f
        }
        // Same target maths as in show, but centred on the whole window. Example: containerWidth
        // 1000, pivotX 0.3, halfUiWidth 50 and a 1080 px window give translationX 350 - 540 =
        // -190.
        val anchorY = editInfo.containerHeight * pivotYPos
        val anchorX = editInfo.containerWidth * pivotXPos
        val centerX = editWindow.width / 2.0f
        val centerY = editWindow.height / 2.0f
        val targetX = anchorX + editInfo.halfUiWidth
        val targetY = anchorY + editInfo.halfUiHeight
        var translationY = 0.0f
        var translationX = 0.0f
        if (!TextUtils.isEmpty(editInfo.text)) {
            translationY = targetY - centerY
            translationX = targetX - centerX
        }
        setKeyBoardVisibleState(false)
        // If the field is now empty or the sticker started empty, nothing is animated: the view
        // saves through saveAndHide(false) and hides at once.
        if (TextUtils.isEmpty(
                        editText!!.text.toString()
                ) || TextUtils.isEmpty(editInfo.text)
        ) {
            saveAndHide(false)
            return
        }
        // Runs the reverse of animateBack over 350 ms, from rotation 0 and scale 1 to the
        // sticker's pose. translationY starts from the field's current offset, not from 0.
        editText!!.clearAnimation()
        val angle = editInfo.angle
        val values = arrayOf(
                PropertyValuesHolder.ofFloat(
                        "rotation",
                        0.0f,
                        (if (angle > 180) angle - 360 else angle).toFloat()
                ),
                PropertyValuesHolder.ofFloat(
                        "ScaleX",
                        1.0f,
                        editInfo.scale
                ),
                PropertyValuesHolder.ofFloat(
                        "ScaleY",
                        1.0f,
                        editInfo.scale
                ),
                PropertyValuesHolder.ofFloat("translationX", 0.0f, translationX),
                PropertyValuesHolder.ofFloat(
                        "translationY",
                        editText!!.translationY, translationY
                )
        )
        val ofPropertyValuesHolder =
                ObjectAnimator.ofPropertyValuesHolder(
                        editText, *values
                )
        animator = ofPropertyValuesHolder
        val valueAnimator = ofPropertyValuesHolder
        valueAnimator.duration = 350
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        // TextEditVisibilityAnimatorListener gets this view to finish the exit when the animation
        // ends.
        valueAnimator.addListener(
                TextEditVisibilityAnimatorListener(
                        this
                )
        )
        valueAnimator.start()
    }

    /**
     * For events whose action code is 2, the parent is asked not to intercept the rest of the
     * gesture; every event is still dispatched as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == 2) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * saveAndHide(true) calls onEdited, saveAndHide(false) calls onDone, and applyHighLight calls
     * onHighLightChanged.
     */
    interface TextEditCallback :
            CallbackKeyed {
        fun onEdited(
                info: TextEditInfo?,
                isSuccess: Boolean,
                isEmpty: Boolean,
                edited: Boolean
        )

        fun onDone(info: TextEditInfo?, isSuccess: Boolean, isEmpty: Boolean)
        fun onHighLightChanged()
        fun onFocusChanged(isSuccess: Boolean)
    }

    companion object {
        private const val TAG = "TextEditView"

        @JvmField
        var bottomMargin = -1f

        @JvmStatic
        fun applyColor(textEditView: TextEditView, color: Int) {
            var color = color
            MediaUtils.logInfo(TAG, "handleColorChange colorResId = $color")
            if (color == 0) {
                color = AppKitTools.getColor(R.color.white)
            }
            textEditView.currentColor = color
            if (textEditView.highlightCheckBox.isChecked()) {
                textEditView.setTextHighLight(color)
            } else {
                textEditView.setTextColor(color)
            }
        }

        @JvmStatic
        fun applyHighLight(textEditView: TextEditView, highLight: Boolean) {
            MediaUtils.logInfo(TAG, "handleHighLight highLight = $highLight")
            if (highLight) {
                textEditView.setTextHighLight(textEditView.currentColor)
            } else {
                textEditView.setTextColor(textEditView.currentColor)
            }
            textEditView.callback?.onHighLightChanged()
        }

        @JvmStatic
        fun applyFont(textEditView: TextEditView, fontId: Int) {
            textEditView.setTextFont(fontId)
        }
    }
}
