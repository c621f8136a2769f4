/*
 * Dependency-injection provider that assembles a PostLaunchTasksInteractor. The constructor only
 * keeps the nineteen providers it is given. Each call to get resolves every one of them in
 * declaration order and passes the results, in that same order, to the interactor's constructor,
 * leaving out the FirebasePerfService value. Because the class implements the raw
 * javax.inject.Provider type, get is declared to return Object and callers have to cast the
 * result.
 */
package com.dalveren.app.domain.interactor.util;

import com.dalveren.addon.firebase_perf.FirebasePerfService;
import com.dalveren.addon.zenbedex.ZenbedexProviderHolder;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ChatSettingsStore;
import com.dalveren.app.data.store.DeeplinkWhitelistStore;
import com.dalveren.app.data.store.DeviceListStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.diskusagemanager.js.DiskThresholdManager;
import com.dalveren.app.domain.interactor.ringtone.NotificationSoundSyncInteractor;
import com.dalveren.app.inappupdate.FetchInAppUpdateConfigInteractor;
import com.dalveren.app.network.NetworkDataStoreUpdateInteractor;
import com.dalveren.app.util.ABTestManager;
import com.dalveren.app.util.CrashReporter;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.app.react.modules.app.data.RnConfigProvider;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.social.instagram.InstagramClient;

import javax.inject.Provider;

public final class AppInteractorProvider implements Provider {
    /**
     * Supplies the UserInfo passed as the first interactor argument; the fields below follow the
     * same order as the arguments they feed.
     */
    public final Provider<UserInfo> userInfoProvider;

    /**
     * Supplies the CrashReporter passed as the second argument.
     */
    public final Provider<CrashReporter> appUtilProvider;

    public final Provider<SettingConfigStore> settingConfigStoreProvider;

    /**
     * Supplies the app EventBus passed as the fourth argument.
     */
    public final Provider<EventBus> contextProvider;

    /**
     * Supplies the FeatureToggleManager passed as the fifth argument.
     */
    public final Provider<FeatureToggleManager> languageProvider;

    public final Provider<RnConfigProvider> reactAppDataProvider;

    public final Provider<DeviceStore> generalStoreProvider;

    public final Provider<ChatSettingsStore> dataStoreProvider;

    public final Provider<ABTestManager> utilProvider;

    public final Provider<InstagramClient> instagramClientProvider;

    public final Provider<DeviceListStore> sessionStoreProvider;

    public final Provider<ClientStatsSyncManager> clientStatsSyncManagerProvider;

    public final Provider<NotificationSoundSyncInteractor> ringtoneInteractorProvider;

    public final Provider<FetchInAppUpdateConfigInteractor> inAppUpdateProvider;

    /**
     * Its provider still runs on every get, so whatever creating or looking up a
     * FirebasePerfService involves still happens each time an interactor is built.
     */
    public final Provider<FirebasePerfService> firebasePerfProvider;

    public final Provider<ZenbedexProviderHolder> zenbedexProvider;

    public final Provider<DeeplinkWhitelistStore> preferenceStoreProvider;

    public final Provider<NetworkDataStoreUpdateInteractor> networkProvider;

    /**
     * Supplies the DiskThresholdManager passed as the last argument.
     */
    public final Provider<DiskThresholdManager> diskUsageProvider;

    /**
     * Only stores the providers; no dependency is created or looked up until get is called.
     */
    public AppInteractorProvider(
            Provider<UserInfo> userInfoProvider, Provider<CrashReporter> appUtilProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<EventBus> contextProvider, Provider<FeatureToggleManager> languageProvider, Provider<RnConfigProvider> reactAppDataProvider, Provider<DeviceStore> generalStoreProvider, Provider<ChatSettingsStore> dataStoreProvider, Provider<ABTestManager> utilProvider, Provider<InstagramClient> instagramClientProvider, Provider<DeviceListStore> sessionStoreProvider, Provider<ClientStatsSyncManager> clientStatsSyncManagerProvider, Provider<NotificationSoundSyncInteractor> ringtoneInteractorProvider, Provider<FetchInAppUpdateConfigInteractor> inAppUpdateProvider, Provider<FirebasePerfService> firebasePerfProvider, Provider<ZenbedexProviderHolder> zenbedexProvider, Provider<DeeplinkWhitelistStore> preferenceStoreProvider, Provider<NetworkDataStoreUpdateInteractor> networkProvider, Provider<DiskThresholdManager> diskUsageProvider) {
        this.userInfoProvider = userInfoProvider;
        this.appUtilProvider = appUtilProvider;
        this.settingConfigStoreProvider = settingConfigStoreProvider;
        this.contextProvider = contextProvider;
        this.languageProvider = languageProvider;
        this.reactAppDataProvider = reactAppDataProvider;
        this.generalStoreProvider = generalStoreProvider;
        this.dataStoreProvider = dataStoreProvider;
        this.utilProvider = utilProvider;
        this.instagramClientProvider = instagramClientProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.clientStatsSyncManagerProvider = clientStatsSyncManagerProvider;
        this.ringtoneInteractorProvider = ringtoneInteractorProvider;
        this.inAppUpdateProvider = inAppUpdateProvider;
        this.firebasePerfProvider = firebasePerfProvider;
        this.zenbedexProvider = zenbedexProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.networkProvider = networkProvider;
        this.diskUsageProvider = diskUsageProvider;
    }

    @Override
    public Object get() {
        // Each call resolves every provider afresh. Whether that yields new objects or shared ones
        // depends on how each provider is bound, so two interactors from separate get calls may
        // share some dependencies.
        UserInfo userInfo = userInfoProvider.get();
        CrashReporter appUtil = appUtilProvider.get();
        SettingConfigStore settingConfigStore = settingConfigStoreProvider.get();
        EventBus context = contextProvider.get();
        FeatureToggleManager language = languageProvider.get();
        RnConfigProvider reactAppData = reactAppDataProvider.get();
        DeviceStore generalStore = generalStoreProvider.get();
        ChatSettingsStore dataStore = dataStoreProvider.get();
        ABTestManager util = utilProvider.get();
        InstagramClient instagramClient = instagramClientProvider.get();
        DeviceListStore sessionStore = sessionStoreProvider.get();
        ClientStatsSyncManager clientStatsSyncManager = clientStatsSyncManagerProvider.get();
        NotificationSoundSyncInteractor ringtoneInteractor = ringtoneInteractorProvider.get();
        FetchInAppUpdateConfigInteractor inAppUpdate = inAppUpdateProvider.get();
        // Obtained but not passed on to the interactor
        FirebasePerfService firebasePerf = firebasePerfProvider.get();
        // zenbedex takes the argument slot right after inAppUpdate, the position firebasePerf
        // holds in the field order.
        ZenbedexProviderHolder zenbedex = zenbedexProvider.get();
        DeeplinkWhitelistStore preferenceStore = preferenceStoreProvider.get();
        NetworkDataStoreUpdateInteractor network = networkProvider.get();
        DiskThresholdManager diskUsage = diskUsageProvider.get();
        // Arguments are positional and follow field order with the FirebasePerfService value
        // skipped; a change to the interactor's constructor requires changing this list in step.
        return new PostLaunchTasksInteractor(
                userInfo,
                appUtil,
                settingConfigStore,
                context,
                language,
                reactAppData,
                generalStore,
                dataStore,
                util,
                instagramClient,
                sessionStore,
                clientStatsSyncManager,
                ringtoneInteractor,
                inAppUpdate,
                zenbedex,
                preferenceStore,
                network,
                diskUsage
        );
    }
}
