package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.util.EventBus;

/**
 * Saves chat settings for EvaluationChatHelper, over the local user and shop info store. Its
 * callers (the web, React and profile graphs) only build it and hand it on; none starts it or
 * reads a member, so it keeps what the graph gives it and has no work of its own yet.
 */
public class SaveChatSettingsInteractor extends BaseInteractor {
    public final UserShopInfoStore userShopInfoStore;

    public SaveChatSettingsInteractor(EventBus eventBus, UserShopInfoStore userShopInfoStore) {
        super(eventBus);
        this.userShopInfoStore = userShopInfoStore;
    }
}
