/*
 * Drives the nickname editor. It seeds the text from the passed NicknameExtraData and caps input
 * at the configured maximum. In onViewDetached it posts the trimmed nickname through the update
 * interactor, provided that text is not blank. The result arrives on the network bus through
 * NicknameUpdateSubscriber, which reads this presenter's navigator, gson, data and extra data to
 * report back. Leaving without changes pushes a USER_CANCELLED result, while leaving with changes
 * first asks through a discard dialog.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2

import android.content.res.Resources
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.dalveren.ar.R
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.domain.interactor.UpdateNickNameInteractor
import com.dalveren.app.network.http.data.user.UpdateUserProfileV2Request
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.dialog.DialogCallback
import com.dalveren.filepreview.toJsonObj
import com.dalveren.navigator.ActivityNavigatorHandler
import kotlinx.android.parcel.Parcelize

class EditNicknamePresenter(
    val updateNickNameInteractor: UpdateNickNameInteractor,
    val extraData: Parcelable,
    val navigator: ActivityNavigatorHandler,
    val gson: Gson,
    val resources: Resources,
    settingConfigStore: SettingConfigStore
) : EditProfileBioPresenter() {

    /**
     * Cast at construction, so extraData must be a NicknameExtraData or creating the presenter
     * throws ClassCastException.
     */
    val nicknameExtra = extraData as NicknameExtraData

    override val inputMode = EditProfileBioView.InputMode.WITH_HINT

    override val isClearable = true

    override val maxLength: Int = settingConfigStore.getProfileNickNameMaxLength()

    /**
     * A null nickname starts the editor empty; isRequired compares the current input against this
     * value to detect changes.
     */
    override val initialText: String = nicknameExtra.nickName ?: ""

    /**
     * maxLength both picks the plural form and fills in the count, so a maximum of 20 selects the
     * form for 20 and inserts 20.
     */
    override val hint: String by lazy {
        resources.getQuantityString(
            R.plurals.sp_hint_for_edit_name_plurals, maxLength, maxLength
        )
    }

    override fun isRequired(): Boolean {
        // The comparison is exact, so adding only a trailing space counts as a change and brings
        // up the discard dialog.
        if (initialText == inputText) {
            cancelEdit()
            return false
        }
        AppUtils.showDialogByResIds(
            data.context,
            R.string.sp_edit_profile_discard,
            R.string.sp_label_no_capital,
            R.string.sp_label_discard,
            object : DialogCallback {
                override fun onAction() {
                    cancelEdit()
                }

                override fun onCancel() {
                }
            }
        )
        // Both paths return false; only the dialog's discard action leads to cancelEdit.
        return false
    }

    override fun onViewAttached() {
        com.dalveren.app.apm.network.tcp.AppUtils.showSnackbar(
            data,
            resources.getQuantityString(
                R.plurals.sp_edit_name_error_plurals,
                maxLength,
                maxLength
            ),
            -1
        )
    }

    override fun onViewDetached() {
        // Null, empty or whitespace-only input is not sent; the length snackbar is shown instead.
        if (inputText?.trim().isNullOrBlank()) {
            onViewAttached()
            return
        }
        // Loading stays on until the result listener in NicknameUpdateSubscriber turns it off.
        data.showLoading(true)
        updateNickNameInteractor.post2(
            UpdateNickNameInteractor.UpdateNickNameParams(
                UpdateUserProfileV2Request(nickname = inputText?.trim())
            )
        )
    }

    override fun buildActionBar(builder: ActionBar.ActionBarBuilder) {
        super.buildActionBar(builder)
        builder.titleRes = R.string.sp_title_edit_name
    }

    /**
     * Built during construction with this presenter, whose fields it reads only when a result
     * event arrives.
     */
    val eventSubscriber = NicknameUpdateSubscriber(this)

    fun cancelEdit() {
        // Pushes the cancel result as a JSON object, with a null nickname and the fixed page
        // value.
        navigator.push(
            data.activity,
            gson.toJsonObj(
                NicknameEventData(
                    status = "USER_CANCELLED",
                    newNickname = null
                )
            )
        )
    }

    override fun onStart() {
        eventSubscriber.unregister()
    }

    override fun onStop() {
        eventSubscriber.register()
    }

    class NicknameEventData(
        @SerializedName("status") val status: String,
        @SerializedName("newNickname") val newNickname: String?
    ) {
        /**
         * Declared in the body with an initializer, so every serialized event carries this same
         * page value.
         */
        @SerializedName("page")
        val page: String = "n/EDIT_PROFILE_NICKNAME"
    }

    /**
     * Arrives as the screen's extra data; showSuccessMessage decides whether a success toast
     * follows a completed update.
     */
    @Parcelize
    class NicknameExtraData(
        val nickName: String?,
        val showSuccessMessage: Boolean
    ) : Parcelable
}
