package com.dalveren.feeds.mediapick.rn;

import android.app.Activity;
import android.net.Uri;

import com.dalveren.feeds.mediapick.MediaUtils;
import com.dalveren.feeds.mediapick.rn.data.SaveImageRnResult;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

import java.io.File;

import io.reactivex.functions.Function;

/**
 * Saves the image at fileUrl (a file uri or path) to the gallery, off the main thread, and
 * answers the RN save-image call with whether it was saved; hands on the file's path.
 */
public final class SaveImageFunction implements Function<Integer, String> {
    public final Activity activity;
    public final String fileUrl;
    public final PromiseResolver<SaveImageRnResult> resolver;

    public SaveImageFunction(Activity activity, String fileUrl, PromiseResolver<SaveImageRnResult> resolver) {
        this.activity = activity;
        this.fileUrl = fileUrl;
        this.resolver = resolver;
    }

    @Override
    public String apply(Integer ignored) {
        String path = fileUrl == null ? null : Uri.parse(fileUrl).getPath();
        SaveImageRnResult result = new SaveImageRnResult();
        if (path != null) {
            File file = new File(path);
            result.data.isSaved = file.exists() && MediaUtils.saveImageToGallery(activity, file);
        }
        resolver.resolve(result);
        return path == null ? "" : path;
    }
}
