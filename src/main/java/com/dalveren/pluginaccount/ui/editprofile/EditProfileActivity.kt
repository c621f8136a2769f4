/*
 * Runs the profile editing screen, which shows the avatar, cover, name, username, bio, gender,
 * birthday, phone, email and password rows and sends edits through EditProfilePresenter. inject
 * builds the Dagger component and the presenter. initPage then binds the layout, starts the
 * presenter and gives each row a ClickListener keyed by an integer action code. Row clicks either
 * open dialogs in place or navigate to other pages, and their results come back through
 * onActivityResult, which applies them with the update methods. Updates to bio, username, gender
 * and birthday call refreshDoneButton, which rebuilds a snapshot string and enables the done
 * action only when it differs from oldAllInfoString. onBackPressed uses the same comparison to
 * decide whether to ask before leaving.
 */
package com.dalveren.pluginaccount.ui.editprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.thread.AppThreads
import com.ixtefen.android.appkit.tools.BBAppResource
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.ar.R
import com.dalveren.commonbase.apprl.routes.shared.ImagePickerParams
import com.dalveren.commonbase.apprl.routes.shared.IntentExtras
import com.dalveren.core.imageloader.DecodeFormat
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.design.actionbar.ActionBarView
import com.dalveren.materialdialogs.DialogAction
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.materialdialogs.PopDataParser
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.Destination
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.Jsonable
import com.dalveren.navigator.options.NavigationOptions
import com.dalveren.pluginaccount.AccountFeatureProvider
import com.dalveren.pluginaccount.logAction
import com.dalveren.pluginaccount.app.AppConfigHolder
import com.dalveren.pluginaccount.core.imageloader.CircularImageTransformation
import com.dalveren.pluginaccount.core.imageloader.ColorOverlayTransformation
import com.dalveren.pluginaccount.core.imageloader.ImageLoaderHolder
import com.dalveren.pluginaccount.databinding.PaEditProfileLayoutBinding
import com.dalveren.pluginaccount.di.AccountFacadeComponent
import com.dalveren.pluginaccount.di.ActivityModule
import com.dalveren.pluginaccount.domain.interactor.HttpGetInteractor
import com.dalveren.pluginaccount.domain.interactor.editprofile.UploadAvatarInteractor
import com.dalveren.pluginaccount.domain.interactor.editprofile.UploadCoverInteractor
import com.dalveren.pluginaccount.domain.interactor.store.LoadProfileInteractor
import com.dalveren.pluginaccount.react.protocol.PopData
import com.dalveren.pluginaccount.ui.base.BaseActivity2
import com.dalveren.pluginaccount.ui.editprofile.tracking.EditProfileTracking
import com.dalveren.pluginaccount.util.CountryCodeSets
import com.dalveren.pluginaccount.util.DateChangeButtonListener
import com.dalveren.pluginaccount.util.DatePickerDialogCallback
import com.dalveren.pluginaccount.util.DialogDismissListener
import com.dalveren.pluginaccount.util.DialogUtil
import com.dalveren.pluginaccount.util.DialogItemSelectAdapter
import com.dalveren.pluginaccount.util.PhoneNumberConfig
import com.dalveren.pluginaccount.util.ToastShowTask
import com.dalveren.plugins.accountfacade.data.model.ShopInfo
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.accountfacade.data.param.BindParam
import com.dalveren.plugins.accountfacade.data.param.EditBioParam
import com.dalveren.plugins.accountfacade.data.param.ShowToastParam
import com.dalveren.plugins.accountfacade.data.popdata.EditBioPopData
import com.dalveren.plugins.accountfacade.data.popdata.EditNicknamePopData
import com.dalveren.plugins.accountfacade.data.popdata.EditUsernamePopData
import com.dalveren.sdk.ui.LoadingDialog
import java.util.Calendar
import java.util.Objects
import org.json.JSONObject

class EditProfileActivity : BaseActivity2() {
  /**
   * Inflated lazily on first access. The same binding is then shared by initPage, the update
   * methods and the code that saves and restores state.
   */
  val binding: PaEditProfileLayoutBinding by lazy {
    PaEditProfileLayoutBinding.inflate(layoutInflater)
  }
  /**
   * Only read through isSellerFeatureOn, so it has no effect while that toggle is off. It is saved
   * and restored across recreation.
   */
  var isSeller: Boolean = false
  lateinit var userInfo: UserInfo
  lateinit var trackingSession: EditProfileTracking
  lateinit var loadingProgress: LoadingDialog
  lateinit var navigator: ActivityNavigatorHandler
  /**
   * Together with isSellerFeatureOn, decides whether the username row is clickable. It also
   * decides whether the done action sends the username or null.
   */
  var allowEditUserName = false
  /**
   * Computed in initPage. It is true only when the app country is in the Brazil code set and the
   * "brCPF" JSON flag is true.
   */
  var hasBrCpfInfo = false
  /** Unmasked CPF of the loaded shop (EditProfilePresenter); the CPF row is editable while blank. */
  var cpf: String = ""
  /**
   * Computed in initPage from the Argentina code set and the "ArInvoiceInfo" flag. When true,
   * updateNickname leaves the name row alone, and a click on the name row opens the full-name page
   * instead of the nickname editor.
   */
  var hasArInvoiceInfo = false
  /**
   * Same rule as hasArInvoiceInfo, but checked against argentinaOnlyCodes.
   */
  var hasArInvoiceInfoCountry = false
  /**
   * Null by default. isAutoGeneratedName falls back to false while it is null.
   */
  var shopInfo: ShopInfo? = null
  /**
   * Built in inject. initPage sets this activity as its value before calling start().
   */
  lateinit var presenter: EditProfilePresenter
  lateinit var editProfileComponent: EditProfileComponent

  override fun getScreenName(): String {
    return "edit_profile"
  }

  override fun isSecureScreen(): Boolean {
    return true
  }

  override fun onActionBarReady(actionBar: ActionBarView?) {
    if (actionBar != null) {
      actionBar.withHomeButtonVisible(true)
      actionBar.withTitle(this.getString(R.string.pluginaccount_edit_profile))
      actionBar.addAction(doneAction(false))
    }
  }

  /**
   * Set to true by the avatar click (code 5) and to false by the cover click (code 6).
   * onActivityResult reads it to decide which upload interactor receives a picked image.
   */
  var isEditingAvatar = false

  /**
   * Stored avatar image id. loadImages appends "_tn" to it to build the thumbnail URL.
   */
  var avatarId: String = "-1"

  /**
   * Stored cover id. loadImages only uses the text before the first comma.
   */
  var coverId: String = "-1"

  /**
   * "-1" means no new avatar has been picked. The done action, refreshDoneButton and onBackPressed
   * then fall back to avatarId, and loadImages reloads the stored image.
   */
  var selectedAvatarId: String = "-1"

  /**
   * "-1" means no new cover has been picked. The same fallback to coverId applies as for the
   * avatar.
   */
  var selectedCoverId: String = "-1"

  /**
   * Sent with every save but not part of the change snapshot. Editing only the name therefore
   * never enables the done action or triggers the discard prompt.
   */
  var nickName: String = ""

  var placeholder: String = ""

  /**
   * Checked by isValidUsername before any save, even when the done action does not submit it.
   */
  var username: String = ""

  var bio: String = ""

  /**
   * Display text of the chosen gender, or "" when none is chosen. The numeric gender code lives on
   * genderItem.tag.
   */
  var genderText: String = ""

  /**
   * Formatted birthday text used in the snapshot. The epoch-seconds value is kept separately on
   * birthdayItem.tag.
   */
  var birthdayText: String = ""

  /**
   * Baseline snapshot in buildAllInfoString format. The done action is enabled, and Back asks
   * before leaving, only while the current snapshot differs from it. It is saved and restored
   * across recreation.
   */
  var oldAllInfoString: String = ""

  /**
   * When the feature toggle is off this is false whatever isSeller holds. When the toggle is on it
   * equals isSeller.
   */
  val isSellerFeatureOn: Boolean
    get() = if (AccountFeatureProvider.getInstance()
            .mainComponent.featureToggle
            .isFeatureOn("8abd3a093eadbd7b9b255c6a1073c44e3ee548b7a0202f6ec39c0f434e79105c")
    ) {
      isSeller
    } else {
      false
    }

  val isAutoGeneratedName: Boolean
    get() = if (shopInfo != null) {
      shopInfo!!.isAutoGeneratedUsername
    } else {
      false
    }

  /**
   * Opens the auth proxy page with the bind parameters as JSON. The callers in this class pass
   * type 1 for email and type 2 for password.
   */
  fun navigateToAuthProxy(bindParam: BindParam) {
    navigator.navigateWithData(
      this,
      Destination.of("n/PLUGIN_IS_AUTH_PROXY_PAGE"),
      bindParam.toJsonObject()
    )
  }

  /**
   * The enabled argument only controls how the button looks. On tap, an invalid username shows a
   * toast and nothing is sent. Otherwise each image id falls back from the "-1" sentinel to the
   * stored id. The username is sent only when the seller toggle is off and editing is allowed, and
   * null is sent otherwise. Gender and birthday come from the row tags. The value returned by
   * updateProfile is kept as checkUsernameKey.
   */
  fun doneAction(enabled: Boolean): ActionBarView.Action.DrawableAction {
    return ActionBarView.Action.DrawableAction(
      "DONE",
      R.drawable.pa_ic_done,
      BBAppResource.color(R.color.pa_gray_disabled),
      enabled
    ) {
      if (isValidUsername(username)) {
        val submitNewAvatarId = if (selectedAvatarId != "-1") selectedAvatarId else avatarId
        val submitNewCoverId = if (selectedCoverId != "-1") selectedCoverId else coverId
        val submitUserName: String? = if (!isSellerFeatureOn && allowEditUserName) {
          username
        } else {
          null
        }
        // The tag holds the code written by updateGender. A missing or non-Int tag sends 0, and a
        // missing birthday tag sends null.
        val gender = binding.genderItem.tag as? Int ?: 0
        val birthday = binding.birthdayItem.tag as? Int
        presenter.invoke().showLoading()
        // Both save flags are cleared before the request, so the presenter starts the save with
        // neither part marked as saved.
        presenter.shopSaved = false
        presenter.userSaved = false
        presenter.checkUsernameKey = presenter.accountRemoteRequest.updateProfile(
          submitNewAvatarId,
          submitNewCoverId,
          nickName,
          submitUserName,
          bio,
          gender,
          birthday
        )
      } else {
        val tost = getString(R.string.pluginaccount_editable_username_change_message)
        showToast(tost, null)
      }
    }
  }

  /**
   * Concatenates the six values with no separator and writes "empty" for each blank one. Example:
   * avatar "a1", blank cover, gender "Male", blank birthday and bio, and username "bob_1" give
   * "a1emptyMaleemptyemptybob_1".
   */
  fun buildAllInfoString(
    submitNewAvatarId: String,
    submitNewCoverId: String,
    submitGender: String,
    submitBirthday: String,
    submitBio: String,
    userName: String
  ): String {
    return (if (submitNewAvatarId.isBlank()) "empty" else submitNewAvatarId) +
        (if (submitNewCoverId.isBlank()) "empty" else submitNewCoverId) +
        (if (submitGender.isBlank()) "empty" else submitGender) +
        (if (submitBirthday.isBlank()) "empty" else submitBirthday) +
        (if (submitBio.isBlank()) "empty" else submitBio) +
        (if (userName.isBlank()) "empty" else userName)
  }

  /**
   * Rebuilds the snapshot, preferring picked image ids over stored ones. It then swaps in a done
   * action that is enabled only when the snapshot differs from oldAllInfoString. Nothing is
   * replaced when actionBarView is null.
   */
  fun refreshDoneButton() {

    val newAllInfoString = buildAllInfoString(
      if (selectedAvatarId == "-1") avatarId else selectedAvatarId,
      if (selectedCoverId == "-1") coverId else selectedCoverId,
      genderText,
      birthdayText,
      bio,
      username
    )
    val isActive = newAllInfoString != oldAllInfoString
    actionBarView?.replaceAction(doneAction(isActive))
  }

  /**
   * Loads only images that have no new selection. When selectedAvatarId or selectedCoverId is not
   * "-1", that view is left untouched.
   */
  fun loadImages() {
    val centerCrop = ScaleType.CENTER_CROP

    if (selectedAvatarId == "-1") {
      val size = ScreenSize.avatarSize
      val url = avatarId
      val host = binding.avatar
      // The default avatar drawable is set as the background before the request is made.
      host.setBackgroundResource(R.drawable.pa_default_avatar)

      if (url.isNotEmpty()) {
        // The URL is imageBaseUrl + id + "_tn", so id "abc" loads imageBaseUrl + "abc_tn". The
        // image is drawn square at avatarSize, centre-cropped and circular.
        val requestCreator = ImageLoaderHolder.getImageLoader().with(this)
          .load(AppConfigHolder.imageBaseUrl + url + "_tn")
        requestCreator.override(size, size)
        requestCreator.scaleType = centerCrop
        requestCreator.transform(CircularImageTransformation(true))
        requestCreator.into(host)
      } else {
        // With an empty avatar id, a scrim drawable is drawn through the same square, circular
        // crop instead.
        val requestCreator = ImageLoaderHolder.getImageLoader().with(this)
          .load(R.drawable.pa_img_cover_scrim)
        requestCreator.override(size, size)
        requestCreator.scaleType = centerCrop
        requestCreator.transform(CircularImageTransformation(true))
        requestCreator.into(host)
      }
    }

    if (selectedCoverId == "-1") {

      val cover = coverId
      val blackScrimVal = BBAppResource.color(R.color.pa_black40)
      val host = binding.coverView
      if (cover.isEmpty()) {
        // With an empty cover id, the view shows the primary colour and no image is requested.
        host.setBackgroundColor(ContextCompat.getColor(host.context, R.color.primary))
      } else {
        // Only the first comma-separated segment is used. For example, "c1,c2" loads imageBaseUrl
        // + "c1".
        val segments = cover.split(",")
        val url = AppConfigHolder.imageBaseUrl + segments[0]

        val imageLoader = ImageLoaderHolder.getImageLoader().with(this).newRequest()
        imageLoader.url = url
        // The cover is decoded as RGB_565 and bypasses the memory cache. The dark overlay is added
        // only when the resolved colour is non-zero.
        imageLoader.format(DecodeFormat.PREFER_RGB_565)
        imageLoader.skipMemoryCache(true)

        if (blackScrimVal != 0) {
          imageLoader.transform(ColorOverlayTransformation(blackScrimVal))
        }

        // The decode size is 80% of the screen width, with a height of width / 2.28. A 1080 px
        // screen gives 864 x 378.
        val width = (BBAppResource.getScreenWidth() * 0.8f).toInt()
        imageLoader.override(width, (width / 2.28f).toInt())
        imageLoader.scaleType = centerCrop
        imageLoader.crossFade(true)
        imageLoader.into(host)

        // The scale type and a null image matrix are set on the view after the request has been
        // handed to into().
        host.scaleType = ImageView.ScaleType.CENTER_CROP
        host.imageMatrix = null
      }
    }
  }

  /**
   * Reads back every key written by onSaveInstanceState. It replays username, gender and birthday
   * through their update methods so the rows and tags match the restored values. It then reloads
   * images and recomputes the done button before calling super.
   */
  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    avatarId = savedInstanceState.getString("avatarId") ?: ""
    coverId = savedInstanceState.getString("coverId") ?: ""
    selectedAvatarId = savedInstanceState.getString("selectedAvatarId") ?: ""
    selectedCoverId = savedInstanceState.getString("selectedCoverId") ?: ""
    isEditingAvatar = savedInstanceState.getBoolean("isEditingAvatar")
    allowEditUserName = savedInstanceState.getBoolean("allowEditUserName")
    isSeller = savedInstanceState.getBoolean("isSeller")
    bio = savedInstanceState.getString("bio") ?: ""
    nickName = savedInstanceState.getString("nickName") ?: ""
    oldAllInfoString = savedInstanceState.getString("oldAllInfoString") ?: ""
    // updateUsername, updateGender and updateBirthday each call refreshDoneButton.
    // oldAllInfoString is restored just above, so those refreshes compare against the restored
    // baseline.
    updateUsername(savedInstanceState.getString("username"))
    // A stored gender of 0 maps to empty text and tag 0.
    updateGender(savedInstanceState.getInt("gender"))
    // The birthday key exists only when a tag was saved, so its absence restores an empty birthday
    // rather than 0.
    updateBirthday(
      if (savedInstanceState.containsKey("birthday")) savedInstanceState.getInt("birthday") else null
    )
    loadImages()
    refreshDoneButton()
    super.onRestoreInstanceState(savedInstanceState)
  }

  /**
   * Gender is stored from the row tag, with 0 when the tag is absent. Birthday is stored only when
   * its tag is an Int, which is why restore checks containsKey.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    outState.putString("avatarId", avatarId)
    outState.putString("coverId", coverId)
    outState.putString("selectedAvatarId", selectedAvatarId)
    outState.putString("selectedCoverId", selectedCoverId)
    outState.putBoolean("isEditingAvatar", isEditingAvatar)
    outState.putBoolean("allowEditUserName", allowEditUserName)
    outState.putBoolean("isSeller", isSeller)
    outState.putString("bio", bio)
    outState.putString("nickName", nickName)
    outState.putString("username", username)
    outState.putInt("gender", binding.genderItem.tag as? Int ?: 0)
    (binding.birthdayItem.tag as? Int)?.let { outState.putInt("birthday", it) }
    outState.putString("oldAllInfoString", oldAllInfoString)
    super.onSaveInstanceState(outState)
  }

  /**
   * Builds the per-activity component from the shared AccountFacadeComponent and an ActivityModule
   * for this activity. It then fills the lateinit fields by hand. Each component getter is wrapped
   * in requireNonNull, so a null throws NullPointerException with the given message. initPage
   * reads presenter, userInfo and trackingSession, so this must run before it.
   */
  override fun inject(mainComponent: AccountFacadeComponent) {
    val builder = DaggerEditProfileComponent.builder()
    builder.component = mainComponent
    builder.module = ActivityModule(this)
    editProfileComponent = builder.build()

    // Members injection for this activity, spelled out
    val component = editProfileComponent as DaggerEditProfileComponent
    val injectedUserInfo = Objects.requireNonNull(
      component.component.userInfo,
      "Cannot return null from a non-@Nullable component method"
    )
    val eventBus = Objects.requireNonNull(
      component.component.eventManager,
      "Cannot return null from a non-@Nullable component method"
    )
    // This interactor is constructed directly and is not taken from the component.
    val accountInfoInteractor = HttpGetInteractor()
    val checkUsernameInteractor = component.createInteractor()
    val accountRequest = Objects.requireNonNull(
      component.component.requestManager,
      "Cannot return null from a non-@Nullable component method"
    )
    // The event manager is fetched again for each consumer. LoadProfileInteractor receives it
    // together with the store manager.
    val storeEventBus = Objects.requireNonNull(
      component.component.eventManager,
      "Cannot return null from a non-@Nullable component method"
    )
    val accountStore = Objects.requireNonNull(
      component.component.storeManager,
      "Cannot return null from a non-@Nullable component method"
    )
    val storeInteractor = LoadProfileInteractor(storeEventBus, accountStore)
    val avatarEventBus = Objects.requireNonNull(
      component.component.eventManager,
      "Cannot return null from a non-@Nullable component method"
    )
    val uploadAvatarInteractor = UploadAvatarInteractor(avatarEventBus)
    val coverEventBus = Objects.requireNonNull(
      component.component.eventManager,
      "Cannot return null from a non-@Nullable component method"
    )
    val uploadCoverInteractor = UploadCoverInteractor(coverEventBus)
    // Arguments are positional and must follow the presenter constructor's order. onActivityResult
    // later runs the two upload interactors with a picked image path.
    presenter = EditProfilePresenter(
      injectedUserInfo,
      eventBus,
      accountInfoInteractor,
      checkUsernameInteractor,
      accountRequest,
      storeInteractor,
      uploadAvatarInteractor,
      uploadCoverInteractor
    )
    // The navigator is used by every ClickListener branch that leaves this screen.
    navigator = Objects.requireNonNull(
      component.component.navigator,
      "Cannot return null from a non-@Nullable component method"
    )
    userInfo = Objects.requireNonNull(
      component.component.userInfo,
      "Cannot return null from a non-@Nullable component method"
    )
    trackingSession = component.createTracking()
    // The loading dialog comes from a provider on the component, and showLoading and
    // dismissLoading operate on this instance.
    loadingProgress = component.sdkUiProvider.get()
  }

  /**
   * Sets the content view, links the presenter to this activity and starts it. It then computes
   * the country flags, wires the row listeners, sizes the cover, fills default row values and
   * hides rows according to toggles and JSON flags. On a fresh start it also calls
   * presenter.resetState.
   */
  override fun initPage(bundle: Bundle?) {
    setContentView(binding.root)

    // The presenter's value must be this activity before start() runs.
    presenter.value = this
    presenter.start()
    // The elvis operator binds tighter than "in", so this evaluates as (country in brazilCodes) &&
    // (flag ?: false). A missing "brCPF" entry gives false.
    hasBrCpfInfo = AccountFeatureProvider.getInstance()
      .mainComponent.applicationProvider
      .getData()
      .appCountry in CountryCodeSets.brazilCodes && AccountFeatureProvider.getInstance().mainComponent.getReactData()
      .readJson("brCPF")?.asBoolean ?: false
    hasArInvoiceInfo = AccountFeatureProvider.getInstance()
      .mainComponent.applicationProvider
      .getData()
      .appCountry in CountryCodeSets.argentinaCodes && AccountFeatureProvider.getInstance().mainComponent.getReactData()
      .readJson("ArInvoiceInfo")?.asBoolean ?: false
    hasArInvoiceInfoCountry = AccountFeatureProvider.getInstance()
      .mainComponent.applicationProvider
      .getData()
      .appCountry in CountryCodeSets.argentinaOnlyCodes && AccountFeatureProvider.getInstance().mainComponent.getReactData()
      .readJson("ArInvoiceInfo")?.asBoolean ?: false

    // Each row gets its own listener with a distinct action code from 0 to 13, and onClick
    // branches on that code.
    binding.avatar.setOnClickListener(ClickListener(5, this))
    binding.coverView.setOnClickListener(ClickListener(6, this))
    binding.nickNameItem.setOnClickListener(ClickListener(7, this))
    binding.cpfItem.setOnClickListener(ClickListener(8, this))
    binding.userNameItem.setOnClickListener(ClickListener(9, this))
    binding.bioItem.setOnClickListener(ClickListener(10, this))
    binding.genderItem.setOnClickListener(ClickListener(11, this))
    binding.birthdayItem.setOnClickListener(ClickListener(12, this))
    binding.phoneItem.setOnClickListener(ClickListener(13, this))
    binding.emailItem.setOnClickListener(ClickListener(0, this))
    binding.dniItem.setOnClickListener(ClickListener(1, this))
    binding.socialItem.setOnClickListener(ClickListener(2, this))
    binding.changePasswordItem.setOnClickListener(ClickListener(3, this))
    binding.authorizedAccountItem.setOnClickListener(ClickListener(4, this))

    // Initial focus is moved to the dummy view.
    binding.dummy.requestFocus()

    // The cover height is 1.2 / 2.5 of the screen width. A 1080 px wide screen gives 518 px.
    binding.coverView.layoutParams = RelativeLayout.LayoutParams(
      BBAppResource.getScreenWidth(),
      (BBAppResource.getScreenWidth() * 1.2f / 2.5f).toInt()
    )

    // Rows start with gender code 0 and no birthday. Phone and email are filled from userInfo and
    // treated as verified.
    updateGender(0)
    updateBirthday(null)
    updatePhone(userInfo.phone, true)
    updateEmail(userInfo.email, true)
    updatePasswordItem()

    // The authorized-account row is visible only when its toggle is on and the "authAccount" flag
    // is true. A missing flag counts as false.
    binding.authorizedAccountItem.visibility =
      if (AccountFeatureProvider.getInstance().mainComponent.featureToggle
          .isFeatureOn("554a7b6594c4e7eaccc8447869b83f53c22a3e8384da04a25cb65c5bd1c81775")
      ) {
        if (AccountFeatureProvider.getInstance().mainComponent.getReactData().readJson("authAccount")?.asBoolean
                ?: false
        ) {
          View.VISIBLE
        } else {
          View.GONE
        }
      } else {
        View.GONE
      }

    if (AccountFeatureProvider.getInstance().mainComponent.getReactData()
        .readJson("accountSecurity")?.asBoolean ?: false
    ) {

      // With both the account-security flag and this toggle on, the username, phone, email, social
      // and password rows are hidden.
      if (AccountFeatureProvider.getInstance()
          .mainComponent.featureToggle
          .isFeatureOn("31f4a3475ca21613dca11c2af4d5eec4cd29f924d23595a81c796c67ab768e0a")
      ) {
        binding.userNameItem.visibility = View.GONE
        binding.phoneItem.visibility = View.GONE
        binding.emailItem.visibility = View.GONE
        binding.socialItem.visibility = View.GONE
        binding.changePasswordItem.visibility = View.GONE
        // Depends on the visibility set just above, so this block must stay after it. The divider
        // is kept when the authorized-account row is visible.
        if (binding.authorizedAccountItem.visibility == View.GONE) {
          binding.dividerChangePassword.visibility = View.GONE
        }
      }
    }

    // Runs only on a fresh start. A recreated activity keeps the state restored in
    // onRestoreInstanceState.
    if (bundle == null) {
      presenter.resetState()
    }
  }

  fun trackUsernameSuccess() {
    val session = trackingSession
    val isAutoGenerated = isAutoGeneratedName
    val tracker = session.tracker
    tracker.logScreenEvent(
      "action_update_username_success",
      "username",
      "",
      tracker.pageName,
      JsonObject().apply {
        this.addProperty("is_auto_generated_name", isAutoGenerated)
      }
    )
  }

  /**
   * Ignores any result other than RESULT_OK, and handles only request code 1021 with non-null
   * data. A popData extra takes precedence. Otherwise, a picker result with images uploads the
   * first one. Otherwise, the "page" value in PUSH_DATA_KEY chooses which pop data to parse.
   * Exceptions thrown inside each page branch are caught and ignored.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (Activity.RESULT_OK != resultCode) {
      return
    }
    if (REQUEST_EDIT_PROFILE_PAGE == requestCode && data != null) {
      // runCatching turns a missing extra or an unparsable value into null. Null falls through to
      // the picker and page handling below.
      val popData = runCatching {
        Jsonable.fromJson(
          data.extras?.getString("popData"),
          PopData::class.java
        ).data
      }.getOrNull() as String?
      if (popData != null) {
        // Result from the React Native email page; malformed data is ignored
        try {
          val json = JSONObject(popData)
          // Needs both the exact page name and isEmailChanged set to true. In any other case
          // nothing is reset.
          val isEmailChanged = "@shopee-rn/email/UPDATE_EMAIL" == json.optString("page") &&
              json.optBoolean("isEmailChanged")
          if (isEmailChanged) {
            presenter.resetState()
          }
        } catch (t: Throwable) {
        }
      } else {
        val b = IntentExtras(data)
        // Only the first URI is uploaded. The return skips the page parsing below.
        if (b.harbourActivity == 1 && !b.imageUris.isNullOrEmpty()) {
          val photoUri = b.imageUris!!.first()
          if (isEditingAvatar) {
            val interactor = presenter.uploadAvatarInteractor
            interactor.path = photoUri
            interactor.execute()
          } else {
            val interactor = presenter.uploadCoverInteractor
            interactor.path = photoUri
            interactor.execute()
          }
          return
        }
        // Without PUSH_DATA_KEY, JsonConfig.emptyJson is parsed instead. Only a non-blank
        // "page" leads to any update.
        val str = if (data.hasExtra("PUSH_DATA_KEY")) {
          data.getStringExtra("PUSH_DATA_KEY")
        } else {
          JsonConfig.emptyJson
        }
        val json = JsonParser.parseString(str).asJsonObject
        val pageName = json["page"]?.asString
        if (!pageName.isNullOrBlank()) {
          when (pageName) {
            "n/PLUGIN_EDIT_PROFILE_NICKNAME_PAGE" -> {
              try {
                val editNicknamePopData =
                  PopDataParser.parse(data, EditNicknamePopData::class.java)
                // Only the "NICKNAME_CHANGED" status applies the new name. Any other status is
                // ignored.
                if ("NICKNAME_CHANGED" == editNicknamePopData.status) {
                  updateNickname(editNicknamePopData.newNickname)
                }
              } catch (t: Throwable) {
              }
            }
            "n/PLUGIN_EDIT_USERNAME_PAGE" -> {
              try {
                val usernamePopData =
                  PopDataParser.parse(data, EditUsernamePopData::class.java)
                // A username change updates the row, logs success and then shows the success
                // toast.
                if (ACTION_USERNAME_CHANGED == usernamePopData.status) {
                  updateUsername(usernamePopData.username)
                  trackUsernameSuccess()

                  showToast(
                    this.getString(R.string.pluginaccount_label_update_successfully),
                    R.drawable.pa_ic_notice_successful
                  )
                }
              } catch (t: Throwable) {
              }
            }
            "n/PLUGIN_EDIT_BIO_PAGE" -> {
              try {
                val editBioPopData =
                  PopDataParser.parse(data, EditBioPopData::class.java)
                if ("MESSAGE_CHANGED" == editBioPopData.status) {
                  // The bio page also carries username edits. Method "EDIT_USERNAME" treats
                  // message as the new username, and "EDIT_BIO", the value sent by click code 10,
                  // treats it as the new bio. Other methods are ignored.
                  when (editBioPopData.method) {
                    "EDIT_USERNAME" -> {
                      updateUsername(editBioPopData.message)
                      trackUsernameSuccess()
                      showToast(
                        this.getString(R.string.pluginaccount_label_update_successfully),
                        R.drawable.pa_ic_notice_successful
                      )
                    }
                    "EDIT_BIO" -> {
                      updateBio(
                        editBioPopData.message
                      )
                    }
                  }
                }
              } catch (t: Throwable) {
              }
            }
          }
        }
      }
    }
  }

  /**
   * Null becomes "". The row is shown only when the user can post feed, but the value is stored
   * and the done button refreshed either way.
   */
  fun updateBio(submitNewBio: String?) {
    bio = submitNewBio ?: ""

    val item = binding.bioItem
    if (userInfo.canPostFeed) {
      item.visibility = View.VISIBLE
      item.setValueAndActionBtnVisibility(bio)
    } else {
      item.visibility = View.GONE
    }
    refreshDoneButton()
  }

  /**
   * With hasArInvoiceInfo set, both the field and the row are left unchanged. refreshDoneButton is
   * not called because the name is not part of the snapshot.
   */
  fun updateNickname(nickName: String?) {
    if (hasArInvoiceInfo) {
      return
    }
    this.nickName = nickName ?: ""
    val item = binding.nickNameItem
    item.visibility = View.VISIBLE
    item.setTitle(BBAppResource.string(R.string.pluginaccount_label_name))
    item.setValueAndActionBtnVisibility(this.nickName)
  }

  /**
   * Accepts 5 to 30 characters made of letters, digits, "." and "_", and rejects names that are
   * all digits. "ab.c1" passes. "12345" fails for being all digits, "abcd" fails for being too
   * short, and "ab-cd" fails on the dash.
   */
  private fun isValidUsername(username: String): Boolean {
    val pattern = Regex("[a-zA-Z0-9._]*$")
    val wrongPattern = Regex("[0-9]+")
    return username.isNotEmpty() && username.length >= 5 && username.length <= 30 &&
        !wrongPattern.matches(username) && pattern.matches(username)
  }

  /**
   * Null becomes "". The row shows its arrow and accepts clicks only when the seller toggle is on
   * or editing is allowed.
   */
  fun updateUsername(username: String?) {
    this.username = username ?: ""
    with(binding.userNameItem) {
      setValueAndActionBtnVisibility(this@EditProfileActivity.username)
      setArrowVisibility(isSellerFeatureOn || allowEditUserName)
      isEnabled = (isSellerFeatureOn || allowEditUserName)
    }
    refreshDoneButton()
  }

  /**
   * Maps codes 1, 2 and 10 to the three genderOptions in order, and any other code gives empty
   * text and tag 0. For example, updateGender(10) shows the third option and tags 10, while
   * updateGender(3) shows nothing and tags 0.
   */
  fun updateGender(submitGender: Int) {
    genderText =
      when (submitGender) {
        GENDER_MALE -> genderOptions[0].toString()
        GENDER_FEMALE -> genderOptions[1].toString()
        GENDER_OTHER -> genderOptions[2].toString()
        else -> ""
      }
    binding.genderItem.apply {
      setValueAndActionBtnVisibility(genderText)
      tag = if (genderText.isBlank()) 0 else submitGender
    }
    refreshDoneButton()
  }

  /**
   * The stamp is in seconds, and click code 12 multiplies it by 1000 for the picker. It is
   * formatted by TimeHelper.getUtcDay with the app country and kept as the row tag. Null shows
   * empty text.
   */
  fun updateBirthday(birthdayCalStamp: Int?) {
    binding.birthdayItem.apply {
      if (birthdayCalStamp == null) {
        birthdayText = ""
      } else {
        birthdayText = TimeHelper.getUtcDay(
          birthdayCalStamp,
          AccountFeatureProvider.getInstance()
            .mainComponent.applicationProvider
            .getData()
            .appCountry
        )
        tag = birthdayCalStamp
      }
      setValueAndActionBtnVisibility(birthdayText)
    }
    refreshDoneButton()
  }

  /** The profile's portrait image is the avatar: it replaces the stored id when the shop info has one. */
  fun initPortrait(portrait: String?) {
    // Null or empty leaves avatarId as it was. Images and the done button are not refreshed by
    // this method.
    if (!portrait.isNullOrEmpty()) {
      avatarId = portrait
    }
  }

  /**
   * Sets phoneState to 0 for no number, 1 for verified and 2 for unverified. Click code 13 logs an
   * action chosen by this state. Unverified numbers are shown formatted, with a verify action
   * beside them.
   */
  fun updatePhone(phone: String?, isVerified: Boolean) {
    val item = binding.phoneItem
    if (phone.isNullOrBlank()) {
      item.setAction(BBAppResource.string(R.string.pluginaccount_set_now))
      item.setValueAndActionBtnVisibility("")
      trackingSession.phoneState = 0
    } else {
      val formattedPhone = PhoneNumberConfig.format(phone, 0)
      if (isVerified) {
        item.setValueAndActionBtnVisibility(formattedPhone)
        trackingSession.phoneState = 1
      } else {
        item.setAction(BBAppResource.string(R.string.pluginaccount_verify_now))
        item.setValueWithAction(formattedPhone, 0)
        trackingSession.phoneState = 2
      }
    }
  }

  fun updateEmail(email: String?, isVerified: Boolean) {
    var formattedEmail: String = email ?: ""
    val item = binding.emailItem

    if (formattedEmail.isBlank()) {
      item.setAction(BBAppResource.string(R.string.pluginaccount_set_now))
      item.setValueAndActionBtnVisibility("")
      trackingSession.emailState = 0
    } else {
      // Mask the local part, keeping at most its first two characters
      val atIndex = formattedEmail.indexOf('@')
      if (formattedEmail.isNotBlank() && atIndex != -1) {
        val emailAccount = formattedEmail.substring(0, atIndex)
        val builder = StringBuilder()
        if (emailAccount.length == 1) {
          builder.append(formattedEmail[0])
        } else {
          builder.append(formattedEmail.substring(0, 2))
        }
        builder.append("*****")
        builder.append(formattedEmail.substring(atIndex))
        formattedEmail = builder.toString()
      }

      if (isVerified) {
        item.setValueAndActionBtnVisibility(formattedEmail)
        trackingSession.emailState = 1
      } else {
        item.setAction(BBAppResource.string(R.string.pluginaccount_verify_now))
        item.setValueWithAction(formattedEmail, 0)
        trackingSession.emailState = 2
      }
    }
  }

  /**
   * passwordState is 1 when a password exists, and the row then reads as change password.
   * Otherwise it is 0 and the row reads as set password. Click code 3 reads this state.
   */
  fun updatePasswordItem() {
    val userHasPassword = userInfo.hasPassword()
    if (userHasPassword) {
      trackingSession.passwordState = 1
      binding.changePasswordItem.setTitle(BBAppResource.string(R.string.pluginaccount_change_password))
    } else {
      trackingSession.passwordState = 0
      binding.changePasswordItem.setTitle(BBAppResource.string(R.string.pluginaccount_label_set_password))
    }
  }

  /**
   * The toast is queued on the AppThreads handler as a ToastShowTask instead of being shown
   * directly.
   */
  fun showToast(msg: String, iconId: Int?) {
    AppThreads.getInstance().handler.post(ToastShowTask(msg, iconId, this))
  }

  fun showLoading() {
    loadingProgress.show()
  }

  fun dismissLoading() {
    loadingProgress.dismiss()
  }

  /**
   * Does nothing while the root view is not shown. Otherwise the message is shown in white text
   * with up to 5 lines.
   */
  fun showSnackbar(errMsg: String) {
    if (binding.root.isShown) {
      val snackbar = Snackbar.make(binding.root, errMsg, Snackbar.LENGTH_SHORT)
      val sbView = snackbar.view
      val textView = sbView.findViewById<View>(R.id.snackbar_text) as TextView
      textView.setTextColor(BBAppResource.color(R.color.pa_white))
      textView.maxLines = 5
      snackbar.show()
    }
  }

  /**
   * Hides the keyboard first, falling back to toggleSoftInput if hiding throws. It then finishes
   * at once when the snapshot equals oldAllInfoString. Otherwise it shows the discard dialog,
   * where onCancel finishes the activity and onConfirm keeps the screen open.
   */
  override fun onBackPressed() {
    val view: View? = currentFocus
    if (view != null) {
      val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      try {
        imm.hideSoftInputFromWindow(view.windowToken, 0)
      } catch (e: Exception) {
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS)
      }
    }

    val newAllInfoString = buildAllInfoString(
      if (selectedAvatarId == "-1") avatarId else selectedAvatarId,
      if (selectedCoverId == "-1") coverId else selectedCoverId,
      genderText,
      birthdayText,
      bio,
      username
    )
    if (newAllInfoString == oldAllInfoString) {
      finish()
    } else {
      DialogUtil.showResourceDialog(
        this,
        R.string.pluginaccount_edit_profile_discard,
        R.string.pluginaccount_label_no_capital,
        R.string.pluginaccount_label_discard,
        callback = object : DialogUtil.DialogCallback {
          override fun onCancel() {
            finish()
          }

          override fun onConfirm() {}
        }
      )
    }
  }

  /**
   * Unregisters the presenter's events after super.onDestroy.
   */
  override fun onDestroy() {
    super.onDestroy()
    presenter.unregisterEvents()
  }

  /**
   * One instance is created per row. action selects the branch, and every branch casts host to
   * EditProfileActivity. Codes outside 0 to 13 throw NullPointerException.
   */
  class ClickListener(
    val action: Int,
    val host: Any
  ) : View.OnClickListener {
    override fun onClick(v: View) {
      when (action) {
        // Email row: logs an action based on emailState. When both the toggle and the
        // "addChangeEmailRevamp" flag are true, it opens the email page and returns. Otherwise it
        // opens the auth proxy with type 1 and the matching state name as the bind type.
        0 -> {
          with(host as EditProfileActivity) {
            when (trackingSession.emailState) {
              0 -> {
                trackingSession.tracker.logAction("add_email")
              }
              1 -> {
                trackingSession.tracker.logAction("change_email")
              }
              2 -> {
                trackingSession.tracker.logAction("verify_email")
              }
            }
            if (AccountFeatureProvider.getInstance()
                .mainComponent.featureToggle
                .isFeatureOn("34fc288c4e28f1c26ac5a544cbf7899a3fc19b5fda08b2fb43b7af715e195da8") &&
              AccountFeatureProvider.getInstance()
                .mainComponent.getReactData()
                .readJson("addChangeEmailRevamp")?.asBoolean ?: false
            ) {
              navigator.navigateWithOptions(
                this,
                Destination.of("/rn/@shopee-rn/email/UPDATE_EMAIL"),
                null,
                NavigationOptions.ofCode(3)
              )
              return
            }
            val bindType = when (trackingSession.emailState) {
              0 -> "add_email"
              1 -> "change_email"
              2 -> "verify_email"
              else -> ""
            }
            navigateToAuthProxy(BindParam(1, null, null, bindType, null))
          }
        }
        // DNI row: navigates directly, with no tracking.
        1 -> {
          with(host as EditProfileActivity) {
            navigator.navigate(
              this,
              Destination.of("/rn/@shopee-rn/user-pages/DNI")
            )
          }
        }
        // Social row: navigates directly, with no tracking.
        2 -> {
          with(host as EditProfileActivity) {
            navigator.navigate(
              this,
              Destination.of("n/SOCIAL_ACCOUNTS")
            )
          }
        }
        // Password row: logs and sends add_password or change_password according to passwordState.
        // Any other state sends an empty bind type.
        3 -> {
          with(host as EditProfileActivity) {
            when (trackingSession.passwordState) {
              0 -> trackingSession.tracker.logAction(
                "add_password",
                page = "my_account"
              )
              1 -> trackingSession.tracker.logAction(
                "change_password",
                page = "my_account"
              )
            }
            navigateToAuthProxy(
              BindParam(
                2, null, null,
                when (trackingSession.passwordState) {
                  0 -> "add_password"
                  1 -> "change_password"
                  else -> ""
                },
                null
              )
            )
          }
        }
        // Authorized-account row: navigates directly, with no tracking.
        4 -> {
          with(host as EditProfileActivity) {
            navigator.navigate(this, Destination.of("/rn/ACCOUNT_AUTH_LIST"))
          }
        }
        // Avatar row: sets isEditingAvatar before opening the photo picker, so onActivityResult
        // uploads the returned image as the avatar.
        5 -> {
          with(host as EditProfileActivity) {
            isEditingAvatar = true
            navigator.navigateWithData(
              this,
              Destination.of("n/PHOTO_PROXY"),
              ImagePickerParams(
                null, null, null, true, true, null,
                null, null, null, null, null, null, null, null, null, 1,
                R.string.pluginaccount_camera_hint_sign_up, null, null, null,
                null, null, null
              ).toJsonObject()
            )
          }
        }
        // Cover row: clears isEditingAvatar so the returned image is uploaded as the cover. Its
        // picker parameters differ from the avatar's by the 25 and 12 arguments and the cover
        // hint.
        6 -> {
          with(host as EditProfileActivity) {
            isEditingAvatar = false
            navigator.navigateWithData(
              this,
              Destination.of("n/PHOTO_PROXY"),
              ImagePickerParams(
                null, null, null, true, true, null,
                null, null, 25, 12, null, null, null, null, null, 1,
                R.string.pluginaccount_camera_hint_cover, null, null,
                null, null, null, null
              ).toJsonObject()
            )
          }
        }
        // Name row: with hasArInvoiceInfo set, opens the full-name page. Otherwise it opens the
        // nickname page with the current name, whose result returns through the nickname branch of
        // onActivityResult.
        7 -> {
          with(host as EditProfileActivity) {
            if (hasArInvoiceInfo) {
              navigator.navigate(
                this,
                Destination.of("/rn/@shopee-rn/user-pages/FULL_NAME")
              )
            } else {
              navigator.navigateWithData(
                this,
                Destination.of("n/PLUGIN_EDIT_PROFILE_NICKNAME_PAGE"),
                ShowToastParam(nickName, true).toJsonObject()
              )
            }
          }
        }
        8 -> {
          with(host as EditProfileActivity) {
            navigator.navigate(
              this,
              Destination.of("/rn/@shopee-rn/user-pages/EDIT_CPF")
            )
          }
        }
        // Username row: logs the auto-name flag. With the seller toggle on, it shows loading and
        // runs the username check interactor with user type 1 or 2. Otherwise it shows a reminder
        // dialog handled by UsernameChangeDialogListener.
        9 -> {
          with(host as EditProfileActivity) {
            trackingSession.trackUsernameAutoName(isAutoGeneratedName)
            if (isSellerFeatureOn) {
              presenter.invoke().showLoading()
              val userType = if (presenter.invoke().isSellerFeatureOn) 1 else 2
              val interactor = presenter.checkUsernameInteractor
              interactor.userId = userType
              interactor.execute()
            } else {
              DialogUtil.showResourceDialog(
                this,
                R.string.pluginaccount_edit_username_reminder,
                R.string.pluginaccount_label_cancel,
                R.string.pluginaccount_label_continue,
                callback = UsernameChangeDialogListener(this)
              )
            }
          }
        }
        // Bio row: passes the current bio and the method "EDIT_BIO", which onActivityResult
        // matches to call updateBio.
        10 -> {
          with(host as EditProfileActivity) {
            navigator.navigateWithData(
              this,
              Destination.of("n/PLUGIN_EDIT_BIO_PAGE"),
              EditBioParam(
                bio,
                null,
                null,
                R.plurals.pluginaccount_feed_bio_error_plurals,
                500,
                0,
                R.string.pluginaccount_edit_profile,
                false,
                false,
                "EDIT_BIO"
              ).toJsonObject()
            )
          }
        }
        // Shows genderOptions as a plain list with no single-choice callback. The selection
        // reaches GenderChoiceListener through DialogItemSelectAdapter.
        11 -> {
          with(host as EditProfileActivity) {
            val title = BBAppResource.string(R.string.pluginaccount_gender)
            val genderListener = GenderChoiceListener(this)
            val builder = MaterialDialog.Builder(this)
            builder.title = title
            builder.items(*genderOptions)
            builder.listCallback = DialogItemSelectAdapter(genderListener)
            builder.listCallbackSingleChoice = null
            builder.show()
          }
        }
        // The row tag holds seconds and is converted to milliseconds. With no tag, the picker
        // starts at epoch 0 in the device time zone.
        12 -> {
          with(host as EditProfileActivity) {
            val birthdayTag = binding.birthdayItem.tag
            val birthdayTimeStamp =
              if (birthdayTag != null) (binding.birthdayItem.tag as Int) * 1000L else 0L
            val birthdayListener = BirthdayChangedListener(this)
            val buttonCallback = EditProfileDialogCallback()
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = birthdayTimeStamp
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val picker = DatePicker(this, null, R.style.SpinnerDatePicker)
            picker.calendarViewShown = false
            picker.spinnersShown = true
            // Both date bounds are shifted by the zone's raw offset, which leaves out daylight
            // saving.
            val rawOffset = calendar.timeZone.rawOffset.toLong()
            picker.minDate = rawOffset + -1893484800000L
            picker.maxDate = rawOffset + 2145887999000L

            // Space out the day/month/year spinners once all three are found
            var hasThreeSpinners = false
            val childCount = picker.childCount
            for (i in 0 until childCount) {
              if (picker.getChildAt(i) is LinearLayout) {
                val layout = picker.getChildAt(i) as LinearLayout
                val layoutChildCount = layout.childCount
                for (j in 0 until layoutChildCount) {
                  if (layout.getChildAt(j) is LinearLayout) {
                    val spinnerLayout = layout.getChildAt(j) as LinearLayout
                    val spinnerChildCount = spinnerLayout.childCount
                    var numberPickerCount = 0
                    for (k in 0 until spinnerChildCount) {
                      val child = spinnerLayout.getChildAt(k)
                      if (child is NumberPicker && child.layoutParams != null) {
                        numberPickerCount++
                      }
                    }
                    // hasThreeSpinners is declared outside the loops. Once any layout holds three
                    // NumberPickers with layout params, that layout and every later one get the
                    // margin.
                    if (numberPickerCount == 3) {
                      hasThreeSpinners = true
                    }
                    if (hasThreeSpinners) {
                      val count = spinnerLayout.childCount
                      for (k in 0 until count) {
                        val child = spinnerLayout.getChildAt(k)
                        // Only NumberPicker children get the right margin. The cast expects their
                        // params to be LinearLayout.LayoutParams.
                        if (child is NumberPicker) {
                          (child.layoutParams as LinearLayout.LayoutParams).rightMargin =
                            ScreenSize.spinnerMargin
                        }
                      }
                    }
                  }
                }
              }
            }

            val builder = MaterialDialog.Builder(this)
            builder.customView(picker, false)
            builder.title(R.string.pluginaccount_label_select_date)
            // The dialog callback and the dismiss listener share the same picker and
            // buttonCallback, while birthdayListener receives the chosen date.
            builder.callback = DatePickerDialogCallback(picker, birthdayListener, buttonCallback)
            builder.negativeText(R.string.pluginaccount_label_cancel)
            builder.positiveText(R.string.pluginaccount_submit)
            builder.autoDismiss = true
            val materialDialog = builder.show()
            val positiveButton = materialDialog.getActionButton(DialogAction.POSITIVE)
            positiveButton.isEnabled = false
            // The positive button starts disabled just above, and DateChangeButtonListener receives it.
            // Any enabling therefore hangs on that listener, and init must run after show() so the
            // button already exists.
            picker.init(year, month, day, DateChangeButtonListener(positiveButton))
            materialDialog.setOnDismissListener(
              DialogDismissListener(picker, buttonCallback, materialDialog)
            )
          }
        }
        // Phone row: logs an action based on phoneState. It then opens the account phone page when
        // "authAccount" is true, and phone settings otherwise.
        13 -> {
          with(host as EditProfileActivity) {
            when (trackingSession.phoneState) {
              0 -> trackingSession.tracker.logAction(
                "add_phone",
                page = "my_account"
              )
              1 -> trackingSession.tracker.logAction(
                "edit_phone",
                page = "my_account"
              )
              2 -> trackingSession.tracker.logAction(
                "verify_phone",
                page = "my_account"
              )
            }
            if (AccountFeatureProvider.getInstance()
                .mainComponent.getReactData().readJson("authAccount")?.asBoolean
                ?: false
            ) {
              navigator.navigate(this, Destination.of("/rn/ACCOUNT_PHONE"))
            } else {
              navigator.navigate(
                this,
                Destination.of("/n/PHONE_SETTINGS")
              )
            }
          }
        }
        else -> throw NullPointerException()
      }
    }
  }

  companion object {
    /**
     * onActivityResult handles only results carrying this request code.
     */
    private const val REQUEST_EDIT_PROFILE_PAGE = 1021
    /**
     * Gender codes are stored in genderItem.tag. "Other" uses 10, so the codes are not contiguous.
     */
    private const val GENDER_MALE = 1
    private const val GENDER_FEMALE = 2
    private const val GENDER_OTHER = 10
    /**
     * Resolved once, when the companion is first initialized. The index order matches the codes
     * mapped in updateGender.
     */
    val genderOptions: Array<CharSequence> = arrayOf(
      BBAppResource.string(R.string.pluginaccount_male),
      BBAppResource.string(R.string.pluginaccount_female),
      BBAppResource.string(R.string.pluginaccount_gender_other)
    )
    /**
     * Status compared in the username-page branch of onActivityResult.
     */
    private const val ACTION_USERNAME_CHANGED = "USERNAME_CHANGED"
  }
}
