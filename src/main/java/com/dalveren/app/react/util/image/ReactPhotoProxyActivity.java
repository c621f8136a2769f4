package com.dalveren.app.react.util.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.react.protocol.ImageData;
import com.dalveren.app.ui.photo.PhotoProxyActivity_;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * A screen without a view that lets a page pick images: it opens the photo picker with the extras
 * it was started with, scales each picked image down to fit resizeWidth by resizeHeight (when
 * given) as a JPEG of resizeQuality, and finishes with RESULT_OK and the images' URIs and sizes
 * ("IMAGE_DIMENSION_DATA"). A cancelled pick finishes it with RESULT_CANCELED.
 */
public class ReactPhotoProxyActivity extends AppCompatActivity {

    public int resizeWidth;
    public int resizeHeight;
    /** JPEG quality, 1 to 100; 0 keeps the default of 90. */
    public int resizeQuality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the picker is already open.
        if (savedInstanceState == null) {
            Intent picker = new Intent(this, PhotoProxyActivity_.class);
            picker.putExtras(getIntent());
            startActivityForResult(picker, 77);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /** Scales and saves the picked images off the main thread, then finishes with them. */
    public class ImageUploadTask extends AsyncTask<String, Void, ArrayList<ImageData>> {

        @Override
        protected ArrayList<ImageData> doInBackground(String... uris) {
            ArrayList<ImageData> images = new ArrayList<>();
            for (String uri : uris) {
                try {
                    images.add(resize(uri));
                } catch (Exception e) {
                    Logger2.d(e);
                }
            }
            return images;
        }

        @Override
        protected void onPostExecute(ArrayList<ImageData> images) {
            if (isFinishing()) {
                return;
            }
            Intent data = new Intent();
            data.putParcelableArrayListExtra("IMAGE_DIMENSION_DATA", images);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    public ImageData resize(String uri) throws Exception {
        String path = uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IllegalArgumentException("Cannot decode image " + uri);
        }
        if (resizeWidth > 0 && resizeHeight > 0
                && (bitmap.getWidth() > resizeWidth || bitmap.getHeight() > resizeHeight)) {
            float scale = Math.min((float) resizeWidth / bitmap.getWidth(), (float) resizeHeight / bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File dir = new File(getFilesDir(), "rn_images");
        dir.mkdirs();
        File file = new File(dir, "picked_" + System.nanoTime() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, resizeQuality > 0 ? Math.min(resizeQuality, 100) : 90, out);
        } finally {
            out.close();
        }
        ImageData image = new ImageData(Uri.fromFile(file).toString(), bitmap.getWidth(), bitmap.getHeight());
        bitmap.recycle();
        return image;
    }
}
