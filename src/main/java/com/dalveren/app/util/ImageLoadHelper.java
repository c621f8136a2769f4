/*
 * Shows up to four image URLs in one ImageView. A single URL is handed straight to the image
 * loader with the view as its target. Two to four URLs are fetched as separate bitmaps and
 * combined on a background thread. loadImages resets the shared fields (urls, counts, bitmaps) and
 * tags the view with the joined URLs. Each BitmapTarget callback adds its bitmap to the shared
 * list, and the last arrival starts ImagesLoadedTask. That task compares the same joined-URL key
 * with the view's tag before posting the result to the main thread. The view is held through a
 * WeakReference, so callbacks that arrive after it is collected do nothing.
 */
package com.dalveren.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.thread.ThreadTask;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.core.imageloader.target.ImageTarget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImageLoadHelper {

    public final Context context;
    public WeakReference<ImageView> viewRef;
    public List<String> urls;
    public int imageCount;
    public int loadedCount;
    public List<Bitmap> bitmaps;
    public List<BitmapTarget> targets;


    public ImageLoadHelper(Context context) {
        this.context = context;
        this.targets = new ArrayList<>();
    }

    public void loadImages(List<String> urls, ImageView view) {
        if (urls == null || urls.isEmpty()) {
            // Setting the tag to an empty string makes any composite still pending from an earlier
            // call fail its tag check, because that call's key is a non-empty joined URL string.
            view.setTag("");
            return;
        }

        if (urls.size() > 4) {
            // subList returns a view of the caller's list, not a copy. Six URLs, for example,
            // become the first four.
            urls = urls.subList(0, 4);
        }

        this.urls = urls;
        imageCount = urls.size();
        loadedCount = 0;
        bitmaps = new ArrayList<>();

        // The tag holds the concatenated URLs and serves as the identity check in
        // ImagesLoadedTask. If a later call retags the view, an older composite is dropped instead
        // of shown.
        view.setTag(joinUrls());
        viewRef = new WeakReference<>(view);

        ScaleType scaleType = ScaleType.CENTER_CROP;

        if (imageCount == 1) {
            ImageView v = viewRef.get();
            if (v != null) {
                // The single image is requested at twice the base size, square, so it fills the
                // same area as the tiled composite does.
                int size = ScreenSize.baseSize * 2;
                String url = this.urls.get(0);
                // A null or empty URL becomes a null load, leaving the placeholder as the only
                // thing to show.
                String imageUrl = !TextUtils.isEmpty(url) ? AppUtils.buildImageUrl(url) : null;
                RequestBuilder request = ImageLoaderFactory.INSTANCE.getImageLoader().with(context).load(imageUrl);
                request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default);
                request.override(size, size);
                request.scaleType = scaleType;
                request.into(v);
            }
        } else {
            for (String url : this.urls) {
                BitmapTarget target = new BitmapTarget();
                targets.add(target);
                RequestBuilder request = ImageLoaderFactory.INSTANCE.getImageLoader().with(context).asBitmap();
                // Only the text before the first comma is appended to the fixed host path. An
                // entry "abc,def" therefore requests ".../file/abc".
                request.url = "http://images.example/file/" + url.split(",")[0];
                // Each part is fetched at thumbnail size, which matches the tile size used when
                // composing.
                request.override(ScreenSize.thumbnailSize, ScreenSize.thumbnailSize);
                request.scaleType = scaleType;
                request.intoTarget(target);
            }
        }

        // The target list is also stored on the view under a separate tag key, alongside the URL
        // string tag.
        view.setTag(com.facebook.R.id.image, targets);
    }

    public final String joinUrls() {
        StringBuilder builder = new StringBuilder();
        for (String url : urls) {
            builder.append(url);
        }
        return builder.toString();
    }

    public class BitmapTarget extends ImageTarget {

        @Override
        public void onResourceReady(Object resource) {
            Bitmap bitmap = (Bitmap) resource;
            ImageView v = viewRef.get();

            if (v != null) {
                // The counter only moves while the view is still reachable. If the view has been
                // collected, the count never reaches imageCount and no composite is built.
                loadedCount++;
                // Bitmaps are stored in arrival order, so tile positions follow which download
                // finished first, not the order of the URLs.
                bitmaps.add(bitmap);
                if (loadedCount == imageCount) {
                    // Composing runs on the shared pool instead of this callback, and receives
                    // this target and the final bitmap.
                    ThreadExecutors.instance.pool.executor.execute(new ThreadTask(
                            new ImagesLoadedTask(this, bitmap)
                    ));
                }
            }
        }
    }

    /**
     * Runs once every image has arrived: tiles the bitmaps into one square (side by side for two,
     * one tall left half and two right quarters for three, a 2x2 grid for four) and shows it on the
     * main thread, if the view still shows the same URLs.
     */
    public class ImagesLoadedTask implements Runnable {
        public final BitmapTarget target;
        public final Bitmap lastBitmap;

        public ImagesLoadedTask(BitmapTarget target, Bitmap lastBitmap) {
            this.target = target;
            this.lastBitmap = lastBitmap;
        }

        @Override
        public void run() {
            // Copies the shared list so that drawing reads a fixed snapshot even if the list
            // changes later.
            List<Bitmap> parts = new ArrayList<>(bitmaps);
            int size = ScreenSize.thumbnailSize * 2;
            // size is twice the thumbnail size, so half equals the thumbnail size exactly. With a
            // thumbnail of 100 the canvas is 200x200 and each cell is 100.
            int half = size / 2;
            final Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            int count = parts.size();
            for (int i = 0; i < count; i++) {
                Rect dst;
                if (count == 2) {
                    dst = new Rect(i * half, 0, (i + 1) * half, size);
                } else if (count == 3 && i == 0) {
                    dst = new Rect(0, 0, half, size);
                } else {
                    // With three parts, indexes 1 and 2 map to cells 1 and 3: the top-right and
                    // bottom-right quarters, beside the tall left half. With four parts, the cell
                    // is the index, so cells 0 to 3 fill the 2x2 grid row by row.
                    int cell = count == 3 ? i * 2 - 1 : i;
                    int left = (cell % 2) * half;
                    int top = (cell / 2) * half;
                    dst = new Rect(left, top, left + half, top + half);
                }
                canvas.drawBitmap(parts.get(i), null, dst, null);
            }
            final String key = joinUrls();
            // The result is posted to the main looper because the ImageView must only be touched
            // on the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ImageView v = viewRef.get();
                    if (v != null && key.equals(v.getTag())) {
                        v.setImageBitmap(result);
                    }
                }
            });
        }
    }
}
