package com.dalveren.app.util;

import com.dalveren.app.data.store.DataPrefStore;
import com.dalveren.app.network.http.api.FeatureToggleAPI;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * The user's feature toggles as the first version of the React bridge and the forbidden zone name them: the
 * user component's one {@link FeatureToggleManager}.
 */
public class FeatureToggleHolderV1 extends FeatureToggleManager {

    public FeatureToggleHolderV1(FeatureToggleAPI api, DataPrefStore dataStore, UserInfo userInfo) {
        super(api, dataStore, userInfo);
    }
}
