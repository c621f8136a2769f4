/*
 * Handles a React email-compose request. The JSON is parsed into an OpenEmailComposer, and a
 * message without an image goes straight to EmailComposeRunnable on the UI thread. With an image,
 * the promise is kept in pendingPromise and the image is saved first, after a storage-permission
 * request if any permission is missing; EmailEventRegistrar then resolves that promise when the
 * save event arrives. The lifecycle callbacks add the bus listener on create and remove it on
 * destroy.
 */
package com.dalveren.app.react.modules.ui.email;

import android.app.Activity;
import android.os.Build;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.UiThreadUtil;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.app.domain.interactor.SaveImageInteractor;
import com.dalveren.app.helper.PermissionHelper;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleHelper;
import com.dalveren.app.react.util.LifecycleAware;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.OpenEmailComposer;
import com.dalveren.ar.R;

import javax.inject.Inject;

public class EmailHelper extends ReactBaseLifecycleHelper implements LifecycleAware {

    /**
     * From Android 11 (API R) only read access is requested; older versions also request write
     * access.
     */
    public static String[] storagePermissions =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? new String[]{"android.permission.READ_EXTERNAL_STORAGE"}
                    : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public EventHandler eventListener;

    @Inject
    public SaveImageInteractor saveImageInteractor;

    public ReactHost reactContext;

    public Promise pendingPromise;

    public OpenEmailComposer composer;

    public EmailHelper(ReactHost reactContext) {
        this.reactContext = reactContext;
        reactContext.getModuleRegistry().injectEmail(this);
        eventListener = new EmailEventRegistrar(this);
    }

    protected void compose(Promise promise, String data) {
        try {
            // Malformed JSON and a null parse result both lead to the status reply, so the
            // caller's promise is still resolved.
            composer = WebRegister.GSON.fromJson(data, OpenEmailComposer.class);
        } catch (JsonParseException e) {
            composer = null;
        }
        if (composer == null) {
            sendStatus(promise);
            return;
        }
        if (composer.hasImage()) {
            // Stored for the WEB_IMAGE_SAVE listener; a second image request before the save event
            // replaces the first promise.
            pendingPromise = promise;
            // Ask for storage access before saving the image
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    PermissionHelper.INSTANCE.hasMissingPermission(reactContext.getContext(), storagePermissions)) {
                Activity activity = reactContext.getContext();
                String imageUrl = composer.getImageUrl();
                String imageFilename = composer.getImageFilename();
                // 512 is the request code; the callback is given the image URL and filename
                // captured just above.
                PermissionHelper.INSTANCE.requestPermissionsIfNeeded(
                        activity,
                        storagePermissions,
                        512,
                        0,
                        R.string.msg_permission_gallery,
                        R.string.sp_no_storage_access,
                        R.string.sp_to_allow_gallery_hint,
                        new StoragePermissionCallback(this, imageUrl, imageFilename));
            } else {
                // Runs when permissions are already held or the device is older than API M.
                saveImageInteractor.saveImage(composer.getImageUrl(), composer.getImageFilename(), true);
            }
        } else {
            UiThreadUtil.runOnUiThread(new EmailComposeRunnable(this, promise));
        }

    }

    /**
     * Resolves with the JSON text {"status":1}, the same reply the module sends to a non-matching
     * host.
     */
    public final void sendStatus(Promise promise) {
        JsonObject result = new JsonObject();
        result.addProperty("status", 1);
        promise.resolve(result.toString());
    }

    @Override
    public void onCreate() {
        eventListener.register();
    }

    @Override
    public void onDestroy() {
        eventListener.unregister();
    }

    /**
     * registerUI and unregisterUI are empty in EmailEventRegistrar, so pause and resume have no
     * effect.
     */
    @Override
    public void onPause() {
        eventListener.unregisterUI();
    }

    @Override
    public void onResume() {
        eventListener.registerUI();
    }
}
