package com.dalveren.app.network.request;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.domain.interactor.GetIntegrationLinkListInteractor;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.http.api.IntegrationApi;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Asks the server again for the parts of the signed-in account that the builder names, through the
 * existing requests: shopInfo sends the account's user info in shop-info mode (GetUserInfoProcessor
 * answers with SHOP_INFO_FETCHED, as for GetShopAndUserInfoInteractor), userInfo sends the plain user
 * info request for the account, and integrationLinks fetches the linked identities
 * (GET_INTEGRATION_LINKS_SUCCEEDED or its failure). forceRefresh is kept as the caller gave it;
 * nothing reads it yet.
 */
public class UpdateRequest {

    private static final String NAME = "UpdateRequest";

    public final boolean shopInfo;
    public final boolean integrationLinks;
    public final boolean userInfo;
    public final boolean forceRefresh;

    private UpdateRequest(Builder builder) {
        this.shopInfo = builder.shopInfo;
        this.integrationLinks = builder.integrationLinks;
        this.userInfo = builder.userInfo;
        this.forceRefresh = builder.forceRefresh;
    }

    public void send() {
        UserComponent session = ShopeeApplication.get().appSession;
        UserInfo user = session.userInfo();
        if (shopInfo) {
            GetUserInfoRequest request = new GetUserInfoRequest();
            request.userIds.add(user.getUserId());
            request.userId = user.getShopId();
            request.name = NAME;
            RequestManager.getInstance().addRequest(request);
            request.send();
        }
        if (userInfo) {
            new GetUserInfoRequest().requestByUserId(user.getUserId());
        }
        if (integrationLinks) {
            new GetIntegrationLinkListInteractor(session.eventBus(),
                    session.retrofit().create(IntegrationApi.class)).execute();
        }
    }

    public static class Builder {
        public boolean shopInfo;
        public boolean integrationLinks;
        public boolean userInfo;
        public boolean forceRefresh;

        public UpdateRequest build() {
            return new UpdateRequest(this);
        }
    }
}
