/*
 * Callable that copies the bundled fonts/Roboto-Bold.ttf asset to destPath, then passes that path
 * to the FontLoadFunction and returns Kotlin's Unit as its result.
 */
package com.dalveren.sz.mediasdk.function.detect;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.concurrent.Callable;

import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import kotlin.Unit;

public final class FontCopyTask<V> implements Callable {

    public final FontLoadFunction loader;
    public final String destPath;

    @Override
    public Object call() {
        try {
            String fontFile = destPath;
            Context context = DynamicSoManager.appContext;
            AssetManager assetManager = context.getAssets();
            // The copy has its own catch, so setFontPath still runs with destPath even when the
            // copy fails.
            try {
                InputStream inputStream = assetManager.open("fonts/Roboto-Bold.ttf");
                MediaUtils.writeStreamToFile(fontFile, inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loader.setFontPath(destPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    public FontCopyTask(FontLoadFunction loader, String destPath) {
        this.loader = loader;
        this.destPath = destPath;
    }

}
