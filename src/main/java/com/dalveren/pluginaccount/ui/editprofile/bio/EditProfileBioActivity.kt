/*
 * Lets the user edit a length-capped text and hands the outcome back through the navigator as a
 * pushed JSON pop payload. inject builds the Dagger component, navigator, presenter and tracking,
 * and initPage then uses the presenter, so inject has to run first. initPage copies the
 * EditBioParam into fields, lays out the input for the chosen mode and installs
 * MaxLengthInputFilter. That filter cuts inserts at maxLength and throttles the limit snackbar.
 * Save pushes MESSAGE_CHANGED with the trimmed text, and Back pushes USER_CANCELLED, first asking
 * through a discard dialog when the text differs from the original.
 */
package com.dalveren.pluginaccount.ui.editprofile.bio

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.design.actionbar.ActionBarView
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.materialdialogs.NavigationUtil
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.interfaces.ResultListener2
import com.dalveren.plugins.accountfacade.data.param.EditBioParam
import com.dalveren.plugins.accountfacade.data.popdata.EditBioPopData
import com.dalveren.pluginaccount.databinding.PaEditBioLayoutBinding
import com.dalveren.pluginaccount.di.AccountFacadeComponent
import com.dalveren.pluginaccount.di.ActivityModule
import com.dalveren.pluginaccount.ui.base.BaseActivity2
import com.dalveren.pluginaccount.ui.editprofile.DaggerEditProfileComponent
import com.dalveren.pluginaccount.ui.editprofile.EditProfileComponent
import com.dalveren.pluginaccount.ui.editprofile.tracking.EditProfileTracking
import com.dalveren.pluginaccount.util.ShowKeyboardRunnable

class EditProfileBioActivity : BaseActivity2(), ResultListener2<EditBioParam> {

  /**
   * Inflated on first access, which is the setContentView call in initPage.
   */
  private val binding: PaEditBioLayoutBinding by lazy {
    PaEditBioLayoutBinding.inflate(layoutInflater)
  }

  /**
   * Parsed from the intent again on every read; initPage reads it only once.
   */
  private val param: EditBioParam
    get() = NavigationUtil.paramFromIntent(intent, EditBioParam::class.java)

  private var titleRes = R.string.pluginaccount_edit_profile

  private var trackSession = false
  private var tracking = false

  /**
   * Compared with the current text on Back to decide whether to ask before discarding.
   */
  private var originalText = ""
  /**
   * Stays 500 until the param overrides it; it feeds both the input filter and the limit messages.
   */
  private var maxLimit = 500
  /**
   * Used only when maxLimitPluralRes is 0.
   */
  private var errorRes = 0
  private var hintPluralRes = 0

  private var maxLimitPluralRes = 0
  private var inputMode = MODE_FULL

  private lateinit var trackingSession: EditProfileTracking

  /**
   * Lazy, so it must first be read after initPageWithParam has set hintPluralRes and maxLimit.
   */
  private val hintText: String by lazy { resources.getString(hintPluralRes, maxLimit) }

  private lateinit var presenter: EditProfileBioPresenter

  lateinit var navigator: ActivityNavigatorHandler
  lateinit var editProfileComponent: EditProfileComponent

  override fun getTag(): String {
    return "n/PLUGIN_EDIT_BIO_PAGE"
  }

  private var pageTag = PAGE_TAG_DEFAULT

  override fun onActionBarReady(actionBar: ActionBarView?) {
    actionBar?.apply {
      withHomeButtonVisible(true)
      withTitle(resources.getString(titleRes))
      addAction(
          ActionBarView.Action.TextAction(
              "DONE",
              resources.getString(R.string.pluginaccount_label_save),
          ) { _ ->
            with(presenter.get()) {
              // Strips leading and trailing characters up to the space code, so "  hi \n" becomes
              // "hi" and whitespace-only input becomes empty.
              val editedMessage = binding.edittext.text.toString().trim { it <= ' ' }
              if (!TextUtils.isEmpty(editedMessage)) {
                val popData =
                    EditBioPopData("MESSAGE_CHANGED", editedMessage, pageTag)
                // Here this is the activity returned by presenter.get(), and pageTag is echoed
                // back in the payload.
                navigator.push(this, popData.toJsonObject())
              } else {
                // Blank text is not saved; the user only sees the limit message.
                showLimitMessage()
              }
            }
          })
    }
  }

  fun sendUserCancelled() {
    val popData = EditBioPopData("USER_CANCELLED", null, pageTag)
    navigator.push(this, popData.toJsonObject())
  }

  private fun showLimitMessage() {
    // The plural form gets maxLimit as both quantity and argument, so a limit of 500 picks the
    // "other" form formatted with 500.
    val errorMessage =
        if (maxLimitPluralRes != 0) {
          resources.getQuantityString(maxLimitPluralRes, maxLimit, maxLimit)
        } else {
          resources.getString(errorRes, maxLimit)
        }
    val view = binding.root
    // When the layout is not on screen, no snackbar is created at all.
    if (!view.isShown) {
      return
    }
    val snackbar = Snackbar.make(view, errorMessage, Snackbar.LENGTH_SHORT)
    val snackbarView = snackbar.view
    (snackbarView.findViewById<View>(R.id.snackbar_text) as TextView).apply {
      setTextColor(AppKitTools.getColor(R.color.pa_white))
      maxLines = 5
    }
    snackbar.show()
  }

  @SuppressLint("MissingSuperCall")
  override fun onBackPressed() {
    // The raw, untrimmed text is compared, so adding only a trailing space already counts as a
    // change.
    if (originalText != binding.edittext.text.toString()) {
      MaterialDialog.Builder(presenter.get())
          .apply {
            title(R.string.pluginaccount_edit_profile_discard)
            canceledOnTouchOutside(true)
            titleColor(resources.getColor(R.color.black87))
            positiveColor(resources.getColor(R.color.pa_primary))
            positiveText(R.string.pluginaccount_label_discard)
            negativeText(R.string.pluginaccount_label_no_capital)
            callback(DiscardDialogCallback(presenter.get()))
          }
          .show()
    } else {
      // When nothing changed, the screen cancels at once without a dialog.
      presenter.get().sendUserCancelled()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // After destroy, the presenter no longer refers to this activity.
    presenter.clear()
  }

  override fun inject(mainComponent: AccountFacadeComponent) {
    // Combines the main component with an ActivityModule bound to this activity; the navigator and
    // tracking are then read from the concrete generated class.
    editProfileComponent =
        DaggerEditProfileComponent.builder().apply { component = mainComponent; module =
                ActivityModule(this@EditProfileBioActivity) }
            .build()
    navigator = (editProfileComponent as DaggerEditProfileComponent).component.navigator
    presenter = EditProfileBioPresenter()
    trackingSession = (editProfileComponent as DaggerEditProfileComponent).createTracking()
  }

  override fun initPage(bundle: Bundle?) {
    setContentView(binding.root)
    // Must be set before anything calls presenter.get(): the Save action, Back and the discard
    // dialog.
    presenter.value = this

    param.apply {
      // Runs first so originalText, maxLimit and the layout mode come from the param before the
      // text is set.
      initPageWithParam(this)
      binding.edittext.apply {
        setText(originalText)
        // Places the cursor after the preset text.
        setSelection(originalText.length)
        // Replaces any existing filters with a single length cap that calls showLimitMessage when
        // input is cut.
        filters =
            arrayOf(
                EditProfileBioActivity.MaxLengthInputFilter(
                    maxLimit,
                    { showLimitMessage() },
                ))
        // Posted so the keyboard request runs later on the view's queue rather than during
        // initPage.
        post(
            ShowKeyboardRunnable(
                this,
                this@EditProfileBioActivity,
            ))

        // Only when the param enables tracking is trackUsernameChange called, with the
        // trackSession flag.
        if (tracking) {
          trackingSession.trackUsernameChange(trackSession)
        }
      }
    }
  }

  private fun initPageWithParam(param: EditBioParam) {
    originalText = param.text
    // A missing resource id becomes 0, which showLimitMessage reads as "no plural resource".
    errorRes = param.errorRes ?: 0
    hintPluralRes = param.hintPluralRes ?: 0
    maxLimitPluralRes = param.maxLimitPluralRes ?: 0
    maxLimit = param.maxLength
    inputMode = param.inputMode
    titleRes = param.titleRes
    trackSession = param.trackSession
    tracking = param.tracking
    pageTag = param.pageTag
    // Depends on inputMode and hintPluralRes, which were set just above.
    initInputOptions()
  }

  private fun initInputOptions() {
    binding.edittext.apply {
      layoutParams =
          (layoutParams as ViewGroup.MarginLayoutParams).apply {
            // MODE_FULL fills the parent with no margin, and MODE_COMPACT wraps the content below
            // the default margin. Any other value collapses the input to zero height.
            when (inputMode) {
              MODE_FULL -> {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                topMargin = 0
              }
              MODE_COMPACT -> {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                topMargin = ScreenSize.defaultMargin
              }
              else -> {
                height = 0
                topMargin = 0
              }
            }
          }
    }
    binding.hint.apply {
      visibility =
          when (inputMode) {
            MODE_FULL -> View.GONE
            MODE_COMPACT -> View.VISIBLE
            else -> View.GONE
          }
      // hintText is read only in compact mode, so its lazy resource lookup never runs otherwise.
      text = if (inputMode == MODE_COMPACT) hintText else ""
    }
  }

  /**
   * Results from other screens are ignored.
   */
  override fun onResult(requestCode: Int, resultTag: String?, data: JsonObject?) {}

  /**
   * Caps the field's total length at maxLength, trimming oversize inserts and reporting cuts
   * through onError.
   */
  class MaxLengthInputFilter(
      private val maxLength: Int,
      private val onError: () -> Unit,
  ) : InputFilter {
    // Reports only a growing insert, and only when enough time passed since the last report.
    private fun throttleErrorNotification(insertLength: Int) =
        (insertLength - lastInsertLength)
            .also { lastInsertLength = insertLength }
            .let { insertDelta -> TimeHelper.currentTime() - lastFilterTime > 2 && insertDelta > 0 }
            .also { result ->
              if (result) {
                lastFilterTime = TimeHelper.currentTime()
              }
            }

    /**
     * Holds the time of the last report; lastInsertLength holds the last rejected or trimmed
     * insert size. With sizes 3 then 3 the delta is 0 and nothing is reported, while 3 then 5
     * reports once more than 2 time units have passed.
     */
    private var lastFilterTime: Int = 0
    private var lastInsertLength: Int = 0

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {

      // This is the room left after the replaced range is removed. With maxLength 500, a
      // 498-character dest and nothing replaced, it is 2.
      val urseBufferRemained = maxLength - ((dest.length - (dend - dstart)))
      // With no room left, the whole insert is dropped.
      if (urseBufferRemained <= 0) {
        if (throttleErrorNotification(end - start)) {
          onError.invoke()
        }
        return ""
      }
      // A fitting insert is kept unchanged, and the reset makes the next overflow count as growth.
      if (urseBufferRemained >= end - start) {
        lastInsertLength = 0
        return null
      }

      // Continuing the example, a 5-character insert starting at 0 ends at 2.
      var endInsertPosition = start + urseBufferRemained
      // Don't allow a broken surrogate pair.
      if (Character.isHighSurrogate(source[endInsertPosition - 1])) {
        endInsertPosition -= 1
        // When dropping the high surrogate leaves nothing, the insert is rejected without a
        // report.
        if (endInsertPosition == start) {
          return ""
        }
      }

      if (throttleErrorNotification(endInsertPosition - start)) {
        onError.invoke()
      }
      return source.subSequence(start, endInsertPosition)
    }
  }

  companion object {
    /**
     * Used until param.pageTag replaces it, and echoed in every pushed payload.
     */
    const val PAGE_TAG_DEFAULT = "EDIT_BIO"

    const val MODE_FULL = 0
    const val MODE_COMPACT = 1
  }
}
