/*
 * Sends the image path and rotation as a success reply. Unlike the other runnables, it wraps
 * {"rotation":r,"image":path} in the BridgeResult success envelope before sending. From
 * ImageModule2 this is, for example, rotation 0 with the found file path.
 */
package com.dalveren.app.web.bridge.modules;

import com.google.gson.JsonObject;
import com.dalveren.app.react.protocol.BridgeResult;

public class RotationRunnable implements Runnable {
    public final ImageModule2 module;
    public final String image;
    public final int rotation;

    public RotationRunnable(ImageModule2 module, String image, int rotation) {
        this.module = module;
        this.image = image;
        this.rotation = rotation;
    }

    @Override
    public void run() {
        if (module.callback != null) {
            JsonObject success = new JsonObject();
            success.addProperty("rotation", rotation);
            success.addProperty("image", image);
            module.callback.succeed(BridgeResult.Companion.success(success).toJson());
        }
    }
}
