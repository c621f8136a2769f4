/*
 * Wires the gallery screens to their dependencies. The constructor builds one provider per
 * activity-level or user-level object, and the inject methods copy provider and UserComponent
 * results into public fields of activities, views and presenters. Providers wrapped in
 * DoubleCheck.provider cache their first result, so every target injected from one component
 * shares the same Navigator, ActivityScope, ActionBar, Activity, LoadingOverlay, DialogHelper and
 * similar objects. The nested Provider classes and the create methods instead go back to the
 * UserComponent on each call. Each UserComponent getter must return non-null; a null throws
 * NullPointerException through Objects.requireNonNull and leaves the target partly injected.
 */
package com.dalveren.app.ui.gallery;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityContextProvider;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.activity.BiTrackerProvider;
import com.dalveren.app.activity.DialogHelperProvider;
import com.dalveren.app.activity.ImageLoaderProvider;
import com.dalveren.app.activity.InAppUpdateAddonProvider;
import com.dalveren.app.activity.InAppUpdateHandlerProvider;
import com.dalveren.app.activity.LoadingOverlayProvider;
import com.dalveren.app.activity.MainAppProvider;
import com.dalveren.app.activity.PermissionRequestProvider;
import com.dalveren.app.activity.ShadowContainerProvider;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.GalleryMediaInteractor;
import com.dalveren.app.domain.interactor.GalleryUseCase;
import com.dalveren.app.domain.interactor.InstagramMediaInteractor;
import com.dalveren.app.domain.interactor.VideoGalleryLoadInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.manager.image.gallery.GalleryImageLoader;
import com.dalveren.app.react.dagger2.ComponentScopeFactory;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarView;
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
import com.dalveren.app.ui.gallery.video.GalleryVideoView;
import com.dalveren.app.ui.gallery.video.VideoGalleryPresenter;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.social.instagram.InstagramClient;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

public final class GalleryComponent implements GalleryComponent2 {
    /**
     * Source of every user-level object; its getters are called again on each injection rather
     * than read once.
     */
    public final UserComponent appUserComponent;
    /**
     * The provider fields are set once in the constructor and never reassigned, and several field
     * names differ from the type they yield (this one yields Navigator, imageLoaderProvider an
     * ActivityScope, prefsProvider an EventBus), so go by the generic type.
     */
    public Provider<Navigator> toastManagerProvider;
    public Provider<ActivityScope> imageLoaderProvider;
    public Provider<ShadowFrameLayout> shadowFrameLayoutProvider;
    public Provider<DataStore> dataStoreProvider;
    public Provider<PermissionStore> permissionStoreProvider;
    public Provider<PermissionServiceImpl> szPermissionServiceImplProvider;
    public Provider<PermissionsService> szPermissionManagerProvider;
    public Provider<Activity> activityProvider;
    public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    public Provider<ActivityLifecycleTracker> baseActivityProvider;
    public Provider<InAppUpdateHandler> inAppUpdateHandlerProvider;
    public Provider<ShopeeInAppUpdateProvider> shopeeInAppUpdateProvider;
    public Provider<ActionBar> actionBarProvider;
    public Provider<LoadingOverlay> loadingOverlayProvider;
    public Provider<EventBus> prefsProvider;
    public Provider<DialogHelper> dialogHelperProvider;
    public Provider<SettingConfigStore> settingConfigStoreProvider;
    public Provider<BiTracker> biTrackerProvider;

    /**
     * Builds providers in dependency order: each composite provider takes plain providers created
     * just before it, so reordering these steps would pass unset fields. The
     * componentScopeFactoryParam argument is never read here, so callers may pass null.
     */
    @SuppressWarnings("unchecked")
    public GalleryComponent(
            ActivityHolder activityHolderParam,
            UserComponent appUserComponentParam,
            ComponentScopeFactory componentScopeFactoryParam) {
        this.appUserComponent = appUserComponentParam;
        // DoubleCheck.provider returns a provider that calls the wrapped one once and hands back
        // that same instance afterwards.
        Provider provider = new MainAppProvider(activityHolderParam);
        toastManagerProvider = DoubleCheck.provider(provider);
        Provider provider1 = new ImageLoaderProvider(activityHolderParam);
        imageLoaderProvider = DoubleCheck.provider(provider1);
        Provider provider2 = new ShadowContainerProvider(activityHolderParam);
        shadowFrameLayoutProvider = DoubleCheck.provider(provider2);
        // The UserComponent-backed providers stay unwrapped, so each get asks the UserComponent
        // again, and PermissionRequestProvider receives these raw providers rather than cached
        // ones.
        DataStoreProvider dataStore = new DataStoreProvider(appUserComponentParam);
        dataStoreProvider = dataStore;
        PermissionStoreProvider permissionStore = new PermissionStoreProvider(appUserComponentParam);
        permissionStoreProvider = permissionStore;
        SzPermissionServiceImplProvider permissionServiceImpl =
                new SzPermissionServiceImplProvider(appUserComponentParam);
        szPermissionServiceImplProvider = permissionServiceImpl;
        Provider provider3 = new PermissionRequestProvider(
                activityHolderParam, dataStore, permissionStore, permissionServiceImpl);
        // Caching here means every getPermissionManager call returns the first service built.
        szPermissionManagerProvider = DoubleCheck.provider(provider3);
        Provider provider4 = new ActivityContextProvider(activityHolderParam);
        // The Activity provider is wrapped before it goes into InAppUpdateHandlerProvider, so the
        // handler and activityProvider share one cached Activity.
        provider4 = DoubleCheck.provider(provider4);
        activityProvider = provider4;
        InAppUpdateStoreProvider inAppUpdateStore = new InAppUpdateStoreProvider(appUserComponentParam);
        inAppUpdateStoreProvider = inAppUpdateStore;
        BaseActivityProvider baseActivity = new BaseActivityProvider(appUserComponentParam);
        baseActivityProvider = baseActivity;
        Provider provider5 = new InAppUpdateHandlerProvider(
                activityHolderParam, provider4, inAppUpdateStore, baseActivity);
        provider5 = DoubleCheck.provider(provider5);
        inAppUpdateHandlerProvider = provider5;
        // Reads back the field assigned a few steps earlier, so storeProvider is the same object
        // as inAppUpdateStore.
        Provider<InAppUpdateStore> storeProvider = this.inAppUpdateStoreProvider;
        Provider provider6 = new InAppUpdateAddonProvider(activityHolderParam, provider5, storeProvider);
        shopeeInAppUpdateProvider = DoubleCheck.provider(provider6);
        Provider provider7 = new ActionBarProvider(activityHolderParam);
        // ActionBar and LoadingOverlay are built from the activity holder alone and are cached for
        // the component's life.
        actionBarProvider = DoubleCheck.provider(provider7);
        Provider provider8 = new LoadingOverlayProvider(activityHolderParam);
        loadingOverlayProvider = DoubleCheck.provider(provider8);
        // The raw EventBus provider is kept in prefsProvider and also passed to
        // DialogHelperProvider, whose result is then cached.
        PrefsProvider eventBus = new PrefsProvider(appUserComponentParam);
        prefsProvider = eventBus;
        Provider provider9 = new DialogHelperProvider(activityHolderParam, eventBus);
        dialogHelperProvider = DoubleCheck.provider(provider9);
        SettingConfigStoreProvider settingConfigStore = new SettingConfigStoreProvider(appUserComponentParam);
        settingConfigStoreProvider = settingConfigStore;
        // BiTrackerProvider gets the raw SettingConfigStore provider, and only the BiTracker it
        // builds is cached.
        Provider provider10 = new BiTrackerProvider(activityHolderParam, settingConfigStore);
        biTrackerProvider = DoubleCheck.provider(provider10);
    }

    /**
     * Sets three fields from cached providers, so every PickerPresenter injected by this component
     * gets the same ShadowFrameLayout, ActionBar and Activity.
     */
    @Override
    public void injectPickerPresenter(PickerPresenter picker) {
        picker.shadowFrameLayout = shadowFrameLayoutProvider.get();
        picker.actionBar = actionBarProvider.get();
        picker.activity = activityProvider.get();
    }

    /**
     * Returns the cached permission service built from the activity holder together with the
     * DataStore, PermissionStore and PermissionServiceImpl providers.
     */
    @Override
    public PermissionsService getPermissionManager() {
        return szPermissionManagerProvider.get();
    }

    /**
     * Every appUserComponent getter used here must return non-null. A null throws
     * NullPointerException with the quoted message and stops the injection midway, leaving the
     * later fields unset. The results of getTracker, getUserDataInteractor and getActivityCounter
     * are only checked, never stored.
     */
    @Override
    public void injectFilePreview(FilePreviewActivity instance) {
        EventBus eventBus = appUserComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        instance.eventBus = eventBus;
        UiEventBus uiEventBus = appUserComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        instance.uiEventBus = uiEventBus;
        LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
        Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
        instance.lifecycleDispatcher = lifecycleDispatcher;
        // Comes from a cached provider, so this is the same LoadingOverlay later given to
        // FilePreviewView.progressIndicator and GalleryPickerView.loadingDialog.
        instance.loadingOverlay = loadingOverlayProvider.get();
        Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = appUserComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        instance.userInfo = userInfo;
        // dialogHelper and commonDialogHelper both come from the cached provider, so the two
        // fields hold the same DialogHelper.
        instance.dialogHelper = dialogHelperProvider.get();
        // The navigator field takes the cached Navigator that getAppUtil also returns.
        instance.navigator = toastManagerProvider.get();
        Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingHelper trackingHelper = appUserComponent.getTrackingHelper();
        Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
        instance.trackingHelper = trackingHelper;
        // The BiTracker is cached, unlike trackingHelper just above, which is fetched from the
        // UserComponent on every injection.
        instance.biTracker = biTrackerProvider.get();
        DataStore dataStore = appUserComponent.getDataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        instance.dataStore = dataStore;
        Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = appUserComponent.getChatBadgeUpdateInteractor();
        Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        instance.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
        instance.commonDialogHelper = dialogHelperProvider.get();
        // Both create methods build new objects on each call, so this activity's
        // ContentViewChecker and TrackLogModule belong to it alone.
        instance.contentViewChecker = createItemListUseCase();
        instance.trackLogModule = createTrackLogger();
    }

    /**
     * Builds a new TrackLogModule over the DataStore on each call; nothing is cached, so separate
     * injections never share one.
     */
    public final TrackLogModule createTrackLogger() {
        DataStore dataStore = appUserComponent.getDataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        return new TrackLogModule(dataStore);
    }

    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateManager() {
        return shopeeInAppUpdateProvider.get();
    }

    /**
     * Fills the same fields in the same order as injectFilePreview, so a null getter result stops
     * injection midway with the later fields unset. The getTracker, getUserDataInteractor and
     * getActivityCounter results are checked but not kept.
     */
    public void injectGalleryFragment(GalleryFragment instance) {
        EventBus eventBus = appUserComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        instance.eventBus = eventBus;
        UiEventBus uiEventBus = appUserComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        instance.uiEventBus = uiEventBus;
        LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
        Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
        instance.lifecycleDispatcher = lifecycleDispatcher;
        instance.loadingOverlay = loadingOverlayProvider.get();
        Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = appUserComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        instance.userInfo = userInfo;
        instance.dialogHelper = dialogHelperProvider.get();
        instance.navigator = toastManagerProvider.get();
        Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingHelper trackingHelper = appUserComponent.getTrackingHelper();
        Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
        instance.trackingHelper = trackingHelper;
        instance.biTracker = biTrackerProvider.get();
        DataStore dataStore = appUserComponent.getDataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        instance.dataStore = dataStore;
        Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = appUserComponent.getChatBadgeUpdateInteractor();
        Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        instance.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
        instance.commonDialogHelper = dialogHelperProvider.get();
        instance.contentViewChecker = createItemListUseCase();
        instance.trackLogModule = createTrackLogger();
    }

    /**
     * Gives the presenter a fresh GalleryMediaInteractor built over the EventBus and a new
     * GalleryUseCase, while the image loader and activity come from cached providers shared with
     * other targets.
     */
    @Override
    public void injectMediaPresenter(MediaPresenter mediaPresenter) {
        mediaPresenter.imageLoader = imageLoaderProvider.get();
        EventBus eventBus = appUserComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        GalleryUseCase galleryUseCase = createGalleryUseCase();
        // The interactor's EventBus is the one fetched and checked just above.
        mediaPresenter.interactor = new GalleryMediaInteractor(eventBus, galleryUseCase);
        // Resolved here but not injected
        toastManagerProvider.get();
        actionBarProvider.get();
        // Of the three cached providers touched here, only the Activity is stored on the
        // presenter.
        mediaPresenter.activity = activityProvider.get();
        UiEventBus uiEventBus = appUserComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        mediaPresenter.uiEventBus = uiEventBus;
        // UserInfo is only checked for null and not stored, yet a null still throws after every
        // field above has been set.
        Objects.requireNonNull(appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Fetches the EventBus twice, once for the presenter and once for the
     * VideoGalleryLoadInteractor; whether both are one object depends on the UserComponent.
     */
    @Override
    public void injectVideoView(GalleryVideoView videoView) {
        videoView.dataBinder = imageLoaderProvider.get();
        EventBus eventBus = appUserComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        EventBus interactorEventBus = appUserComponent.getEventBus();
        Objects.requireNonNull(interactorEventBus, "Cannot return null from a non-@Nullable component method");
        VideoGalleryLoadInteractor mediaInteractor = new VideoGalleryLoadInteractor(interactorEventBus);
        // A new interactor and a new presenter are made on each call, so each GalleryVideoView
        // drives its own VideoGalleryPresenter.
        videoView.presenter = new VideoGalleryPresenter(eventBus, mediaInteractor);
        // Resolved here but not injected
        toastManagerProvider.get();
        actionBarProvider.get();
        activityProvider.get();
        UiEventBus uiEventBus = appUserComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        videoView.tabHelper = uiEventBus;
        Objects.requireNonNull(appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Builds a fresh DownloadPresenter over a FileDownloadInteractor that pairs the EventBus with
     * the UserComponent's OkHttpClient; the remaining fields come from cached providers.
     */
    @Override
    public void injectFilePreviewView(FilePreviewView filePreviewView) {
        // The scope field receives the cached ActivityScope from imageLoaderProvider.
        filePreviewView.scope = imageLoaderProvider.get();
        EventBus eventBus = appUserComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        OkHttpClient client = appUserComponent.okHttpClient();
        Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
        FileDownloadInteractor interactor = new FileDownloadInteractor(eventBus, client);
        filePreviewView.presenter = new DownloadPresenter(interactor);
        filePreviewView.actionBar = actionBarProvider.get();
        filePreviewView.activity = activityProvider.get();
        filePreviewView.progressIndicator = loadingOverlayProvider.get();
    }

    /**
     * Same field set and order as injectGalleryFragment, but targeting GalleryPickerActivity;
     * ContentViewChecker and TrackLogModule are again built new for this instance.
     */
    public void injectGalleryPicker(GalleryPickerActivity instance) {
        EventBus eventBus = appUserComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        instance.eventBus = eventBus;
        UiEventBus uiEventBus = appUserComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        instance.uiEventBus = uiEventBus;
        LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
        Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
        instance.lifecycleDispatcher = lifecycleDispatcher;
        instance.loadingOverlay = loadingOverlayProvider.get();
        Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = appUserComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        instance.userInfo = userInfo;
        instance.dialogHelper = dialogHelperProvider.get();
        instance.navigator = toastManagerProvider.get();
        Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingHelper trackingHelper = appUserComponent.getTrackingHelper();
        Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
        instance.trackingHelper = trackingHelper;
        instance.biTracker = biTrackerProvider.get();
        DataStore dataStore = appUserComponent.getDataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        instance.dataStore = dataStore;
        Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = appUserComponent.getChatBadgeUpdateInteractor();
        Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        instance.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
        instance.commonDialogHelper = dialogHelperProvider.get();
        instance.contentViewChecker = createItemListUseCase();
        instance.trackLogModule = createTrackLogger();
    }

    /**
     * Hands out the cached Navigator, the same instance placed in the navigator fields of injected
     * activities, AvatarView and ScamPopupContainer.
     */
    @Override
    public Navigator getAppUtil() {
        return toastManagerProvider.get();
    }

    /**
     * Both view injectors set one field from a cached provider, so many MaterialTabView or
     * AvatarView instances share one object.
     */
    @Override
    public void injectMaterialTabView(MaterialTabView materialTabView) {
        materialTabView.shadowFrameLayout = shadowFrameLayoutProvider.get();
    }

    @Override
    public void injectAvatarView(AvatarView avatarView) {
        avatarView.navigator = toastManagerProvider.get();
    }

    /**
     * Album loading and media loading get separate interactors. The InstagramMediaInteractor is built
     * over the Instagram client, and a fresh GalleryUseCase comes from createGalleryUseCase.
     */
    @Override
    public void injectGalleryView(GalleryPickerView galleryView) {
        // Set first, so the view keeps its Activity even if a later getter returns null and
        // throws.
        galleryView.activity = activityProvider.get();
        EventBus eventBus = appUserComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        EventBus albumEventBus = appUserComponent.getEventBus();
        Objects.requireNonNull(albumEventBus, "Cannot return null from a non-@Nullable component method");
        InstagramClient client = appUserComponent.getInstagramClient();
        Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
        // The album interactor gets its own EventBus fetch, separate from the one passed to
        // GalleryPresenter.
        InstagramMediaInteractor albumInteractor = new InstagramMediaInteractor(albumEventBus, client);
        GalleryUseCase galleryUseCase = createGalleryUseCase();
        // GalleryPresenter receives the first EventBus, the InstagramMediaInteractor and the new
        // GalleryUseCase, in that order.
        galleryView.presenter = new GalleryPresenter(eventBus, albumInteractor, galleryUseCase);
        galleryView.viewBinder = imageLoaderProvider.get();
        galleryView.loadingDialog = loadingOverlayProvider.get();
        // Only checked; the UserInfo result is not stored on the view.
        Objects.requireNonNull(appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Builds a new GalleryImageLoader over the application and a new GalleryUseCase on each call,
     * so MediaPresenter and GalleryPickerView never share one loader.
     */
    public final GalleryUseCase createGalleryUseCase() {
        EventBus eventBus = appUserComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // Both UserComponent results are checked before the loader is built, so a null leaves
        // nothing half made.
        ShopeeApplication application = appUserComponent.shopeeApplication();
        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable component method");
        GalleryImageLoader imageLoader = new GalleryImageLoader(application);
        return new GalleryUseCase(eventBus, imageLoader);
    }

    /**
     * Gives the view the UiEventBus directly and again wrapped in a new
     * ActionBarView.EventHandler, fetching it from the UserComponent once for each.
     */
    @Override
    public void injectActionBarView(ActionBarView actionBarView) {
        UiEventBus uiEventBus = appUserComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        actionBarView.eventBus = uiEventBus;
        // The imageLoader field takes the cached ActivityScope, shared with the views and
        // presenters injected above.
        actionBarView.imageLoader = imageLoaderProvider.get();
        UiEventBus handlerEventBus = appUserComponent.getUiEventBus();
        Objects.requireNonNull(handlerEventBus, "Cannot return null from a non-@Nullable component method");
        actionBarView.eventHandler = new ActionBarView.EventHandler(handlerEventBus);
        // Resolved here but not injected
        toastManagerProvider.get();
        // getLocaleUtil is only checked for null; a null throws after all of the view's fields are
        // set.
        Objects.requireNonNull(appUserComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void injectOptionRow(OptionRow row) {
        UserInfo userInfo = appUserComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        row.userInfo = userInfo;
    }

    /**
     * Builds a new ContentViewChecker over the DataStore on each call; each of the three activity
     * injectors calls it once.
     */
    public final ContentViewChecker createItemListUseCase() {
        DataStore dataStore = appUserComponent.getDataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        return new ContentViewChecker(dataStore);
    }

    @Override
    public void registerPopup(ScamPopupContainer scamPopupContainer) {
        scamPopupContainer.navigator = toastManagerProvider.get();
    }

    /**
     * Forwards to getSettingConfigStore on every get with no caching; only the BiTracker built
     * from it is cached by the constructor.
     */
    public static class SettingConfigStoreProvider implements Provider {
        public final UserComponent userComponent;

        public SettingConfigStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            SettingConfigStore result = userComponent.getSettingConfigStore();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    /**
     * get returns the UserComponent's EventBus, checked for null on every call and never cached.
     */
    public static class PrefsProvider implements Provider {
        public final UserComponent userComponent;

        public PrefsProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            EventBus result = userComponent.getEventBus();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    /**
     * get returns the UserComponent's ActivityLifecycleTracker, fetched and null-checked on each
     * call; InAppUpdateHandlerProvider receives this raw provider.
     */
    public static class BaseActivityProvider implements Provider {
        public final UserComponent userComponent;

        public BaseActivityProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            ActivityLifecycleTracker result = userComponent.getActivityLifecycleTracker();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    /**
     * Uncached: each get asks the UserComponent for its InAppUpdateStore, and both
     * InAppUpdateHandlerProvider and InAppUpdateAddonProvider receive this same provider object.
     */
    public static class InAppUpdateStoreProvider implements Provider {
        public final UserComponent userComponent;

        public InAppUpdateStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            InAppUpdateStore result = userComponent.getInAppUpdateStore();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    /**
     * Each get returns the UserComponent's PermissionServiceImpl after a null check, and this
     * provider feeds PermissionRequestProvider.
     */
    public static class SzPermissionServiceImplProvider implements Provider {
        public final UserComponent userComponent;

        public SzPermissionServiceImplProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            PermissionServiceImpl result = userComponent.getSzPermissionServiceImpl();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    /**
     * Each get fetches the PermissionStore again and throws NullPointerException when the
     * UserComponent returns null.
     */
    public static class PermissionStoreProvider implements Provider {
        public final UserComponent userComponent;

        public PermissionStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            PermissionStore result = userComponent.getPermissionStore();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    /**
     * Each get fetches the DataStore again; the inject and create methods call getDataStore
     * directly rather than going through this provider.
     */
    public static class DataStoreProvider implements Provider {
        public final UserComponent userComponent;

        public DataStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            DataStore result = userComponent.getDataStore();
            Objects.requireNonNull(result, "Cannot return null from a non-@Nullable component method");
            return result;
        }
    }

    @Override
    public void injectHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemBannerView view) {
    }
}
