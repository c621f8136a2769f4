package com.dalveren.app.ui.image;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.ar.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The image search's upload screen shows the picked picture before it uploads it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class SearchPreviewActivityTest {

    @After
    public void endScreens() {
        OpenScreens.end();
    }

    @Test
    public void theUploadScreenShowsThePickedPicture() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Glide.tearDown(); // a new process: Robolectric keeps the image loader of earlier tests' applications
        app.getApplicationInfo().nativeLibraryDir = app.getDir("lib", Context.MODE_PRIVATE).getPath();
        File picture = new File(app.getCacheDir(), "pick.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.CYAN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, SearchPreviewActivity_.class)
                .putExtra("imageUri", "file://" + picture.getPath()).putExtra("doUpload", true);
        SearchPreviewActivity_ screen = Robolectric.buildActivity(SearchPreviewActivity_.class, intent).setup().get();

        ImageView preview = screen.findViewById(R.id.preview);
        for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(preview.getDrawable());
    }
}
