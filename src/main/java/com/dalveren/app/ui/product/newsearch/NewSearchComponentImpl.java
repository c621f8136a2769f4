/*
 * Builds the activity-level object graph for the search screens from an ActivityHolder and the
 * longer-lived UserComponent, then fills fields on the screens and views passed to its inject
 * methods. The constructor wires every provider once. Objects tied to the activity are wrapped
 * with Dagger's DoubleCheck, so each is created on its first get() and that same instance is
 * returned to every later caller of this component. Objects owned by the user level are instead
 * read from UserComponent on each request and checked for null, so a missing one throws
 * NullPointerException when it is requested. The inject and getter methods may run in any order
 * once construction has finished.
 */
package com.dalveren.app.ui.product.newsearch;

import com.dalveren.android.pluginchat.dagger.user.IdNotInSetPredicate;
import android.app.Activity;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityContextModule;
import com.dalveren.app.activity.ActivityContextProvider;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.activity.ChatPanelProvider;
import com.dalveren.app.activity.CommonViewProvider;
import com.dalveren.app.activity.InAppUpdateAddonModule;
import com.dalveren.app.activity.InAppUpdateHomeProvider;
import com.dalveren.app.activity.MainAppProvider;
import com.dalveren.app.activity.PermissionRequestProvider;
import com.dalveren.app.activity.ShadowContainerProvider;
import com.dalveren.app.activity.TrackingV3Provider;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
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
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.newsearch.tabs.SearchProductTabBase;
import com.dalveren.app.ui.product.newsearch.tabs.SearchTabController;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class NewSearchComponentImpl implements NewSearchComponent {
    /**
     * Eleven of these fields hold DoubleCheck wrappers that cache one instance: actionBar,
     * activity, inAppUpdate, inAppUpdateAddon, materialTab, navigation, permissionManager,
     * tracking, toast, userProvider and userManagerProvider. The other seven hold the plain nested
     * providers, which query UserComponent on every get(). The fields are public and non-final, so
     * reassigning one after construction changes what later injections receive.
     */
    public Provider<ActionBar> actionBarProvider;
    public Provider<Activity> activityProvider;
    public Provider<ActivityLifecycleTracker> baseActivityProvider;
    public Provider<PermissionStore> dataStoreProvider;
    public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
    public Provider<InAppUpdateHandler> inAppUpdateProvider;
    public Provider<ShadowFrameLayout> materialTabProvider;
    public Provider<LoadingOverlay> navigationProvider;
    public Provider<PermissionServiceImpl> permissionsProvider;
    public Provider<PermissionsService> permissionManagerProvider;
    public Provider<DataStore> shopStoreProvider;
    public Provider<BiTracker> trackingProvider;
    public Provider<DialogHelper> toastProvider;
    /**
     * Supplies every user-level dependency. The inject methods query it directly, and the nested
     * providers below query it on each get().
     */
    public final UserComponent userComponent;
    public Provider<ActivityScope> userProvider;
    public Provider<Navigator> userManagerProvider;
    public Provider<EventBus> userManagerProviderAlt;
    public Provider<SettingConfigStore> settingConfigProvider;

    /**
     * Adapts one UserComponent accessor to the Provider interface so it can be passed into the
     * composite providers built in the constructor. The six classes below repeat this pattern.
     * Because the raw Provider type is used, get() returns Object.
     */
    public static class PermissionsProvider implements Provider {
        public final UserComponent component;

        public PermissionsProvider(UserComponent userComponent) {
            this.component = userComponent;
        }

        @Override
        public Object get() {
            // The result is not cached, so each get() repeats the lookup and uses whatever
            // instance UserComponent returns at that moment.
            PermissionServiceImpl permissionServiceImpl = this.component.getSzPermissionServiceImpl();
            // A null result throws NullPointerException at the point of request instead of handing
            // null to a consumer.
            Objects.requireNonNull(permissionServiceImpl, "Cannot return null from a non-@Nullable component method");
            return permissionServiceImpl;
        }
    }

    /**
     * Supplies the PermissionStore, which the constructor passes to PermissionRequestProvider as
     * its second user-level input.
     */
    public static class DataStoreProvider implements Provider {
        public final UserComponent component;

        public DataStoreProvider(UserComponent userComponent) {
            this.component = userComponent;
        }

        @Override
        public Object get() {
            PermissionStore permissionStore = this.component.getPermissionStore();
            Objects.requireNonNull(permissionStore, "Cannot return null from a non-@Nullable component method");
            return permissionStore;
        }
    }

    /**
     * Supplies the general DataStore, which the constructor passes first among the three
     * user-level inputs to PermissionRequestProvider.
     */
    public static class ShopStoreProvider implements Provider {
        public final UserComponent component;

        public ShopStoreProvider(UserComponent userComponent) {
            this.component = userComponent;
        }

        @Override
        public Object get() {
            DataStore dataStore = this.component.getDataStore();
            Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
            return dataStore;
        }
    }

    /**
     * Supplies the InAppUpdateStore to both in-app update providers built in the constructor.
     */
    public static class InAppUpdateStoreProvider implements Provider {
        public final UserComponent component;

        public InAppUpdateStoreProvider(UserComponent userComponent) {
            this.component = userComponent;
        }

        @Override
        public Object get() {
            InAppUpdateStore inAppUpdateStore = this.component.getInAppUpdateStore();
            Objects.requireNonNull(inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
            return inAppUpdateStore;
        }
    }

    /**
     * Supplies the ActivityLifecycleTracker. In the constructor, only InAppUpdateHomeProvider
     * consumes it.
     */
    public static class BaseActivityProvider implements Provider {
        public final UserComponent component;

        public BaseActivityProvider(UserComponent userComponent) {
            this.component = userComponent;
        }

        @Override
        public Object get() {
            ActivityLifecycleTracker activityLifecycleTracker = this.component.getActivityLifecycleTracker();
            Objects.requireNonNull(activityLifecycleTracker, "Cannot return null from a non-@Nullable component method");
            return activityLifecycleTracker;
        }
    }

    /**
     * Supplies the SettingConfigStore, which TrackingV3Provider receives.
     */
    public static class SettingConfigStoreProvider implements Provider {
        public final UserComponent component;

        public SettingConfigStoreProvider(UserComponent userComponent) {
            this.component = userComponent;
        }

        @Override
        public Object get() {
            SettingConfigStore settingConfigStore = this.component.getSettingConfigStore();
            Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
            return settingConfigStore;
        }
    }

    /**
     * Supplies the user-level EventBus, which ChatPanelProvider receives.
     */
    public static class UserManagerProvider implements Provider {
        public final UserComponent component;

        public UserManagerProvider(UserComponent userComponent) {
            this.component = userComponent;
        }

        @Override
        public Object get() {
            EventBus eventBus = this.component.getEventBus();
            Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
            return eventBus;
        }
    }

    /**
     * The order of steps matters because each composite provider receives providers created
     * earlier. For example, activityProvider must be assigned before InAppUpdateHomeProvider reads
     * this.activityProvider, and inAppUpdateProvider must be assigned before
     * InAppUpdateAddonModule reads it. Moving a line above its inputs would pass null.
     */
    public NewSearchComponentImpl(ActivityHolder activityHolder, UserComponent userComponent, IdNotInSetPredicate idNotInSetPredicate) {
        this.userComponent = userComponent;
        // The Navigator is cached for this component, so every inject method and getAppUtil()
        // receive the same instance.
        Provider<Navigator> provider = new MainAppProvider(activityHolder);
        this.userManagerProvider = DoubleCheck.provider(provider);
        Provider<ActivityScope> provider2 = new ActivityContextProvider(activityHolder);
        this.userProvider = DoubleCheck.provider(provider2);
        Provider<ShadowFrameLayout> provider3 = new ShadowContainerProvider(activityHolder);
        this.materialTabProvider = DoubleCheck.provider(provider3);
        // The user-level providers are stored unwrapped, and those same objects are passed on, so
        // PermissionRequestProvider receives uncached lookups.
        ShopStoreProvider shopStoreProvider2 = new ShopStoreProvider(userComponent);
        this.shopStoreProvider = shopStoreProvider2;
        DataStoreProvider dataStoreProvider2 = new DataStoreProvider(userComponent);
        this.dataStoreProvider = dataStoreProvider2;
        PermissionsProvider permissionsProvider2 = new PermissionsProvider(userComponent);
        this.permissionsProvider = permissionsProvider2;
        // PermissionRequestProvider takes the activity holder plus three user-level providers.
        // DoubleCheck then ensures the PermissionsService is built once, however many times
        // getPermissionManager() runs.
        Provider<PermissionsService> provider4 = new PermissionRequestProvider(activityHolder, shopStoreProvider2, dataStoreProvider2, permissionsProvider2);
        this.permissionManagerProvider = DoubleCheck.provider(provider4);
        Provider<Activity> provider5 = new ActivityContextModule(activityHolder);
        this.activityProvider = DoubleCheck.provider(provider5);
        InAppUpdateStoreProvider inAppUpdateStoreProvider2 = new InAppUpdateStoreProvider(userComponent);
        this.inAppUpdateStoreProvider = inAppUpdateStoreProvider2;
        BaseActivityProvider baseActivityProvider2 = new BaseActivityProvider(userComponent);
        this.baseActivityProvider = baseActivityProvider2;
        // This reads the cached wrapper in this.activityProvider, so the update handler shares the
        // same Activity instance that the inject methods hand out.
        Provider<InAppUpdateHandler> provider6 = new InAppUpdateHomeProvider(activityHolder, this.activityProvider, inAppUpdateStoreProvider2, baseActivityProvider2);
        this.inAppUpdateProvider = DoubleCheck.provider(provider6);
        // This chains on the cached update handler, so the addon and any direct user of
        // inAppUpdateProvider share one handler.
        Provider<ShopeeInAppUpdateProvider> provider7 = new InAppUpdateAddonModule(activityHolder, this.inAppUpdateProvider, this.inAppUpdateStoreProvider);
        this.inAppUpdateAddonProvider = DoubleCheck.provider(provider7);
        Provider<ActionBar> provider8 = new ActionBarProvider(activityHolder);
        this.actionBarProvider = DoubleCheck.provider(provider8);
        // One LoadingOverlay is shared by all targets. SearchPage and FilePreviewActivity receive
        // it as loadingOverlay, and FilePreviewView receives it as progressIndicator.
        Provider<LoadingOverlay> provider9 = new CommonViewProvider(activityHolder);
        this.navigationProvider = DoubleCheck.provider(provider9);
        UserManagerProvider userManagerProvider2 = new UserManagerProvider(userComponent);
        this.userManagerProviderAlt = userManagerProvider2;
        // The DialogHelper provider depends on the user EventBus provider created just above.
        Provider<DialogHelper> provider10 = new ChatPanelProvider(activityHolder, userManagerProvider2);
        this.toastProvider = DoubleCheck.provider(provider10);
        SettingConfigStoreProvider settingConfigStoreProvider2 = new SettingConfigStoreProvider(userComponent);
        this.settingConfigProvider = settingConfigStoreProvider2;
        // The single BiTracker produced here is shared by both tracker fields of SearchPage, by
        // FilePreviewActivity, and by every SearchTabController built in injectSearchTabFragment.
        Provider<BiTracker> provider11 = new TrackingV3Provider(activityHolder, settingConfigStoreProvider2);
        this.trackingProvider = DoubleCheck.provider(provider11);
    }

    @Override
    public void injectFilePreview(FilePreviewActivity filePreviewActivity) {
        // Fields are filled in this sequence, with user-level values read straight from
        // UserComponent on each call. If a lookup returns null, injection stops partway and leaves
        // the fields already assigned in place.
        filePreviewActivity.eventBus = Objects.requireNonNull(this.userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.uiEventBus = Objects.requireNonNull(this.userComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.lifecycleDispatcher = Objects.requireNonNull(this.userComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.loadingOverlay = this.navigationProvider.get();
        Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.userInfo = Objects.requireNonNull(this.userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
        // toastProvider is cached, so dialogHelper and the commonDialogHelper set below end up as
        // the same DialogHelper object.
        filePreviewActivity.dialogHelper = this.toastProvider.get();
        filePreviewActivity.navigator = this.userManagerProvider.get();
        Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.trackingHelper = Objects.requireNonNull(this.userComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.biTracker = this.trackingProvider.get();
        filePreviewActivity.dataStore = Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(this.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.chatBadgeUpdateInteractor = Objects.requireNonNull(this.userComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.commonDialogHelper = this.toastProvider.get();
        // ContentViewChecker and TrackLogModule are constructed fresh for each injection, each
        // over the DataStore returned by UserComponent. They are never shared between targets.
        filePreviewActivity.contentViewChecker = new ContentViewChecker(Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
        filePreviewActivity.trackLogModule = new TrackLogModule(Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void injectFilePreviewView(FilePreviewView filePreviewView) {
        // scope receives the cached ActivityScope that actionBarView.activityScope also receives.
        filePreviewView.scope = this.userProvider.get();
        // A new FileDownloadInteractor is built on every call from the user EventBus and the
        // OkHttp client. A new DownloadPresenter wraps it, so two views injected by this component
        // get separate presenters.
        FileDownloadInteractor fileDownloadInteractor = new FileDownloadInteractor(Objects.requireNonNull(this.userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
        filePreviewView.presenter = new DownloadPresenter(fileDownloadInteractor);
        filePreviewView.actionBar = this.actionBarProvider.get();
        filePreviewView.activity = this.activityProvider.get();
        filePreviewView.progressIndicator = this.navigationProvider.get();
    }

    @Override
    public void injectSearchFragment(SearchTabContainer searchTabContainer) {
        // SearchEditFocusTask reads the actionBar set here, so this injection must happen before
        // that task runs, or its findViewById call throws.
        searchTabContainer.actionBar = this.actionBarProvider.get();
        Objects.requireNonNull(this.userComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
        // experimentManager receives the LocaleUtil object that UserComponent returns.
        searchTabContainer.experimentManager = Objects.requireNonNull(this.userComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
        // sessionManager receives the shared cached Navigator.
        searchTabContainer.sessionManager = this.userManagerProvider.get();
        Objects.requireNonNull(this.userComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void injectSearchPage(SearchPage searchPage) {
        // This sets the same fields, in the same sequence, as injectFilePreview, then adds
        // biTrackerAlt. The first null from UserComponent throws and leaves the remaining fields
        // unset.
        searchPage.eventBus = Objects.requireNonNull(this.userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
        searchPage.uiEventBus = Objects.requireNonNull(this.userComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
        searchPage.lifecycleDispatcher = Objects.requireNonNull(this.userComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
        searchPage.loadingOverlay = this.navigationProvider.get();
        Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        searchPage.userInfo = Objects.requireNonNull(this.userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
        searchPage.dialogHelper = this.toastProvider.get();
        searchPage.navigator = this.userManagerProvider.get();
        Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        searchPage.trackingHelper = Objects.requireNonNull(this.userComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
        searchPage.biTracker = this.trackingProvider.get();
        searchPage.dataStore = Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(this.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        searchPage.chatBadgeUpdateInteractor = Objects.requireNonNull(this.userComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
        searchPage.commonDialogHelper = this.toastProvider.get();
        // These helpers are new for each SearchPage, each built over a separate DataStore lookup.
        searchPage.contentViewChecker = new ContentViewChecker(Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
        searchPage.trackLogModule = new TrackLogModule(Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
        Objects.requireNonNull(this.userComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
        // biTrackerAlt and biTracker reference one cached BiTracker instance.
        searchPage.biTrackerAlt = this.trackingProvider.get();
    }

    @Override
    public void injectSearchTabFragment(SearchProductTabBase searchProductTabBase) {
        // uiEventBus is looked up on every call, while activity is the cached Activity shared with
        // the in-app update handler.
        searchProductTabBase.uiEventBus = Objects.requireNonNull(this.userComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
        searchProductTabBase.activity = this.activityProvider.get();
        ActionBar actionBar = this.actionBarProvider.get();
        // Each tab gets its own SearchTabController, but all of these controllers wrap the one
        // cached BiTracker.
        searchProductTabBase.searchTabController = new SearchTabController(this.trackingProvider.get());
    }

    @Override
    public PermissionsService getPermissionManager() {
        // The PermissionsService is built on the first call, and later calls return that same
        // object.
        return this.permissionManagerProvider.get();
    }

    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateManager() {
        // The cached wrapper means the same update addon instance comes back on every call.
        return this.inAppUpdateAddonProvider.get();
    }

    @Override
    public Navigator getAppUtil() {
        // This returns the Navigator that the inject methods also hand out.
        return this.userManagerProvider.get();
    }

    @Override
    public void injectMaterialTabView(MaterialTabView materialTabView) {
        // Every MaterialTabView injected by this component shares one ShadowFrameLayout from
        // ShadowContainerProvider.
        materialTabView.shadowFrameLayout = this.materialTabProvider.get();
    }

    @Override
    public void registerPopup(ScamPopupContainer scamPopupContainer) {
        // The popup receives the same cached Navigator as the screens.
        scamPopupContainer.navigator = this.userManagerProvider.get();
    }

    @Override
    public void injectAvatarView(AvatarView avatarView) {
        avatarView.navigator = this.userManagerProvider.get();
    }

    @Override
    public void injectActionBarView(ActionBarView actionBarView) {
        // UiEventBus is looked up twice, once for this field and once for ActionBarViewFactory.
        // The two values match only if UserComponent returns the same instance each time.
        actionBarView.uiEventBus = Objects.requireNonNull(this.userComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
        // activityScope receives the cached ActivityScope shared with FilePreviewView.scope.
        actionBarView.activityScope = this.userProvider.get();
        actionBarView.actionBarViewFactory = new ActionBarView.ActionBarViewFactory(Objects.requireNonNull(this.userComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method"));
        Navigator navigator = this.userManagerProvider.get();
        Objects.requireNonNull(this.userComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void injectOptionRow(OptionRow optionRow) {
        // Only userInfo is set here. A null from UserComponent throws before the assignment.
        optionRow.userInfo = Objects.requireNonNull(this.userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void injectHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemBannerView view) {
    }
}
