/*
 * Click listener for the passcode dialog's extra button; a tap leaves the dialog open and emits a
 * didTapDialogButton device event to JavaScript carrying the reactTag and the button's eventID, so
 * JS can tell which dialog and button fired.
 */
package com.dalveren.app.react.modules.ui.materialdialog;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonObject;
import com.dalveren.app.react.protocol.ButtonData;

public final class PasscodeDialogButtonListener implements View.OnClickListener {
    public final int reactTag;
    public final ButtonData buttonData;
    public final ReactApplicationContext reactContext;

    public PasscodeDialogButtonListener(int reactTag, ButtonData buttonData, ReactApplicationContext reactContext) {
        this.reactTag = reactTag;
        this.buttonData = buttonData;
        this.reactContext = reactContext;
    }

    @Override
    public void onClick(View view) {
        JsonObject params = new JsonObject();
        params.addProperty("reactTag", reactTag);
        params.addProperty("eventID", buttonData.getEventID());

        // The payload is sent as a serialized JSON string, not a bridge map, so JS must parse it.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("didTapDialogButton", params.toString());
    }
}
