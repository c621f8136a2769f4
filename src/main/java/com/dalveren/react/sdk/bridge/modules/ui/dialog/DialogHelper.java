package com.dalveren.react.sdk.bridge.modules.ui.dialog;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.PopupData;
import com.dalveren.react.sdk.bridge.protocol.PopupResponse;

/**
 * What the dialog module asks of a page: show the popup the page asked for over its activity and
 * answer, once it is closed, through the resolver (the app's MaterialDialogModule2 does it).
 */
public abstract class DialogHelper extends BaseHelper {

    public abstract void showPopup(Activity activity, ReactApplicationContext reactApplicationContext, int reactTag,
            PopupData data, PromiseResolver<PopupResponse> resolver);
}
