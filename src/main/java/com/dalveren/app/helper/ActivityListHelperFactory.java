/*
 * Injection provider that builds a new ActivityListHelper on every get call by resolving each of
 * its six providers and passing the results positionally. Implementing the raw Provider type makes
 * get return Object, so callers cast the result to ActivityListHelper.
 */
package com.dalveren.app.helper;

import com.dalveren.app.data.store.IdListStore;
import com.dalveren.app.data.store.ItemDetailStore;
import com.dalveren.app.data.store.UserActivityStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.chat.GetItemBatchLegacyInteractor;

import javax.inject.Provider;

public final class ActivityListHelperFactory implements Provider {
    public final Provider<UserActivityStore> userStoreProvider;

    public final Provider<ItemDetailStore> settingStoreProvider;

    public final Provider<UserShopInfoStore> chatStoreProvider;

    public final Provider<ActivityCounter> activityCounterProvider;

    public final Provider<GetItemBatchLegacyInteractor> chatInteractorProvider;

    public final Provider<IdListStore> notificationStoreProvider;

    /**
     * Only stores the providers; none is resolved until get is called.
     */
    public ActivityListHelperFactory(
            Provider<UserActivityStore> userStoreProvider,
            Provider<ItemDetailStore> settingStoreProvider,
            Provider<UserShopInfoStore> chatStoreProvider,
            Provider<ActivityCounter> activityCounterProvider,
            Provider<GetItemBatchLegacyInteractor> chatInteractorProvider,
            Provider<IdListStore> notificationStoreProvider) {
        this.userStoreProvider = userStoreProvider;
        this.settingStoreProvider = settingStoreProvider;
        this.chatStoreProvider = chatStoreProvider;
        this.activityCounterProvider = activityCounterProvider;
        this.chatInteractorProvider = chatInteractorProvider;
        this.notificationStoreProvider = notificationStoreProvider;
    }

    @Override
    public Object get() {
        // Arguments must follow ActivityListHelper's constructor order, with the
        // GetItemBatchLegacyInteractor fifth and the IdListStore last. Each provider is called
        // once per get, so any unscoped dependency is new for each helper.
        return new ActivityListHelper(
                userStoreProvider.get(),
                settingStoreProvider.get(),
                chatStoreProvider.get(),
                activityCounterProvider.get(),
                chatInteractorProvider.get(),
                notificationStoreProvider.get());
    }
}
