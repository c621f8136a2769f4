/*
 * Lets the user edit a nickname: the field is preloaded from the ShowToastParam in the intent and
 * capped by NicknameLengthFilter at a configured length. The Save action is enabled only while the
 * text differs from the preloaded value. Saving hands the trimmed text to NicknamePresenter, which
 * calls back into setLoading, showMessage and the navigator once the result event arrives. Going
 * back with no edits pushes a USER_CANCELLED pop result, while going back with edits first shows a
 * discard dialog. The presenter needs this activity as its value and its listeners subscribed
 * before a save can report back; initPage and onResume both set this up.
 */
package com.dalveren.pluginaccount.ui.editprofile.nickname

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import com.ixtefen.android.appkit.thread.AppThreads
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.design.actionbar.ActionBarView
import com.dalveren.design.snackbar.SnackbarRequest
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.materialdialogs.NavigationUtil
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.interfaces.ResultListener2
import com.dalveren.pluginaccount.databinding.PaEditNicknameLayoutBinding
import com.dalveren.pluginaccount.di.AccountFacadeComponent
import com.dalveren.pluginaccount.di.ActivityModule
import com.dalveren.pluginaccount.domain.interactor.ChangeNicknameInteractor
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.pluginaccount.ui.base.BaseActivity2
import com.dalveren.pluginaccount.ui.editprofile.DaggerEditProfileComponent
import com.dalveren.pluginaccount.ui.editprofile.EditProfileComponent
import com.dalveren.pluginaccount.util.DialogUtil
import com.dalveren.pluginaccount.util.ShowKeyboardRunnable
import com.dalveren.pluginaccount.util.ToastRunnable
import com.dalveren.pluginaccount.util.ToastShowTask
import com.dalveren.pluginaccount.util.settingconfig.ConfigTypeToken
import com.dalveren.pluginaccount.util.settingconfig.SettingConfigs
import com.dalveren.plugins.accountfacade.data.param.ShowToastParam
import com.dalveren.plugins.accountfacade.data.popdata.EditNicknamePopData
import com.dalveren.sdk.ui.LoadingDialog

class EditNicknameActivity : BaseActivity2(), ResultListener2<ShowToastParam> {
    /**
     * Read once from the main setting store under profileNickNameMaxLength. A missing or null
     * value falls back to 100, and any Number is narrowed to Int. The filter, the hint and the
     * error snackbar all share this value.
     */
    private val maxLength by lazy {
        ((SettingConfigs.mainStore.getConfig(ConfigTypeToken(), "profileNickNameMaxLength", 100)
            ?: 100) as Number).toInt()
    }

    private val binding by lazy {
        PaEditNicknameLayoutBinding.inflate(layoutInflater)
    }
    lateinit var navigator: ActivityNavigatorHandler
    private lateinit var accountEventBus: EventBusSender
    private lateinit var loadingProgress: LoadingDialog
    private lateinit var presenter: NicknamePresenter
    lateinit var editProfileComponent: EditProfileComponent
    /**
     * Baseline that the text watcher and onBackPressed compare against; it stays empty when the
     * intent's message is null.
     */
    private var initialNickname: String = ""
    /**
     * Copied from the intent's showSuccessToast. The presenter's success listener reads it to
     * decide whether to show a toast.
     */
    var showSuccessMessage: Boolean = true
    override fun getTag(): String {
        return "n/PLUGIN_EDIT_PROFILE_NICKNAME_PAGE"
    }

    override fun onActionBarReady(actionBar: ActionBarView?) {
        actionBar?.run {
            withHomeButtonVisible(true)
            withTitle(resources.getString(R.string.pluginaccount_title_edit_name))
            // The Save action starts gray and disabled; afterTextChanged swaps in an enabled one
            // once the text differs from initialNickname.
            addAction(createDoneAction(R.color.pa_gray_disabled, false))
        }
    }

    /**
     * Builds the Save action under the fixed id DONE. Its click handler trims the field and sends
     * nonblank text to the presenter. Null or blank text shows the length error snackbar instead.
     */
    private fun createDoneAction(colorId: Int, enable: Boolean): ActionBarView.Action {
        return ActionBarView.Action.TextAction(
            "DONE",
            resources.getString(R.string.pluginaccount_label_save),
            colorId,
            enable
        ) {
            getNicknameText()?.trim()
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    presenter.changeNickname(it)
                } ?: showLengthError()
        }
    }

    override fun inject(mainComponent: AccountFacadeComponent) {
        // Wired to the shared account component and an ActivityModule for this activity, then cast
        // to the generated type so each dependency can be pulled out by hand.
        editProfileComponent =
            DaggerEditProfileComponent.builder().apply { component = mainComponent
                module = ActivityModule(this@EditNicknameActivity) }.build()
        (editProfileComponent as DaggerEditProfileComponent).apply {
            navigator = component.getNavigator()
            accountEventBus = component.getEventManager()
            loadingProgress = sdkUiProvider.get()
            // The presenter and its interactor both take their event manager from
            // component.getEventManager().
            presenter = NicknamePresenter(
                component.getEventManager(),
                ChangeNicknameInteractor(component.getEventManager(), component.getApiService())
            )
        }
    }

    override fun initPage(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        // Here the param's message field carries the current nickname. The same param is parsed
        // again on the next line to read the toast flag.
        initialNickname = (NavigationUtil.paramFrom(intent, ShowToastParam::class.java) as ShowToastParam).message ?: ""
        showSuccessMessage = (NavigationUtil.paramFrom(intent, ShowToastParam::class.java) as ShowToastParam).showSuccessToast
        // Hands this activity to the presenter, then subscribes its result listeners through
        // unregister().
        presenter.value = this
        presenter.unregister()
        // Posted, so the keyboard request runs after the current setup has finished.
        binding.edittext.post(ShowKeyboardRunnable(binding.edittext, this))
        binding.edittext.run {
            // Installed before setText, so an initial nickname longer than maxLength is cut as
            // well. An overflow while typing shows the length error.
            filters = arrayOf(NicknameLengthFilter(maxLength) {
                showLengthError()
            })
            setClearButtonEnabled(true)
            // Added before setText, so the initial text fires afterTextChanged once. Save then
            // stays disabled, because the text equals initialNickname.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // not used
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // not used
                }

                override fun afterTextChanged(s: Editable?) {
                    // The comparison is untrimmed: adding only spaces still enables Save, while
                    // the click handler trims before saving.
                    with(s.toString() != initialNickname) {
                        val colorId = when (this) {
                            true -> R.color.primary
                            false -> R.color.pa_gray_disabled
                        }
                        actionBarView?.replaceAction(createDoneAction(colorId, this))
                    }
                }
            })
            setText(initialNickname)
            setSelection(initialNickname.length)
        }
        // maxLength both picks the plural form and fills the placeholder.
        binding.hint.text =
            resources.getQuantityString(
                R.plurals.pluginaccount_hint_for_edit_name_plurals,
                maxLength,
                maxLength
            )
    }

    fun getNicknameText(): String? {
        return binding.edittext.text?.toString()
    }

    /**
     * Pushes a USER_CANCELLED pop result with no nickname through the navigator.
     */
    fun finishWithCancel() {
        navigator.push(
            this,
            EditNicknamePopData("USER_CANCELLED", null).toJsonObject()
        )
    }

    private fun showLengthError() {
        SnackbarRequest(
            resources.getQuantityString(
                R.plurals.pluginaccount_edit_name_error_plurals,
                maxLength,
                maxLength
            ), binding.root
        ).apply {
            durationMillis = -1
        }.show()
    }

    override fun onResult(
        requestId: Int,
        mResult: String?,
        bundle: JsonObject?
    ) {

    }

    /**
     * Called by the presenter: with true before the request and with false from both result
     * listeners.
     */
    fun setLoading(isLoading: Boolean) {
        when {
            isLoading -> {
                loadingProgress.show()
            }
            !isLoading -> {
                loadingProgress.hide()
            }
        }
    }

    /**
     * A null resId posts a text-only ToastRunnable; otherwise ToastShowTask also gets the icon.
     * Both are posted to the main thread, so callers on other threads can use this too.
     */
    fun showMessage(message: String, resId: Int?) {
        when (resId) {
            null ->
                AppThreads.getInstance().mainThread.post(
                    ToastRunnable(
                        message,
                        this
                    )
                )
            else ->
                AppThreads.getInstance().mainThread.post(
                    ToastShowTask(
                        message, resId, this
                    )
                )
        }
    }

    override fun onBackPressed() {
        // Compares the raw field text. A null text never equals initialNickname, so that case goes
        // to the dialog.
        if (initialNickname == getNicknameText()) {
            finishWithCancel()
        } else {
            val discard = AppKitTools.string(R.string.pluginaccount_edit_profile_discard)
            val no = AppKitTools.string(R.string.pluginaccount_label_no_capital)
            val yes = AppKitTools.string(R.string.pluginaccount_label_discard)
            // The positive and negative labels are set only when their strings are nonempty.
            // Button callbacks go to NicknameActionListener.
            MaterialDialog.Builder(this).apply {
                content(discard!!)
                cancelable = true
                contentColor(AppKitTools.color(R.color.pa_black87))
                positiveColor(AppKitTools.color(R.color.pa_primary))
                if (yes != null && yes.isNotEmpty()) {
                    positiveText = yes
                }
                if (no != null && no.isNotEmpty()) {
                    negativeText = no
                }
                callback = DialogUtil.MaterialDialogAdapter(NicknameActionListener(this@EditNicknameActivity))
            }.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clear()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, which sets the presenter's value and subscribes again.
        presenter.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.value = this
        presenter.unregister()

    }

    /** Caps the input at [maxLength] chars without splitting a surrogate pair and reports overflow through [onError]. */
    class NicknameLengthFilter(
        private val maxLength: Int,
        private val onError: () -> Unit
    ) : InputFilter {
        /**
         * Time of the last error notice, as returned by TimeHelper.currentTime().
         */
        private var lastNotifyTime = 0
        /**
         * Length of the last overflowing input. It is reset to 0 whenever an input fits whole, so
         * the next overflow counts as growth.
         */
        private var lastLength = 0

        // Notifies only while the input grows and more than 2 time units passed since the last notice.
        private fun shouldNotifyLimit(incomingLength: Int): Boolean {
            val lastLength = this.lastLength
            // Updated on every call, whether or not a notice goes out.
            this.lastLength = incomingLength

            val shouldNotify = TimeHelper.currentTime() - lastNotifyTime > 2 &&
            incomingLength - lastLength > 0

            if (shouldNotify) {
                lastNotifyTime = TimeHelper.currentTime()
            }
            return shouldNotify
        }
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            val srcLength = end - start
            val destLength = dest.length
            val destDeleted = dend - dstart
            // Room left in chars once the replaced range dstart..dend is removed. For example,
            // with maxLength 10, an 8-char dest and nothing selected: 10 - (8 - 0) = 2.
            val byteSpace = maxLength - (destLength - destDeleted)

            return when {
                // No room left: returning an empty string drops the insertion, and the error may
                // fire.
                byteSpace <= 0 -> {
                    if (shouldNotifyLimit(srcLength)) {
                        onError()
                    }
                    ""
                }
                // Under the InputFilter contract, returning null keeps the source as typed.
                byteSpace >= srcLength -> {
                    lastLength = 0
                    null
                }
                else -> {
                    // Keeps only byteSpace chars. With room 2 and "xyz" pasted at start 0, result
                    // is 2 and "xy" is kept.
                    var result = byteSpace + start
                    val c = source[result - 1]
                    // A high surrogate as the last kept char would split a pair, so one char fewer
                    // is kept. If that leaves nothing, the input is dropped with no error notice.
                    if (Character.isHighSurrogate(c)) {
                        --result
                        if (result == start) {
                            return ""
                        }
                    }
                    val finalLength = result - start
                    if (shouldNotifyLimit(finalLength)) {
                        onError()
                    }
                    source.subSequence(start, result)
                }
            }
        }
    }
    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
