/*
 * Click listener for the text input dialog's extra button, mirroring the passcode one. A tap does
 * not close the dialog or resolve its promise; it emits didTapDialogButton to JavaScript with a
 * JSON string of reactTag and eventID, so the JS side can match the event to its dialog and
 * button.
 */
package com.dalveren.app.react.modules.ui.materialdialog;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonObject;
import com.dalveren.app.react.protocol.ButtonData;

public final class TextDialogButtonListener implements View.OnClickListener {
    public final int reactTag;
    public final ButtonData buttonData;
    public final ReactApplicationContext reactContext;

    public TextDialogButtonListener(int reactTag, ButtonData buttonData, ReactApplicationContext reactContext) {
        this.reactTag = reactTag;
        this.buttonData = buttonData;
        this.reactContext = reactContext;
    }

    @Override
    public void onClick(View view) {
        JsonObject data = new JsonObject();
        data.addProperty("reactTag", reactTag);
        data.addProperty("eventID", buttonData.getEventID());

        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("didTapDialogButton", data.toString());
    }
}
