package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.EventBus;
import com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore2;

/**
 * The user data interactor that login success starts (LoginResponseProcessor) over the user's
 * contact store. Its callers only build it and call execute(); they say nothing of what it loads,
 * so it has no work of its own yet.
 */
public class UserDataInteractor extends BaseInteractor {
    public final ShopeeContactStore2 contactStore;

    public UserDataInteractor(EventBus eventBus, ShopeeContactStore2 contactStore) {
        super(eventBus);
        this.contactStore = contactStore;
    }
}
