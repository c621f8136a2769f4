package com.dalveren.app.ui.chat2.buy;

import android.content.Intent;
import android.os.Bundle;

import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.web.protocol.ChatProductSelectionData;

/**
 * The product picker of route BUY_PRODUCT_SELECT (started for a result under request code 406) for
 * a shop and the chat partner. The picking is done by the chat's product selection page
 * (CHAT_PRODUCT_SELECTION), which takes the same two ids and the partner's name; this screen hands on the ids
 * and the partner's stored name (the chat page's user lookup stores it), and hands the pick back to
 * the page that opened it as it came.
 */
public class BuyProductSelectActivity extends BaseActivity2 {

    public long shopId;
    public long userId;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        new Navigator(this).navigateTo("n/CHAT_PRODUCT_SELECTION",
                new ChatProductSelectionData(shopId, userId, new UserBriefStore().getUserBrief(userId).getUserName()), 1021);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
