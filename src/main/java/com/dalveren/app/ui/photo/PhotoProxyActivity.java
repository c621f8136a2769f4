package com.dalveren.app.ui.photo;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The app's photo picker entry, a screen with no view of its own: it opens the camera
 * ("useCamera") or else the gallery ("galleryMode" 1 videos, 2 images and videos, otherwise images;
 * at most "maxImageCount" items) and hands the picked items back to its caller as file URIs under
 * "add_product_image_uri_list", with "add_product_image_source" true for a camera shot and the
 * caller's "harbor_activity" handed back as "add_product_harbour_activity". A plain
 * stand-in for the app's camera and gallery screens: the system camera and picker do the work,
 * and the crop, preview and edit options of the caller are not applied.
 */
public class PhotoProxyActivity extends Activity {
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_ALBUM = 2;

    public boolean useCamera;
    public int galleryMode;
    public int maxImageCount = 1;
    public int harborActivity = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the camera or picker is already open.
        if (savedInstanceState != null) {
            return;
        }
        if (useCamera) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (galleryMode == 1) {
            pick.setType("video/*");
        } else if (galleryMode == 2) {
            pick.setType("*/*");
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            pick.setType("image/*");
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxImageCount > 1);
        startActivityForResult(pick, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            try {
                if (requestCode == REQUEST_CAMERA) {
                    Bundle extras = data.getExtras();
                    Object shot = extras == null ? null : extras.get("data");
                    if (shot instanceof Bitmap) {
                        uris.add(saveShot((Bitmap) shot));
                    }
                } else if (requestCode == REQUEST_ALBUM) {
                    ClipData clip = data.getClipData();
                    if (clip != null) {
                        for (int i = 0; i < clip.getItemCount() && uris.size() < Math.max(1, maxImageCount); i++) {
                            uris.add(copyToCache(clip.getItemAt(i).getUri(), i));
                        }
                    } else if (data.getData() != null) {
                        uris.add(copyToCache(data.getData(), 0));
                    }
                }
            } catch (Exception e) {
                uris.clear();
            }
        }
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent()
                    .putStringArrayListExtra("add_product_image_uri_list", uris)
                    .putExtra("add_product_image_source", requestCode == REQUEST_CAMERA)
                    .putExtra("add_product_harbour_activity", harborActivity));
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private File newCacheFile(String name) {
        File dir = new File(getCacheDir(), "photo_proxy");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + name);
    }

    /** Saves the camera's shot as a JPEG in the cache and gives its file URI. */
    private String saveShot(Bitmap shot) throws Exception {
        File file = newCacheFile("camera.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file).toString();
    }

    /** Copies a picked item into the cache, since the callers read the items as files. */
    private String copyToCache(Uri uri, int index) throws Exception {
        String type = getContentResolver().getType(uri);
        File file = newCacheFile(index + (type != null && type.startsWith("video/") ? ".mp4" : ".jpg"));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return Uri.fromFile(file).toString();
    }
}
