// Stand-in for the app's fork of react-native-view-shot (its customFilePathFunc is in no npm release): the
// "RNViewShot" module. captureRef draws the view of a React tag into a PNG or JPEG file and resolves the promise with
// its path (or base64 data); the file comes from customFilePathFunc(extension) when set, else the cache folder.
package fr.greweb.reactnativeviewshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;
import androidx.arch.core.util.Function;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.UIManagerModule;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class RNViewShotModule extends ReactContextBaseJavaModule {
    /** Gives the file to write a capture with the given extension to. */
    public static Function<String, File> customFilePathFunc;

    public RNViewShotModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "RNViewShot";
    }

    @ReactMethod
    public void captureRef(final int tag, final ReadableMap options, final Promise promise) {
        final String format = options.hasKey("format") ? options.getString("format") : "png";
        final boolean jpeg = "jpg".equals(format) || "jpeg".equals(format);
        final double quality = options.hasKey("quality") ? options.getDouble("quality") : 1.0;
        final String result = options.hasKey("result") ? options.getString("result") : "tmpfile";
        UIManagerModule uiManager = getReactApplicationContext().getNativeModule(UIManagerModule.class);
        uiManager.addUIBlock(manager -> {
            try {
                View view = tag == -1 ? getCurrentActivity().getWindow().getDecorView() : manager.resolveView(tag);
                Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                        Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                Bitmap.CompressFormat compress = jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
                int q = (int) (quality * 100);
                if ("base64".equals(result) || "data-uri".equals(result)) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(compress, q, bytes);
                    String data = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
                    promise.resolve("base64".equals(result) ? data
                            : "data:image/" + (jpeg ? "jpeg" : "png") + ";base64," + data);
                    return;
                }
                String extension = jpeg ? "jpg" : "png";
                File file = customFilePathFunc != null ? customFilePathFunc.apply(extension) : null;
                if (file == null) {
                    file = File.createTempFile("ReactNative-snapshot-image", "." + extension,
                            getReactApplicationContext().getCacheDir());
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(compress, q, out);
                }
                promise.resolve(file.getAbsolutePath());
            } catch (Exception e) {
                promise.reject("E_UNABLE_TO_SNAPSHOT", e);
            }
        });
    }
}
