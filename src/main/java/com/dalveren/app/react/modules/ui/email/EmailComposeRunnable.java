package com.dalveren.app.react.modules.ui.email;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.Promise;
import com.dalveren.app.web.protocol.OpenEmailComposer;

import java.io.File;

/**
 * Opens the email app with the helper's composer request (recipients, subject, body and, when it
 * has one, the image that SaveImageInteractor saved to the app's pictures folder), then resolves
 * the promise with the status result. Runs on the UI thread.
 */
public final class EmailComposeRunnable implements Runnable {

    public final EmailHelper helper;
    public final Promise promise;

    public EmailComposeRunnable(EmailHelper helper, Promise promise) {
        this.helper = helper;
        this.promise = promise;
    }

    @Override
    public void run() {
        OpenEmailComposer composer = helper.composer;
        Activity activity = helper.reactContext.getContext();
        if (composer != null && activity != null) {
            Intent intent = new Intent(composer.hasImage() ? Intent.ACTION_SEND : Intent.ACTION_SENDTO);
            if (composer.hasImage()) {
                intent.setType("message/rfc822");
                File image = savedImage(activity, composer);
                if (image.exists()) {
                    Uri uri = FileProvider.getUriForFile(activity, "com.dalveren.ar.fileprovider", image);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } else {
                intent.setData(Uri.parse("mailto:"));
            }
            intent.putExtra(Intent.EXTRA_EMAIL, composer.getRecipients());
            intent.putExtra(Intent.EXTRA_SUBJECT, composer.getSubject());
            intent.putExtra(Intent.EXTRA_TEXT, composer.getBody());
            activity.startActivity(Intent.createChooser(intent, null));
        }
        helper.pendingPromise = null;
        helper.sendStatus(promise);
    }

    /** Where SaveImageInteractor put the image: the pictures folder, under the given file name or else the url's last segment. */
    private static File savedImage(Context context, OpenEmailComposer composer) {
        String name = composer.getImageFilename();
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(composer.getImageUrl()).getLastPathSegment();
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return new File(dir, new File(name == null ? "" : name).getName());
    }
}
