/*
 * Builds the object graph for one activity's login, sign-up, password, OTP, captcha and
 * file-preview screens and a few shared widgets, then fills those objects' fields by hand. The
 * Builder takes an ActivityHolder and the user-level AppUserComponent, and the constructor runs
 * initialize. Some providers initialize wires are wrapped by DoubleCheck and yield one instance
 * per component; others are thin adapters that ask the parent again on every get. Each inject
 * method then copies scoped instances, newly built presenters and interactors, and per-view
 * tracking wrappers into public fields of its target. Every value read from the parent is
 * null-checked straight away, so a missing dependency fails during injection with a
 * NullPointerException.
 */
package com.dalveren.app.ui.auth.login;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityContextModule_ProvideActivityFactory;
import com.dalveren.app.activity.ActivityContextProvider;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.activity.ApiServiceProvider;
import com.dalveren.app.activity.ChatPanelProvider;
import com.dalveren.app.activity.CommonViewProvider;
import com.dalveren.app.activity.InAppUpdateAddonModule_GetInAppUpdateManagerFactory;
import com.dalveren.app.activity.InAppUpdateHomeProvider;
import com.dalveren.app.activity.MainAppProvider;
import com.dalveren.app.activity.PermissionRequestProvider;
import com.dalveren.app.activity.ShadowContainerProvider;
import com.dalveren.app.activity.ShopApiProvider;
import com.dalveren.app.activity.TrackingV3Provider;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.sdk.dagger2.AppUserComponent;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.domain.interactor.FacebookAuthInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.GetCaptchaInteractor;
import com.dalveren.app.domain.interactor.GetCaptchaV4Interactor;
import com.dalveren.app.domain.interactor.GetFbProfilePhotoInteractor;
import com.dalveren.app.domain.interactor.UnbindPhoneByVcodeInteractor;
import com.dalveren.app.domain.interactor.ThirdPartySignupInteractor;
import com.dalveren.app.domain.interactor.CheckUnbindPhoneByVcodeInteractor;
import com.dalveren.app.domain.interactor.CheckCaptchaInteractor;
import com.dalveren.app.domain.interactor.CheckCaptchaV4Interactor;
import com.dalveren.app.domain.interactor.auth.GetWhatsappChannelInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.otp.CheckWhatsAppRegistrationInteractor;
import com.dalveren.app.inappupdate.addon.InAppUpdateAddon;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.network.http.api.AuthApi;
import com.dalveren.app.network.http.api.CaptchaApi;
import com.dalveren.app.network.http.api.NetworkApi;
import com.dalveren.app.network.http.api.OtpApi;
import com.dalveren.app.react.modules.app.data.RnConfigProvider;
import com.dalveren.app.ui.auth2.tracking.AuthTracker;
import com.dalveren.app.tracking.LoginEventTracker;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.auth.signup.apple.AppleSignUpPresenter;
import com.dalveren.app.ui.auth.signup.facebook.FacebookSignUpPresenter;
import com.dalveren.app.ui.auth.signup.google.GoogleSignUpPresenter;
import com.dalveren.app.ui.auth.signup.line.LineSignUpPresenter;
import com.dalveren.app.ui.auth2.PdpaPopupHelper;
import com.dalveren.app.ui.auth2.captcha.CaptchaFragment;
import com.dalveren.app.ui.auth2.captcha.CaptchaPresenter;
import com.dalveren.app.ui.auth2.captcha.CaptchaView;
import com.dalveren.app.ui.auth2.login.LoginActivity;
import com.dalveren.app.ui.auth2.login.LoginBaseActivity;
import com.dalveren.app.ui.auth2.login.LoginPresenter;
import com.dalveren.app.ui.auth2.login.AvatarLoginView;
import com.dalveren.app.ui.auth2.login.AvatarLoginPresenter;
import com.dalveren.app.ui.auth2.otp.VerifyOtpBaseActivity;
import com.dalveren.app.ui.auth2.otp.OtpPresenter;
import com.dalveren.app.ui.auth2.otp.VerifyOtpView;
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordActivity;
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordPresenter;
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordView;
import com.dalveren.app.ui.auth2.password.reset.email.ResetPasswordEmailActivity;
import com.dalveren.app.ui.auth2.password.reset.email.ResetPasswordEmailView;
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity;
import com.dalveren.app.ui.auth2.password.set.SetPasswordPresenter;
import com.dalveren.app.ui.auth2.password.set.SetPasswordView;
import com.dalveren.app.ui.auth2.phone.AddPhoneActivity;
import com.dalveren.app.ui.auth2.phone.AddPhonePresenter;
import com.dalveren.app.ui.auth2.phone.AddPhoneView;
import com.dalveren.app.ui.auth2.signup.ReclaimPhoneFailureActivity;
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpBaseView;
import com.dalveren.app.ui.auth2.signup.BindThirdPartyBaseActivity;
import com.dalveren.app.ui.auth2.signup.BindAccountPresenter;
import com.dalveren.app.ui.auth2.signup.BindAccountView;
import com.dalveren.app.ui.auth2.signup.SignUpDefaultPresenter;
import com.dalveren.app.ui.auth2.signup.DelinkPhoneView;
import com.dalveren.app.ui.auth2.signup.ExistingAccountActivity;
import com.dalveren.app.ui.auth2.signup.ExistingAccountLayout;
import com.dalveren.app.ui.auth2.signup.ExistingAccountPresenter;
import com.dalveren.app.ui.auth2.signup.SignUpConstants;
import com.dalveren.app.ui.auth2.signup.SignUpActivity;
import com.dalveren.app.ui.auth2.signup.SignUpPresenter;
import com.dalveren.app.ui.auth2.signup.SignUpView;
import com.dalveren.app.ui.auth2.signup2.SignupWhatsappView;
import com.dalveren.app.ui.auth2.signup2.SignUpFragment;
import com.dalveren.app.ui.auth2.signup2.SignupTracker;
import com.dalveren.app.ui.auth2.signup2.phone.SignUpPhoneActivity;
import com.dalveren.app.ui.auth2.signup2.phone.PhoneSignUpPresenter;
import com.dalveren.app.ui.auth2.signup2.phone.PhoneSignUpView;
import com.dalveren.app.ui.auth2.signup2.phone.PhoneTrackingSession;
import com.dalveren.app.ui.auth2.tracking.AuthTrackingSession;
import com.dalveren.app.ui.auth2.tracking.BaseTracking;
import com.dalveren.app.ui.auth2.tracking.LoginTracking;
import com.dalveren.app.ui.auth2.tracking.TrackingSession2;
import com.dalveren.app.ui.auth2.tracking.OtpTracking;
import com.dalveren.app.ui.auth2.tracking.VerificationTracking;
import com.dalveren.app.ui.auth2.tracking.PasswordSetTracking;
import com.dalveren.app.ui.auth2.signup2.tracking.SignupTracking;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappSharePresenter;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.ContentViewChecker;
import com.dalveren.app.ui.common.DialogHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.ShadowFrameLayout;
import com.dalveren.app.ui.filepreview.DownloadPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewActivity;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.activity.ActivityItemBannerView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.MockCheckCaptchaInteractor;
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.MockCheckCaptchaInteractorFactory;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements LoginView through plain field writes: each inject method assigns public fields of the
 * object it is given, and the get methods return instances this component holds. One component is
 * bound to one ActivityHolder. Scoped objects such as the Navigator, LoadingOverlay, DialogHelper
 * and BiTracker are therefore shared by all screens injected through it, for as long as the
 * component lives.
 */
@SuppressWarnings("ALL")
public final class LoginComponent implements LoginView {
  /**
   * Parent graph for user-level objects. It is assigned in the constructor and read by most inject
   * and create methods, which call it directly and null-check each result instead of going through
   * the adapter providers declared below.
   */
  public final AppUserComponent appUserComponent;

  /**
   * Scoped Navigator from MainAppProvider. After the first get, getAppUtil, registerPopup and
   * every injector that takes a navigator receive this one instance.
   */
  public Provider<Navigator> navigatorProvider;

  /**
   * Scoped ActivityScope, set on the screen views and layouts; the activity and fragment injectors
   * do not take it. ActionBarView stores it under the name activityScope.
   */
  public Provider<ActivityScope> activityScopeProvider;

  /**
   * Scoped ShadowFrameLayout. Only the MaterialTabView injection reads it.
   */
  public Provider<ShadowFrameLayout> shadowFrameLayoutProvider;

  /**
   * Unscoped adapter over the parent's DataStore. Its only consumer is the permissions service
   * binding; the inject and create methods call getDataStore on the parent themselves.
   */
  public Provider<DataStore> dataStoreProvider;

  /**
   * Unscoped adapter over the parent's PermissionStore. Like the DataStore adapter, it is consumed
   * only by the permissions service binding.
   */
  public Provider<PermissionStore> permissionStoreProvider;

  /**
   * Adapter that returns the parent's PermissionServiceImpl. It is the third input of the
   * permissions service binding.
   */
  public Provider<PermissionServiceImpl> permissionServiceImplProvider;

  /**
   * Scoped PermissionsService built from the ActivityHolder and the three adapters above.
   * getPermissionManager is its only reader.
   */
  public Provider<PermissionsService> permissionsServiceProvider;

  /**
   * Scoped Activity taken from the ActivityHolder. Besides the views, it feeds the in-app update
   * handler binding, so the views and the handler see the same Activity object.
   */
  public Provider<Activity> activityProvider;

  /**
   * Unscoped adapter over the parent's InAppUpdateStore. Both the update handler binding and the
   * update manager binding capture it.
   */
  public Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  /**
   * Unscoped adapter over the parent's ActivityLifecycleTracker. Only the in-app update handler
   * binding uses it.
   */
  public Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

  /**
   * Scoped handler built from the holder, the Activity, the update store adapter and the lifecycle
   * tracker adapter. Its only consumer is the update manager binding.
   */
  public Provider<InAppUpdateHandler> inAppUpdateHandlerProvider;

  /**
   * Scoped in-app update manager built on the handler above and the update store adapter.
   * getInAppUpdateManager is its only reader.
   */
  public Provider<ShopeeInAppUpdateProvider> shopeeInAppUpdateProvider;

  /**
   * Scoped ActionBar. The FilePreviewView injection is the only place that reads it.
   */
  public Provider<ActionBar> actionBarProvider;

  /**
   * Scoped LoadingOverlay from CommonViewProvider. Views and activities injected here all get this
   * same overlay, under the field names progress, progressIndicator, loadingOverlay and mProgress.
   */
  public Provider<LoadingOverlay> loadingOverlayProvider;

  /**
   * Unscoped adapter over the parent's EventBus. Only the DialogHelper binding and the mock
   * captcha factory take it; the inject methods read the EventBus from the parent directly.
   */
  public Provider<EventBus> eventBusProvider;

  /**
   * Scoped DialogHelper built from the holder and the EventBus adapter. Only the activity and
   * fragment injectors receive it.
   */
  public Provider<DialogHelper> dialogHelperProvider;

  /**
   * Unscoped adapter over the parent's SettingConfigStore. Its only consumer is the BiTracker
   * binding, while interactors built here read the store from the parent directly.
   */
  public Provider<SettingConfigStore> settingConfigStoreProvider;

  /**
   * Scoped BiTracker. Activities store it directly in their biTracker field, and views receive it
   * inside a tracking object that is built per injection.
   */
  public Provider<BiTracker> biTrackerProvider;

  /**
   * Unscoped adapter over the parent's WhatsappAuthStore. Views never get it directly. Each
   * receives a DoubleCheck.lazy over it, so the parent call and its null check happen on that
   * view's first get and not during injection.
   */
  public Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  /**
   * Unscoped adapter over the parent's Retrofit. The scoped CaptchaApi and NetworkApi bindings
   * both capture it.
   */
  public Provider<Retrofit> retrofitProvider;

  /**
   * Scoped CaptchaApi. Both captcha interactors in injectCaptchaView that take a CaptchaApi
   * receive this one instance.
   */
  public Provider<CaptchaApi> captchaApiProvider;

  /**
   * Not scoped. The only caching is the DoubleCheck.lazy built per CaptchaView, which holds at
   * most one mock interactor for that view's presenter.
   */
  public Provider<MockCheckCaptchaInteractor> mockCheckCaptchaInteractorProvider;

  /**
   * Scoped NetworkApi. It is shared by the interactors built for SetPasswordView and
   * ExistingAccountLayout.
   */
  public Provider<NetworkApi> networkApiProvider;

  /**
   * Wires every provider field before returning, so any inject or get call on a constructed
   * component finds them set. Builder.build calls this after its requirement checks.
   */
  public LoginComponent(ActivityHolder activityHolderParam, AppUserComponent appUserComponentParam) {
    this.appUserComponent = appUserComponentParam;
    initialize(activityHolderParam, appUserComponentParam);
  }

  /**
   * Returns a new Builder with both fields unset. build checks both fields before it constructs
   * the component.
   */
  public static Builder builder() {
    return new Builder();
  }

  // Scoped bindings are wrapped so that each one is created once per component.
  @SuppressWarnings("unchecked")
  private void initialize(final ActivityHolder activityHolderParam,
      final AppUserComponent appUserComponentParam) {
    // DoubleCheck memoizes under a lock. The first get from any thread runs the wrapped provider,
    // and every later get, from any thread, returns that same result.
    this.navigatorProvider = DoubleCheck.provider(new MainAppProvider(activityHolderParam));
    this.activityScopeProvider = DoubleCheck.provider(new ActivityContextProvider(activityHolderParam));
    this.shadowFrameLayoutProvider = DoubleCheck.provider(new ShadowContainerProvider(activityHolderParam));
    // This adapter and the two after it are plain providers that query the parent on every get.
    // They are assigned before the PermissionRequestProvider line because that constructor
    // captures their current field values.
    this.dataStoreProvider = new DataStoreProvider(appUserComponentParam);
    this.permissionStoreProvider = new PermissionStoreProvider(appUserComponentParam);
    this.permissionServiceImplProvider = new PermissionsAddonProvider(appUserComponentParam);
    // Java passes the field values as they stand at this point. If any of the three adapter
    // assignments were moved below this line, PermissionRequestProvider would receive a null in
    // place of that provider.
    this.permissionsServiceProvider = DoubleCheck.provider(new PermissionRequestProvider(activityHolderParam, dataStoreProvider, permissionStoreProvider, permissionServiceImplProvider));
    // Must come before the in-app update handler binding, which captures this provider.
    this.activityProvider = DoubleCheck.provider(new ActivityContextModule_ProvideActivityFactory(activityHolderParam));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(appUserComponentParam);
    // The store adapter and this lifecycle adapter must both be set before the handler binding on
    // the next line captures them.
    this.activityLifecycleTrackerProvider = new BaseActivityProvider(appUserComponentParam);
    this.inAppUpdateHandlerProvider = DoubleCheck.provider(new InAppUpdateHomeProvider(activityHolderParam, activityProvider, inAppUpdateStoreProvider, activityLifecycleTrackerProvider));
    // Captures the scoped handler and the unscoped store adapter. The handler is shared, while the
    // store is fetched from the parent each time this factory asks for it.
    this.shopeeInAppUpdateProvider = DoubleCheck.provider(new InAppUpdateAddonModule_GetInAppUpdateManagerFactory(activityHolderParam, inAppUpdateHandlerProvider, inAppUpdateStoreProvider));
    this.actionBarProvider = DoubleCheck.provider(new ActionBarProvider(activityHolderParam));
    // CommonViewProvider supplies the LoadingOverlay. It is scoped like the other holder-based
    // bindings here.
    this.loadingOverlayProvider = DoubleCheck.provider(new CommonViewProvider(activityHolderParam));
    this.eventBusProvider = new UserSessionProvider(appUserComponentParam);
    // eventBusProvider must be assigned before this line. The resulting DialogHelper is scoped:
    // every activity injector below stores the same object in both dialogHelper and
    // commonDialogHelper.
    this.dialogHelperProvider = DoubleCheck.provider(new ChatPanelProvider(activityHolderParam, eventBusProvider));
    this.settingConfigStoreProvider = new SettingStoreProvider(appUserComponentParam);
    // Needs settingConfigStoreProvider first. Since it is scoped, one BiTracker sits under every
    // tracking wrapper this component builds, from PasswordSetTracking to SignupTracker.
    this.biTrackerProvider = DoubleCheck.provider(new TrackingV3Provider(activityHolderParam, settingConfigStoreProvider));
    // Unscoped, so each DoubleCheck.lazy made from it in the signup and login view injectors calls
    // the parent's whatsappAuthStore once, on that lazy's own first get.
    this.whatsappAuthStoreProvider = new SignUpTokenProvider(appUserComponentParam);
    // The Retrofit adapter, named HeadlineProvider. It must be set before the two scoped API
    // bindings that capture it.
    this.retrofitProvider = new HeadlineProvider(appUserComponentParam);
    this.captchaApiProvider = DoubleCheck.provider(new ShopApiProvider(activityHolderParam, retrofitProvider));
    // Captures the EventBus adapter assigned earlier. As an unscoped factory, it is wrapped later,
    // per CaptchaView, in a DoubleCheck.lazy.
    this.mockCheckCaptchaInteractorProvider = new MockCheckCaptchaInteractorFactory(eventBusProvider);
    // Uses the same Retrofit adapter as the CaptchaApi binding.
    this.networkApiProvider = DoubleCheck.provider(new ApiServiceProvider(activityHolderParam, retrofitProvider));
  }

  @Override
  public void injectSetPasswordView(SetPasswordView view) {
    // Scoped pieces come from this component and user-level ones from the parent. If the first
    // parent read returns null, only scope has been assigned when the NullPointerException is
    // thrown.
    view.scope = activityScopeProvider.get();
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // A second getEventBus call feeds the interactor, while the first feeds the presenter. Whether
    // the two are one object depends on the parent.
    EventBus interactorEventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(interactorEventBus, "Cannot return null from a non-@Nullable component method");
    NetworkApi networkApi = networkApiProvider.get();
    // A new UnbindPhoneByVcodeInteractor is built for each view on the scoped NetworkApi, which
    // the ExistingAccountLayout interactor also uses.
    UnbindPhoneByVcodeInteractor setPasswordInteractor = new UnbindPhoneByVcodeInteractor(interactorEventBus, networkApi);
    view.presenter = new SetPasswordPresenter(eventBus, setPasswordInteractor);
    view.progress = loadingOverlayProvider.get();
    view.activity = activityProvider.get();
    view.navigator = navigatorProvider.get();
    BiTracker biTracker = biTrackerProvider.get();
    // A new PasswordSetTracking is made per view around the shared BiTracker.
    view.trackingSession = new PasswordSetTracking(biTracker);
  }

  @Override
  public void injectResetPasswordEmailView(ResetPasswordEmailView view) {
    // Only four component-scoped fields are set and no parent value is read, so none of the parent
    // null checks run in this injection.
    view.scope = activityScopeProvider.get();
    view.progress = loadingOverlayProvider.get();
    view.activity = activityProvider.get();
    view.navigator = navigatorProvider.get();
  }

  @Override
  public void injectSignUpActivity(SignUpActivity activity) {
    // The activity and fragment injectors here follow one sequence: event buses, lifecycle
    // dispatcher, overlay, user info, dialog helper, navigator, tracking helper, BiTracker,
    // DataStore, chat badge interactor, the second dialog helper field, then a new
    // ContentViewChecker and TrackLogModule. Each parent read is null-checked before its field is
    // set, so a failure part way leaves earlier fields filled and later ones null.
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    // This is the same scoped overlay that any views injected through this component receive as
    // their progress field.
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    // dialogHelper and commonDialogHelper receive the identical scoped instance.
    activity.dialogHelper = dialogHelperProvider.get();
    // navigator is the scoped Navigator.
    activity.navigator = navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper tracker = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = tracker;
    // Stored unwrapped. Views of the same screen get this BiTracker inside their own tracking
    // objects.
    activity.biTracker = biTrackerProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatInteractor = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    // Both helpers are created per call, so each activity gets its own ContentViewChecker and
    // TrackLogModule, each built around whatever DataStore the parent returns at that moment.
    activity.contentViewChecker = createContentViewChecker();
    activity.trackLogModule = createTrackLogModule();
  }

  /**
   * Builds a new LoginPresenter per view from the parent's PdpaPopupHelper and DeviceStore.
   * Tracking wraps the shared BiTracker.
   */
  @Override
  public void injectAvatarLoginView(AvatarLoginView view) {
    view.scope = activityScopeProvider.get();
    view.navigator = navigatorProvider.get();
    view.activity = activityProvider.get();
    // If either of these parent reads is null, the NullPointerException comes after scope,
    // navigator and activity are set but before presenter, overlay or tracking are.
    PdpaPopupHelper authHelper = appUserComponent.getAuthHelper();
    Objects.requireNonNull(authHelper, "Cannot return null from a non-@Nullable component method");
    DeviceStore deviceStore = appUserComponent.getDeviceStore();
    Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
    view.presenter = new LoginPresenter(authHelper, deviceStore);
    view.progress = loadingOverlayProvider.get();
    // The marketing session is the parent's LoginEventTracker object itself, not a wrapper, while
    // trackingSession below is a new AuthTrackingSession.
    LoginEventTracker loginEventTracker = appUserComponent.getLoginEventTracker();
    Objects.requireNonNull(loginEventTracker, "Cannot return null from a non-@Nullable component method");
    view.marketingTrackingSession = loginEventTracker;
    BiTracker biTracker = biTrackerProvider.get();
    view.trackingSession = new AuthTrackingSession(biTracker);
  }

  @Override
  public PermissionsService getPermissionManager() {
    // The first call runs PermissionRequestProvider through DoubleCheck; later calls return the
    // cached result.
    return permissionsServiceProvider.get();
  }

  /**
   * Fills the WhatsApp sign-up view and builds a SignUpPresenter. DeviceStore, PdpaPopupHelper and
   * FeatureToggleManager are each read twice, once for the view and once for the presenter. Any of
   * those reads can throw independently.
   */
  @Override
  public void injectSignupWhatsappView(SignupWhatsappView view) {
    // Component-scoped fields are set first and involve no parent null check; parent reads begin
    // with the lifecycle dispatcher.
    view.activity = activityProvider.get();
    view.scope = activityScopeProvider.get();
    view.navigator = navigatorProvider.get();
    view.progress = loadingOverlayProvider.get();
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    view.lifeCycleManager = lifecycleDispatcher;
    FeatureToggleManager featureToggleManager = appUserComponent.getFeatureToggleManager();
    Objects.requireNonNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    view.featureToggleManager = featureToggleManager;
    LoginEventTracker loginEventTracker = appUserComponent.getLoginEventTracker();
    Objects.requireNonNull(loginEventTracker, "Cannot return null from a non-@Nullable component method");
    view.marketingTrackingSession = loginEventTracker;
    RnConfigProvider rnConfigProvider = appUserComponent.rnConfigProvider();
    Objects.requireNonNull(rnConfigProvider, "Cannot return null from a non-@Nullable component method");
    view.rnConfigProvider = rnConfigProvider;
    // createSignupTracker returns a new SignupTracker. The trackingSession set at the end is a
    // separate SignupTracking, so the view ends up with two tracking objects over one BiTracker.
    view.baseTrackingSession = createSignupTracker();
    DeviceStore deviceStore = appUserComponent.getDeviceStore();
    Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
    view.deviceStore = deviceStore;
    PdpaPopupHelper authHelper = appUserComponent.getAuthHelper();
    Objects.requireNonNull(authHelper, "Cannot return null from a non-@Nullable component method");
    view.pdpaManager = authHelper;
    // The lazy defers the parent's whatsappAuthStore call and its null check until the view's
    // first get. Later gets on the same lazy return that first result.
    view.whatsappAuthStoreLazy = DoubleCheck.lazy(whatsappAuthStoreProvider);
    // A new WhatsappSharePresenter, with its own GetWhatsappChannelInteractor, is built per view.
    view.whatsappLoginSendPresenter = createWhatsappSharePresenter();
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    FeatureToggleManager presenterToggleManager = appUserComponent.getFeatureToggleManager();
    Objects.requireNonNull(presenterToggleManager, "Cannot return null from a non-@Nullable component method");
    // The fully qualified name selects the SignUpPresenter in the signup2 package. The simple name
    // SignUpPresenter in this file means the imported auth2.signup class that SignUpView receives.
    com.dalveren.app.ui.auth2.signup2.SignUpPresenter presenter = new com.dalveren.app.ui.auth2.signup2.SignUpPresenter(eventBus, presenterToggleManager);
    DeviceStore presenterDeviceStore = appUserComponent.getDeviceStore();
    Objects.requireNonNull(presenterDeviceStore, "Cannot return null from a non-@Nullable component method");
    // The presenter receives deviceStore and authHelper only after its constructor has returned.
    // Code in the SignUpPresenter constructor therefore sees both as null, and anything that
    // needs them must run after this method.
    presenter.deviceStore = presenterDeviceStore;
    PdpaPopupHelper presenterAuthHelper = appUserComponent.getAuthHelper();
    Objects.requireNonNull(presenterAuthHelper, "Cannot return null from a non-@Nullable component method");
    presenter.pdpaManager = presenterAuthHelper;
    // The presenter is put on the view only after both post-construction fields are in place, so
    // the view never holds a presenter missing them.
    view.presenter = presenter;
    // Example: injecting two such views gives two SignUpPresenters, two WhatsappSharePresenters,
    // two SignupTrackers and two SignupTracking objects, but one Activity, Navigator,
    // LoadingOverlay and BiTracker between them.
    view.trackingSession = new SignupTracking(biTrackerProvider.get());
  }

  /**
   * Same activity fields as the other injectors.
   */
  @Override
  public void injectFilePreview(FilePreviewActivity activity) {
    // Runs the shared activity sequence and adds nothing after it, unlike the LoginActivity and
    // SignUpConstants injectors.
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper tracker = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = tracker;
    activity.biTracker = biTrackerProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatInteractor = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    // A null DataStore from the parent surfaces here, after dialog helpers, navigator and trackers
    // are already on the activity.
    activity.contentViewChecker = createContentViewChecker();
    activity.trackLogModule = createTrackLogModule();
  }

  /**
   * Builds a new checker per call from a fresh getDataStore read. A null store throws here, inside
   * whichever injector called this.
   */
  public final ContentViewChecker createContentViewChecker() {
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    return new ContentViewChecker(dataStore);
  }

  /**
   * Returns the scoped ShopeeInAppUpdateProvider; the same instance is returned for the life of the
   * component.
   */
  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateManager() {
    return shopeeInAppUpdateProvider.get();
  }

  /**
   * Only injectSignUpConstants calls this, four times. Each of its four third-party presenters
   * therefore owns a separate interactor built from fresh EventBus and SettingConfigStore reads.
   */
  public final ThirdPartySignupInteractor createThirdPartySignupInteractor() {
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    SettingConfigStore settingConfigStore = appUserComponent.getSettingConfigStore();
    Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    return new ThirdPartySignupInteractor(eventBus, settingConfigStore);
  }

  @Override
  public void injectReclaimPhoneFailureActivity(ReclaimPhoneFailureActivity activity) {
    // Shared activity sequence only. The overlay, navigator and dialog helper are the component's
    // scoped instances.
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper tracker = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = tracker;
    activity.biTracker = biTrackerProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatInteractor = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = createContentViewChecker();
    activity.trackLogModule = createTrackLogModule();
  }

  /**
   * Sets the view-bound fields and a per-view AuthTrackingSession; the presenter comes with the
   * view's constructor.
   */
  @Override
  public void injectAccountSignupView(ThirdPartySignUpBaseView view) {
    // Component-scoped fields go first; nothing from the parent has been read yet at this point.
    view.scope = activityScopeProvider.get();
    view.navigator = navigatorProvider.get();
    view.progress = loadingOverlayProvider.get();
    view.activity = activityProvider.get();
    // The marketing tracker is the only value this injection reads from the parent, so its null
    // check is the one parent check that can fail here.
    LoginEventTracker loginEventTracker = appUserComponent.getLoginEventTracker();
    Objects.requireNonNull(loginEventTracker, "Cannot return null from a non-@Nullable component method");
    view.marketingTrackingSession = loginEventTracker;
    view.trackingSession = new AuthTrackingSession(biTrackerProvider.get());
  }

  /**
   * Standard activity injection.
   */
  @Override
  public void injectSignUpPhoneActivity(SignUpPhoneActivity activity) {
    // Shared activity sequence with no additions. The phone signup view on this screen gets its
    // presenter from injectPhoneSignUpView.
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper tracker = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = tracker;
    activity.biTracker = biTrackerProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatInteractor = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = createContentViewChecker();
    activity.trackLogModule = createTrackLogModule();
  }

  /**
   * Standard activity injection.
   */
  @Override
  public void injectResetPasswordEmailActivity(ResetPasswordEmailActivity activity) {
    // When both go through one component, the overlay and navigator set here are the same scoped
    // objects that injectResetPasswordEmailView gives its view.
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper tracker = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = tracker;
    activity.biTracker = biTrackerProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatInteractor = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = createContentViewChecker();
    activity.trackLogModule = createTrackLogModule();
  }

  /**
   * Standard activity injection.
   */
  @Override
  public void injectSetPasswordActivity(SetPasswordActivity activity) {
    // The BiTracker stored here is the one wrapped by the PasswordSetTracking of any
    // SetPasswordView injected through this component.
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper tracker = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = tracker;
    activity.biTracker = biTrackerProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatInteractor = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = createContentViewChecker();
    activity.trackLogModule = createTrackLogModule();
  }

  @Override
  public void injectSignUpConstants(SignUpConstants activity) {
    // The shared activity sequence runs first, and the third-party presenters are built only
    // afterwards. A null from the parent in that later part leaves the activity fully injected but
    // missing some or all of the presenters.
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper tracker = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = tracker;
    activity.biTracker = biTrackerProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatInteractor = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = createContentViewChecker();
    activity.trackLogModule = createTrackLogModule();
    // The FacebookSignUpPresenter takes a bus pair, a new FacebookAuthInteractor, a new
    // GetFbProfilePhotoInteractor and its own ThirdPartySignupInteractor. Building it costs four
    // EventBus reads, counting the one inside createThirdPartySignupInteractor, and two UiEventBus
    // reads.
    EventBus facebookEventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(facebookEventBus, "Cannot return null from a non-@Nullable component method");
    UiEventBus facebookUiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(facebookUiEventBus, "Cannot return null from a non-@Nullable component method");
    EventBus authEventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(authEventBus, "Cannot return null from a non-@Nullable component method");
    SettingConfigStore settingConfigStore = appUserComponent.getSettingConfigStore();
    Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    FacebookAuthInteractor facebookAuthInteractor = new FacebookAuthInteractor(authEventBus, settingConfigStore);
    EventBus photoEventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(photoEventBus, "Cannot return null from a non-@Nullable component method");
    UiEventBus photoUiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(photoUiEventBus, "Cannot return null from a non-@Nullable component method");
    GetFbProfilePhotoInteractor profilePhotoInteractor = new GetFbProfilePhotoInteractor(photoEventBus, photoUiEventBus);
    ThirdPartySignupInteractor facebookSignupInteractor = createThirdPartySignupInteractor();
    activity.fbRegisterPresenter = new FacebookSignUpPresenter(facebookEventBus, facebookUiEventBus, facebookAuthInteractor, profilePhotoInteractor, facebookSignupInteractor);
    // The remaining three presenters share one shape: a fresh EventBus read plus their own
    // ThirdPartySignupInteractor.
    EventBus lineEventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(lineEventBus, "Cannot return null from a non-@Nullable component method");
    ThirdPartySignupInteractor lineSignupInteractor = createThirdPartySignupInteractor();
    activity.lineRegisterPresenter = new LineSignUpPresenter(lineEventBus, lineSignupInteractor);
    EventBus googleEventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(googleEventBus, "Cannot return null from a non-@Nullable component method");
    ThirdPartySignupInteractor googleSignupInteractor = createThirdPartySignupInteractor();
    activity.googleRegisterPresenter = new GoogleSignUpPresenter(googleEventBus, googleSignupInteractor);
    EventBus appleEventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(appleEventBus, "Cannot return null from a non-@Nullable component method");
    ThirdPartySignupInteractor appleSignupInteractor = createThirdPartySignupInteractor();
    // With this last presenter the method has made eleven getEventBus calls and five
    // getSettingConfigStore calls, each with its own null check.
    activity.appleRegisterPresenter = new AppleSignUpPresenter(appleEventBus, appleSignupInteractor);
  }

  /**
   * Standard activity injection.
   */
  @Override
  public void injectVerifyOtpBaseActivity(VerifyOtpBaseActivity activity) {
    // Shared sequence only. The OTP presenter is set on VerifyOtpView by injectVerifyOtpView
    // instead.
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper tracker = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = tracker;
    activity.biTracker = biTrackerProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatInteractor = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = createContentViewChecker();
    activity.trackLogModule = createTrackLogModule();
  }

  @Override
  public void injectFilePreviewView(FilePreviewView view) {
    view.scope = activityScopeProvider.get();
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // The parent's OkHttpClient goes into a new FileDownloadInteractor, and that interactor into a
    // new DownloadPresenter, so each view gets its own presenter and interactor.
    OkHttpClient client = appUserComponent.okHttpClient();
    Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
    FileDownloadInteractor fileDownloadInteractor = new FileDownloadInteractor(eventBus, client);
    view.presenter = new DownloadPresenter(fileDownloadInteractor);
    // This is the only place the scoped ActionBar is read.
    view.actionBar = actionBarProvider.get();
    view.activity = activityProvider.get();
    view.progressIndicator = loadingOverlayProvider.get();
  }

  /**
   * Builds a new module per call from a fresh DataStore read. Every activity injector calls this
   * last, so a null store here fails after all other fields of that activity are set.
   */
  public final TrackLogModule createTrackLogModule() {
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    return new TrackLogModule(dataStore);
  }

  /**
   * Mirrors the SignupWhatsappView injection, using PhoneSignUpPresenter and PhoneTrackingSession.
   */
  @Override
  public void injectPhoneSignUpView(PhoneSignUpView view) {
    // The order of steps matches the SignupWhatsappView injector, so the same partial-injection
    // points apply when a parent read is null.
    view.activity = activityProvider.get();
    view.scope = activityScopeProvider.get();
    view.navigator = navigatorProvider.get();
    view.progress = loadingOverlayProvider.get();
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    view.lifeCycleManager = lifecycleDispatcher;
    FeatureToggleManager featureToggleManager = appUserComponent.getFeatureToggleManager();
    Objects.requireNonNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    view.featureToggleManager = featureToggleManager;
    LoginEventTracker loginEventTracker = appUserComponent.getLoginEventTracker();
    Objects.requireNonNull(loginEventTracker, "Cannot return null from a non-@Nullable component method");
    view.marketingTrackingSession = loginEventTracker;
    RnConfigProvider rnConfigProvider = appUserComponent.rnConfigProvider();
    Objects.requireNonNull(rnConfigProvider, "Cannot return null from a non-@Nullable component method");
    view.rnConfigProvider = rnConfigProvider;
    view.baseTrackingSession = createSignupTracker();
    DeviceStore deviceStore = appUserComponent.getDeviceStore();
    Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
    view.deviceStore = deviceStore;
    PdpaPopupHelper authHelper = appUserComponent.getAuthHelper();
    Objects.requireNonNull(authHelper, "Cannot return null from a non-@Nullable component method");
    view.pdpaManager = authHelper;
    view.whatsappAuthStoreLazy = DoubleCheck.lazy(whatsappAuthStoreProvider);
    view.whatsappLoginSendPresenter = createWhatsappSharePresenter();
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    FeatureToggleManager presenterToggleManager = appUserComponent.getFeatureToggleManager();
    Objects.requireNonNull(presenterToggleManager, "Cannot return null from a non-@Nullable component method");
    // PhoneSignUpPresenter also receives its device store and PDPA helper only after its
    // constructor returns. The view gets the presenter only after both are set.
    PhoneSignUpPresenter presenter = new PhoneSignUpPresenter(eventBus, presenterToggleManager);
    DeviceStore presenterDeviceStore = appUserComponent.getDeviceStore();
    Objects.requireNonNull(presenterDeviceStore, "Cannot return null from a non-@Nullable component method");
    presenter.deviceStore = presenterDeviceStore;
    PdpaPopupHelper presenterAuthHelper = appUserComponent.getAuthHelper();
    Objects.requireNonNull(presenterAuthHelper, "Cannot return null from a non-@Nullable component method");
    presenter.pdpaManager = presenterAuthHelper;
    view.presenter = presenter;
    // PhoneTrackingSession takes the place that SignupTracking has on SignupWhatsappView.
    // baseTrackingSession is still the SignupTracker set earlier.
    view.trackingSession = new PhoneTrackingSession(biTrackerProvider.get());
  }

  @Override
  public void injectCaptchaView(CaptchaView view) {
    view.scope = activityScopeProvider.get();
    view.activity = activityProvider.get();
    // Five objects go into the presenter: two checkers, a lazy mock checker and two fetchers. The
    // V4 pair is built on the parent's OtpApi, the other pair on the scoped CaptchaApi.
    EventBus verifyEventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(verifyEventBus, "Cannot return null from a non-@Nullable component method");
    // This CaptchaApi and the one read for GetCaptchaInteractor below are the same scoped
    // instance.
    CaptchaApi verifyCaptchaApi = captchaApiProvider.get();
    CheckCaptchaInteractor verifyCaptchaInteractor = new CheckCaptchaInteractor(verifyEventBus, verifyCaptchaApi);
    EventBus verifyV4EventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(verifyV4EventBus, "Cannot return null from a non-@Nullable component method");
    OtpApi verifyV4OtpApi = appUserComponent.getOtpApi();
    Objects.requireNonNull(verifyV4OtpApi, "Cannot return null from a non-@Nullable component method");
    CheckCaptchaV4Interactor verifyCaptchaV4Interactor = new CheckCaptchaV4Interactor(verifyV4EventBus, verifyV4OtpApi);
    // The mock is not built here. The presenter's first get on this Lazy calls the factory once,
    // and later gets return that result.
    Lazy<MockCheckCaptchaInteractor> mockCheckCaptchaInteractor = DoubleCheck.lazy(mockCheckCaptchaInteractorProvider);
    EventBus captchaEventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(captchaEventBus, "Cannot return null from a non-@Nullable component method");
    CaptchaApi captchaApi = captchaApiProvider.get();
    // FileStorage is read twice, once for each fetcher, and each read has its own null check.
    FileStorage captchaFileStorage = appUserComponent.fileStorage();
    Objects.requireNonNull(captchaFileStorage, "Cannot return null from a non-@Nullable component method");
    GetCaptchaInteractor getCaptchaInteractor = new GetCaptchaInteractor(captchaEventBus, captchaApi, captchaFileStorage);
    EventBus captchaV4EventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(captchaV4EventBus, "Cannot return null from a non-@Nullable component method");
    OtpApi captchaV4OtpApi = appUserComponent.getOtpApi();
    Objects.requireNonNull(captchaV4OtpApi, "Cannot return null from a non-@Nullable component method");
    FileStorage captchaV4FileStorage = appUserComponent.fileStorage();
    Objects.requireNonNull(captchaV4FileStorage, "Cannot return null from a non-@Nullable component method");
    GetCaptchaV4Interactor getCaptchaV4Interactor = new GetCaptchaV4Interactor(captchaV4EventBus, captchaV4OtpApi, captchaV4FileStorage);
    view.presenter = new CaptchaPresenter(verifyCaptchaInteractor, verifyCaptchaV4Interactor, mockCheckCaptchaInteractor, getCaptchaInteractor, getCaptchaV4Interactor);
    view.navigator = navigatorProvider.get();
    view.progress = loadingOverlayProvider.get();
    BiTracker biTracker = biTrackerProvider.get();
    view.trackingSession = new AuthTrackingSession(biTracker);
  }

  /**
   * The auth screens show no home banner; nothing to inject.
   */
  @Override
  public void injectHomeActivity(ActivityItemBannerView view) {
  }

  @Override
  public Navigator getAppUtil() {
    // Returns the same scoped Navigator that the injectors hand out.
    return navigatorProvider.get();
  }

  /**
   * Standard activity injection.
   */
  @Override
  public void injectCaptchaFragment(CaptchaFragment activity) {
    // Receives the same fields as the activity injectors. The CaptchaView presenter is wired
    // separately by injectCaptchaView.
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper tracker = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = tracker;
    activity.biTracker = biTrackerProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatInteractor = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = createContentViewChecker();
    activity.trackLogModule = createTrackLogModule();
  }

  @Override
  public void injectMaterialTabView(MaterialTabView materialTabView) {
    // Every MaterialTabView injected through this component gets the same scoped
    // ShadowFrameLayout.
    materialTabView.shadowFrameLayout = shadowFrameLayoutProvider.get();
  }

  /**
   * A new SignUpDefaultPresenter is made for each view.
   */
  @Override
  public void injectDelinkPhoneView(DelinkPhoneView view) {
    view.scope = activityScopeProvider.get();
    // Activity, navigator and overlay are passed through setters rather than assigned to fields,
    // so any logic in those setters runs during injection.
    view.setActivity(activityProvider.get());
    // Built with no arguments, and nothing is read from the parent in this injection.
    view.presenter = new SignUpDefaultPresenter();
    view.setNavigator(navigatorProvider.get());
    view.setProgress(loadingOverlayProvider.get());
  }

  @Override
  public void injectAvatarView(AvatarView avatarView) {
    // Needs only the scoped Navigator; nothing is read from the parent.
    avatarView.navigator = navigatorProvider.get();
  }

  /**
   * A new BindAccountPresenter is made for each view, alongside the activity-bound fields.
   */
  @Override
  public void injectBindAccountView(BindAccountView view) {
    view.activity = activityProvider.get();
    view.navigator = navigatorProvider.get();
    view.progress = loadingOverlayProvider.get();
    view.scope = activityScopeProvider.get();
    // This injection reads nothing from the parent, so no parent null check can fail here.
    view.presenter = new BindAccountPresenter();
  }

  /**
   * Standard activity injection.
   */
  @Override
  public void injectLoginBaseActivity(LoginBaseActivity activity) {
    // Shared activity sequence with no additions. The login view inside gets its presenter from
    // injectLoginView.
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper tracker = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = tracker;
    activity.biTracker = biTrackerProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatInteractor = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = createContentViewChecker();
    activity.trackLogModule = createTrackLogModule();
  }

  /**
   * A new ResetPasswordPresenter and VerificationTracking are made for each view.
   */
  @Override
  public void injectResetPasswordView(ResetPasswordView view) {
    view.scope = activityScopeProvider.get();
    view.progress = loadingOverlayProvider.get();
    view.activity = activityProvider.get();
    view.navigator = navigatorProvider.get();
    // The VerificationTracking is set before the presenter, which is built with no arguments.
    view.trackingSession = new VerificationTracking(biTrackerProvider.get());
    view.presenter = new ResetPasswordPresenter();
  }

  /**
   * Standard activity injection.
   */
  @Override
  public void injectExistingAccountActivity(ExistingAccountActivity activity) {
    // Shared activity sequence only. ExistingAccountLayout gets its presenter and tracking from
    // injectExistingAccountLayout.
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper tracker = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = tracker;
    activity.biTracker = biTrackerProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatInteractor = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = createContentViewChecker();
    activity.trackLogModule = createTrackLogModule();
  }

  /**
   * FeatureToggleManager, PdpaPopupHelper and DeviceStore are read once for the presenter and again for
   * the view. Each read is null-checked separately.
   */
  @Override
  public void injectLoginView(com.dalveren.app.ui.auth2.login.LoginView view) {
    view.scope = activityScopeProvider.get();
    view.activity = activityProvider.get();
    // These three reads feed AvatarLoginPresenter. A null in any of them throws after scope and
    // activity are set but before the presenter is.
    FeatureToggleManager presenterToggleManager = appUserComponent.getFeatureToggleManager();
    Objects.requireNonNull(presenterToggleManager, "Cannot return null from a non-@Nullable component method");
    PdpaPopupHelper presenterAuthHelper = appUserComponent.getAuthHelper();
    Objects.requireNonNull(presenterAuthHelper, "Cannot return null from a non-@Nullable component method");
    DeviceStore presenterDeviceStore = appUserComponent.getDeviceStore();
    Objects.requireNonNull(presenterDeviceStore, "Cannot return null from a non-@Nullable component method");
    view.presenter = new AvatarLoginPresenter(presenterToggleManager, presenterAuthHelper, presenterDeviceStore);
    view.navigator = navigatorProvider.get();
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    view.lifeCycleManager = lifecycleDispatcher;
    view.progress = loadingOverlayProvider.get();
    // Second reads of the toggle manager and the device store fill the view's own fields,
    // separately from the presenter's copies.
    FeatureToggleManager featureToggleManager = appUserComponent.getFeatureToggleManager();
    Objects.requireNonNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    view.featureToggleManager = featureToggleManager;
    DeviceStore deviceStore = appUserComponent.getDeviceStore();
    Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
    view.deviceStore = deviceStore;
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    view.userInfo = userInfo;
    LoginEventTracker loginEventTracker = appUserComponent.getLoginEventTracker();
    Objects.requireNonNull(loginEventTracker, "Cannot return null from a non-@Nullable component method");
    view.marketingTrackingSession = loginEventTracker;
    // LoginTracking wraps the shared BiTracker. The LoginEventTracker above goes in unwrapped as
    // the marketing session.
    BiTracker biTracker = biTrackerProvider.get();
    view.trackingSession = new LoginTracking(biTracker);
    // userLoginStore is read only in this injector.
    UserLoginStore userLoginStore = appUserComponent.userLoginStore();
    Objects.requireNonNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
    view.userLoginStore = userLoginStore;
    PdpaPopupHelper authHelper = appUserComponent.getAuthHelper();
    Objects.requireNonNull(authHelper, "Cannot return null from a non-@Nullable component method");
    view.pdpaManager = authHelper;
    // Uses the same lazy store and new WhatsappSharePresenter steps as the three signup views, so
    // the login view gets its own share presenter.
    view.whatsappAuthStoreLazy = DoubleCheck.lazy(whatsappAuthStoreProvider);
    view.whatsappLoginSendPresenter = createWhatsappSharePresenter();
  }

  /**
   * Each call builds a new GetWhatsappChannelInteractor and presenter. The login page and the three signup
   * screens never share one.
   */
  public final WhatsappSharePresenter createWhatsappSharePresenter() {
    // A null EventBus or AuthApi throws here, inside the calling inject method, after the fields
    // that method set earlier.
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    AuthApi authApi = appUserComponent.authApi();
    Objects.requireNonNull(authApi, "Cannot return null from a non-@Nullable component method");
    GetWhatsappChannelInteractor channelInteractor = new GetWhatsappChannelInteractor(eventBus, authApi);
    return new WhatsappSharePresenter(channelInteractor);
  }

  /**
   * Standard activity injection.
   */
  @Override
  public void injectSignUpFragment(SignUpFragment activity) {
    // Shared activity sequence with no additions.
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper tracker = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = tracker;
    activity.biTracker = biTrackerProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatInteractor = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = createContentViewChecker();
    activity.trackLogModule = createTrackLogModule();
  }

  @Override
  public void injectLoginActivity(LoginActivity activity) {
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper tracker = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = tracker;
    activity.biTracker = biTrackerProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatInteractor = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = createContentViewChecker();
    activity.trackLogModule = createTrackLogModule();
    Objects.requireNonNull(appUserComponent.rnConfigProvider(), "Cannot return null from a non-@Nullable component method");
    // Among the activity injectors, only LoginActivity also gets a FeatureToggleManager, set after
    // the shared sequence has finished.
    FeatureToggleManager featureToggleManager = appUserComponent.getFeatureToggleManager();
    Objects.requireNonNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    activity.featureToggleManager = featureToggleManager;
  }

  /**
   * Mirrors the SignupWhatsappView injection, with SignUpPresenter and TrackingSession2.
   */
  @Override
  public void injectSignUpView(SignUpView view) {
    // The order of steps matches the other two signup view injectors up to the presenter, which
    // here is the imported SignUpPresenter.
    view.activity = activityProvider.get();
    view.scope = activityScopeProvider.get();
    view.navigator = navigatorProvider.get();
    view.progress = loadingOverlayProvider.get();
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    view.lifeCycleManager = lifecycleDispatcher;
    FeatureToggleManager featureToggleManager = appUserComponent.getFeatureToggleManager();
    Objects.requireNonNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    view.featureToggleManager = featureToggleManager;
    LoginEventTracker loginEventTracker = appUserComponent.getLoginEventTracker();
    Objects.requireNonNull(loginEventTracker, "Cannot return null from a non-@Nullable component method");
    view.marketingTrackingSession = loginEventTracker;
    RnConfigProvider rnConfigProvider = appUserComponent.rnConfigProvider();
    Objects.requireNonNull(rnConfigProvider, "Cannot return null from a non-@Nullable component method");
    view.rnConfigProvider = rnConfigProvider;
    view.baseTrackingSession = createSignupTracker();
    DeviceStore deviceStore = appUserComponent.getDeviceStore();
    Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
    view.deviceStore = deviceStore;
    PdpaPopupHelper authHelper = appUserComponent.getAuthHelper();
    Objects.requireNonNull(authHelper, "Cannot return null from a non-@Nullable component method");
    view.pdpaManager = authHelper;
    view.whatsappAuthStoreLazy = DoubleCheck.lazy(whatsappAuthStoreProvider);
    view.whatsappLoginSendPresenter = createWhatsappSharePresenter();
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    FeatureToggleManager presenterToggleManager = appUserComponent.getFeatureToggleManager();
    Objects.requireNonNull(presenterToggleManager, "Cannot return null from a non-@Nullable component method");
    // This SignUpPresenter is the imported class, not the signup2 presenter that
    // SignupWhatsappView receives. Its device store and PDPA helper are likewise set after
    // construction.
    SignUpPresenter presenter = new SignUpPresenter(eventBus, presenterToggleManager);
    DeviceStore presenterDeviceStore = appUserComponent.getDeviceStore();
    Objects.requireNonNull(presenterDeviceStore, "Cannot return null from a non-@Nullable component method");
    presenter.deviceStore = presenterDeviceStore;
    PdpaPopupHelper presenterAuthHelper = appUserComponent.getAuthHelper();
    Objects.requireNonNull(presenterAuthHelper, "Cannot return null from a non-@Nullable component method");
    presenter.pdpaManager = presenterAuthHelper;
    view.presenter = presenter;
    // TrackingSession2 is this view's tracking wrapper. baseTrackingSession is still a
    // SignupTracker, as on the other signup views.
    view.trackingSession = new TrackingSession2(biTrackerProvider.get());
  }

  /**
   * The view factory gets its own UiEventBus read, separate from the view's field.
   */
  @Override
  public void injectActionBarView(ActionBarView actionBarFragment) {
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    actionBarFragment.uiEventBus = uiEventBus;
    // The field is named activityScope here, not scope as on the other views.
    actionBarFragment.activityScope = activityScopeProvider.get();
    UiEventBus handlerUiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(handlerUiEventBus, "Cannot return null from a non-@Nullable component method");
    actionBarFragment.viewFactory = new ActionBarView.ActionBarViewFactory(handlerUiEventBus);
    // The navigator is resolved here but not injected.
    Navigator navigator = navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectOptionRow(OptionRow optionRow) {
    // Sets only userInfo. A null from the parent throws before anything is assigned.
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    optionRow.userInfo = userInfo;
  }

  /**
   * Standard activity injection.
   */
  @Override
  public void injectAddPhoneActivity(AddPhoneActivity activity) {
    // Shared activity sequence only. AddPhoneView gets its presenter and overlay from
    // injectAddPhoneView.
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper tracker = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = tracker;
    activity.biTracker = biTrackerProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatInteractor = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = createContentViewChecker();
    activity.trackLogModule = createTrackLogModule();
  }

  @Override
  public void injectExistingAccountLayout(ExistingAccountLayout layout) {
    layout.scope = activityScopeProvider.get();
    layout.activity = activityProvider.get();
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    NetworkApi networkApi = networkApiProvider.get();
    // The CheckUnbindPhoneByVcodeInteractor runs on the scoped NetworkApi, which the
    // SetPasswordView interactor also uses.
    CheckUnbindPhoneByVcodeInteractor unbindPhoneInteractor = new CheckUnbindPhoneByVcodeInteractor(eventBus, networkApi);
    layout.presenter = new ExistingAccountPresenter(unbindPhoneInteractor);
    layout.navigator = navigatorProvider.get();
    layout.progress = loadingOverlayProvider.get();
    BiTracker biTracker = biTrackerProvider.get();
    // BaseTracking is this layout's wrapper over the shared BiTracker.
    layout.trackingSession = new BaseTracking(biTracker);
  }

  /**
   * Returns a new SignupTracker per call. Its three callers, the SignUpView, PhoneSignUpView and
   * SignupWhatsappView injectors, each store it as baseTrackingSession.
   */
  public final SignupTracker createSignupTracker() {
    return new SignupTracker(biTrackerProvider.get());
  }

  @Override
  public void registerPopup(ScamPopupContainer scamPopupContainer) {
    // The popup container receives only the scoped Navigator.
    scamPopupContainer.navigator = navigatorProvider.get();
  }

  /**
   * Separate EventBus reads go to the presenter and to CheckWhatsAppRegistrationInteractor. Both, along with
   * SettingConfigStore, come from the parent.
   */
  @Override
  public void injectVerifyOtpView(VerifyOtpView view) {
    view.scope = activityScopeProvider.get();
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    EventBus otpEventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(otpEventBus, "Cannot return null from a non-@Nullable component method");
    // CheckWhatsAppRegistrationInteractor is built per view on the parent's OtpApi and its own bus
    // read. OtpPresenter then takes the first bus, this interactor and the SettingConfigStore.
    OtpApi otpApi = appUserComponent.getOtpApi();
    Objects.requireNonNull(otpApi, "Cannot return null from a non-@Nullable component method");
    CheckWhatsAppRegistrationInteractor sendOtpInteractor = new CheckWhatsAppRegistrationInteractor(otpEventBus, otpApi);
    SettingConfigStore settingConfigStore = appUserComponent.getSettingConfigStore();
    Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    view.presenter = new OtpPresenter(eventBus, sendOtpInteractor, settingConfigStore);
    // After the presenter, the view also receives the toggle manager and RnConfigProvider; a null
    // in either throws before the overlay and navigator are set.
    FeatureToggleManager featureToggleManager = appUserComponent.getFeatureToggleManager();
    Objects.requireNonNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    view.featureToggleManager = featureToggleManager;
    RnConfigProvider rnConfigProvider = appUserComponent.rnConfigProvider();
    Objects.requireNonNull(rnConfigProvider, "Cannot return null from a non-@Nullable component method");
    view.rnConfigProvider = rnConfigProvider;
    view.progress = loadingOverlayProvider.get();
    view.activity = activityProvider.get();
    view.navigator = navigatorProvider.get();
    BiTracker biTracker = biTrackerProvider.get();
    // OtpTracking wraps the shared BiTracker.
    view.trackingSession = new OtpTracking(biTracker);
  }

  /**
   * Standard activity injection.
   */
  @Override
  public void injectBindThirdPartyBaseActivity(BindThirdPartyBaseActivity activity) {
    // Shared activity sequence with no additions.
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper tracker = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = tracker;
    activity.biTracker = biTrackerProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatInteractor = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = createContentViewChecker();
    activity.trackLogModule = createTrackLogModule();
  }

  /**
   * Standard activity injection.
   */
  @Override
  public void injectResetPasswordBaseActivity(ResetPasswordActivity activity) {
    // Shared activity sequence only. ResetPasswordView gets its presenter from
    // injectResetPasswordView.
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper tracker = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = tracker;
    activity.biTracker = biTrackerProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatInteractor = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = createContentViewChecker();
    activity.trackLogModule = createTrackLogModule();
  }

  /**
   * Sets only the overlay, a new AddPhonePresenter and scope. No navigator or activity is
   * given to this view.
   */
  @Override
  public void injectAddPhoneView(AddPhoneView view) {
    // Only component-scoped values and a new presenter are set, so no parent null check runs here.
    view.mProgress = loadingOverlayProvider.get();
    view.presenter = new AddPhonePresenter();
    view.scope = activityScopeProvider.get();
  }

  /**
   * Adapts the parent's retrofit to a Provider. Each get asks the parent again and throws
   * NullPointerException with the component message on null; nothing is cached in this class.
   */
  public static class HeadlineProvider implements Provider<Retrofit> {
    public final AppUserComponent userComponent;

    public HeadlineProvider(AppUserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public Retrofit get() {
      Retrofit retrofit = userComponent.retrofit();
      Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable component method");
      return retrofit;
    }
  }

  /**
   * Adapter of the same shape for WhatsappAuthStore. Its gets happen only through the per-view
   * DoubleCheck.lazy wrappers.
   */
  public static class SignUpTokenProvider implements Provider<WhatsappAuthStore> {
    public final AppUserComponent userComponent;

    public SignUpTokenProvider(AppUserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappAuthStore get() {
      WhatsappAuthStore whatsappAuthStore = userComponent.whatsappAuthStore();
      Objects.requireNonNull(whatsappAuthStore, "Cannot return null from a non-@Nullable component method");
      return whatsappAuthStore;
    }
  }

  /**
   * Adapter of the same shape for SettingConfigStore, captured only by the BiTracker binding.
   */
  public static class SettingStoreProvider implements Provider<SettingConfigStore> {
    public final AppUserComponent userComponent;

    public SettingStoreProvider(AppUserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public SettingConfigStore get() {
      SettingConfigStore store = userComponent.getSettingConfigStore();
      Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Adapter of the same shape for EventBus, captured by the DialogHelper binding and the mock
   * captcha factory.
   */
  public static class UserSessionProvider implements Provider<EventBus> {
    public final AppUserComponent userComponent;

    public UserSessionProvider(AppUserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public EventBus get() {
      EventBus eventBus = userComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      return eventBus;
    }
  }

  /**
   * Adapter of the same shape for ActivityLifecycleTracker, captured only by the in-app update
   * handler binding.
   */
  public static class BaseActivityProvider implements Provider<ActivityLifecycleTracker> {
    public final AppUserComponent userComponent;

    public BaseActivityProvider(AppUserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ActivityLifecycleTracker get() {
      ActivityLifecycleTracker tracker = userComponent.getActivityLifecycleTracker();
      Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
      return tracker;
    }
  }

  /**
   * Adapter of the same shape for InAppUpdateStore, captured by both in-app update bindings.
   */
  public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    public final AppUserComponent userComponent;

    public InAppUpdateStoreProvider(AppUserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public InAppUpdateStore get() {
      InAppUpdateStore store = userComponent.getInAppUpdateStore();
      Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Adapter of the same shape for PermissionServiceImpl, captured by the permissions service
   * binding.
   */
  public static class PermissionsAddonProvider implements Provider<PermissionServiceImpl> {
    public final AppUserComponent userComponent;

    public PermissionsAddonProvider(AppUserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public PermissionServiceImpl get() {
      PermissionServiceImpl permissionService = userComponent.permissionsAddon();
      Objects.requireNonNull(permissionService, "Cannot return null from a non-@Nullable component method");
      return permissionService;
    }
  }

  /**
   * Adapter of the same shape for PermissionStore, captured by the permissions service binding.
   */
  public static class PermissionStoreProvider implements Provider<PermissionStore> {
    public final AppUserComponent userComponent;

    public PermissionStoreProvider(AppUserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public PermissionStore get() {
      PermissionStore store = userComponent.getPermissionStore();
      Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Adapter of the same shape for DataStore, captured only by the permissions service binding.
   */
  public static class DataStoreProvider implements Provider<DataStore> {
    public final AppUserComponent userComponent;

    public DataStoreProvider(AppUserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public DataStore get() {
      DataStore store = userComponent.getDataStore();
      Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Collects the two inputs. Both fields start null until their setters run, and build checks them
   * before it constructs the component.
   */
  public static final class Builder {
    public ActivityHolder activityHolder;

    public AppUserComponent appUserComponent;

    public Builder() {
    }

    /**
     * The user graph is the app's AppUserComponent, which every UserComponent the app builds is.
     */
    public Builder appUserComponent(UserComponent appUserComponent) {
      // The cast throws ClassCastException at this call if the given UserComponent is not an
      // AppUserComponent.
      this.appUserComponent = (AppUserComponent) appUserComponent;
      return this;
    }

    /**
     * A later call replaces an earlier one, so build uses the last holder set.
     */
    public Builder activityHolder(ActivityHolder activityHolder) {
      this.activityHolder = activityHolder;
      return this;
    }

    /**
     * Both fields go through the requirement check before the component is constructed.
     */
    public LoginComponent build() {
      // The holder is checked before the parent graph. The constructor runs only if neither check
      // throws.
      MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
      MediaHelper.checkBuilderRequirement(appUserComponent, AppUserComponent.class);
      return new LoginComponent(activityHolder, appUserComponent);
    }
  }
}
