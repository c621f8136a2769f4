package com.dalveren.app.manager.file;

import com.ixtefen.android.appkit.logging.Logger2;
import com.renvemex.file.common.FileCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A download callback for a JSON file: the file is read as one JSON object. A file that is no
 * JSON object, or a failed download, leaves the caller's data as it was.
 */
public abstract class JsonFileCallback implements FileCallback {

    public abstract void onJSonObject(JSONObject obj);

    @Override
    public void onFinish(byte[] data, int byteLength) {
        JSONObject obj;
        try {
            obj = new JSONObject(new String(data, 0, byteLength, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            Logger2.w("not a JSON object", e);
            return;
        }
        onJSonObject(obj);
    }

    @Override
    public void onError(int errorCode) {
        Logger2.w("JSON download failed: %d", errorCode);
    }
}
