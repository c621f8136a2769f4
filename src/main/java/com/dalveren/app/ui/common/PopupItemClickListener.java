/*
 * Click handler for one ActionPopup item. When the popup has a callback, it treats that callback
 * as a web page action callback and reports the tapped item's index back to the web page under the
 * message's callback id. It then dismisses the popup in every case.
 */
package com.dalveren.app.ui.common;

import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.webview.WebPageActionCallback;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.app.web.WebBridgeMessage;

public class PopupItemClickListener
        implements View.OnClickListener {

    public final ActionPopup popup;
    public final ActionPopup.ActionPopupItem item;

    public PopupItemClickListener(ActionPopup popup, ActionPopup.ActionPopupItem item) {
        this.popup = popup;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ActionPopup.ActionPopupCallback popupCallback = popup.callback;
        if (popupCallback != null) {
            ActionPopup.ActionPopupItem clickedItem = item;
            WebPageActionCallback callback = (WebPageActionCallback) popupCallback;
            String callbackId = ((WebBridgeMessage) callback.message).callbackId;
            JsonObject result = new JsonObject();
            // For example, tapping the item with index 2 sends {"btnIndexTapped":2}.
            result.addProperty("btnIndexTapped", clickedItem.index);
            ((WebPageView) callback.parent.presenter.data).sendResult(callbackId, result);
        }
        popup.popupWindow.dismiss();
    }
}
