package com.dalveren.app.ui.product.add;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the Facebook pages the signed-in Facebook user manages (Graph API "me/accounts": id, name,
 * access_token) and posts them as FACEBOOK_PAGE_LIST_LOADED, or FACEBOOK_PAGE_LIST_ERROR when
 * there is no token or the request fails.
 */
public class FacebookPageInteractor extends BaseInteractor {

    public FacebookPageInteractor(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onExecute() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            eventBus.notifyEvent("FACEBOOK_PAGE_LIST_ERROR", new BusEvent());
            return;
        }
        GraphResponse response = new GraphRequest(token, "/me/accounts", null, HttpMethod.GET).executeAndWait();
        JSONObject json = response.getJSONObject();
        if (response.getError() != null || json == null) {
            eventBus.notifyEvent("FACEBOOK_PAGE_LIST_ERROR", new BusEvent());
            return;
        }
        List<FacebookPageInfo> pages = new ArrayList<>();
        JSONArray data = json.optJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject page = data.optJSONObject(i);
                if (page != null) {
                    pages.add(WebRegister.GSON.fromJson(page.toString(), FacebookPageInfo.class));
                }
            }
        }
        eventBus.notifyEvent("FACEBOOK_PAGE_LIST_LOADED", new BusEvent(pages));
    }
}
