package com.dalveren.app.domain.interactor;

import android.graphics.Rect;
import android.net.Uri;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.manager.BBPathManager;
import com.dalveren.app.manager.ImageManager;
import com.dalveren.app.manager.ServerUrlManager;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.file.FileUploader;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * The image search upload of the image search screens (ImageSearchView, ImageSearchView2 through
 * ImageSearchPresenter): reads the image of a request, stores it as a JPEG image file (its id is
 * the file's hash; an image that is not already a scaled copy is first fitted within MAX_SIDE) and
 * uploads that file to the image search server with FileUploader. Progress,
 * result and failure go out on the data bus as IMAGE_SEARCH_PROGRESS (percent),
 * IMAGE_SEARCH_RESULT (ImageSearchResult) and IMAGE_SEARCH_ERROR, which SearchEventSubscriber
 * hands to the screen. startTime, processEndTime and uploadEndTime time the two steps.
 */
public class ImageSearchInteractor extends BaseInteractor {

    public static final String EVENT_PROGRESS = "IMAGE_SEARCH_PROGRESS";
    public static final String EVENT_RESULT = "IMAGE_SEARCH_RESULT";
    public static final String EVENT_ERROR = "IMAGE_SEARCH_ERROR";
    /** The longest side of the uploaded copy, in pixels. */
    public static final int MAX_SIDE = 1280;

    public final SettingConfigStore settingConfigStore;
    public final ServerUrlManager serverUrlManager;
    public final UserInfo userInfo;
    public long startTime = -1L;
    public long processEndTime = -1L;
    public long uploadEndTime = -1L;
    public Request request;

    public ImageSearchInteractor(EventBus eventBus, SettingConfigStore settingConfigStore,
            ServerUrlManager serverUrlManager, UserInfo userInfo) {
        super(eventBus);
        this.settingConfigStore = settingConfigStore;
        this.serverUrlManager = serverUrlManager;
        this.userInfo = userInfo;
    }

    public void execute(Request request) {
        this.request = request;
        if (startTime < 0) {
            startTime = System.currentTimeMillis();
        }
        execute();
    }

    @Override
    protected void onExecute() {
        Request current = request;
        ImageSearchResult result = upload(current);
        startTime = -1L;
        if (result == null) {
            eventBus.notifyEvent(EVENT_ERROR, new BusEvent(current));
        } else {
            eventBus.notifyEvent(EVENT_RESULT, new BusEvent(result));
        }
    }

    /** Null when the image cannot be read or stored, or the upload fails. */
    private ImageSearchResult upload(Request current) {
        Uri uri = Uri.parse(current.uri);
        ImageManager.ImageSize original;
        try {
            original = ImageManager.getImageSize(uri);
        } catch (Exception e) {
            return null;
        }
        ImageManager imageManager = ImageManager.getInstance();
        // A scaled copy is sent at its own size.
        int maxSide = current.scaledCopy ? 0 : MAX_SIDE;
        android.graphics.Bitmap bitmap = imageManager.decodeBitmap(uri, maxSide, maxSide);
        if (bitmap == null) {
            return null;
        }
        String imageId = imageManager.saveImage(imageManager.compress(bitmap, 90), null);
        processEndTime = System.currentTimeMillis();
        if (imageId == null) {
            return null;
        }
        FileUploader uploader = new FileUploader(serverUrlManager, userInfo);
        uploader.listener = new UploadProgressHandler(imageId, new UploadProgressHandler.ProgressReporter() {
            @Override
            public void updateProgress(String uploadId, int percent) {
                eventBus.notifyEvent(EVENT_PROGRESS, new BusEvent(percent));
            }
        });
        int code = uploader.upload(imageId, BBPathManager.getInstance().getImagePathWithServerId(imageId, 0),
                serverUrlManager.getImageSearchUrl(), 4096);
        uploadEndTime = System.currentTimeMillis();
        if (code != 1) {
            return null;
        }
        ImageSearchResult result = new ImageSearchResult();
        result.imageId = imageId;
        result.imageKey = imageId;
        result.imageWidth = bitmap.getWidth();
        result.imageHeight = bitmap.getHeight();
        // The preview maps bounds of the uploaded copy back onto the original image.
        result.scale = original.width > 0 ? (double) original.width / bitmap.getWidth() : 1.0;
        // Nothing in the upload's answer names a region, so the bound is the whole image.
        result.previewBounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        UploadTimings timings = new UploadTimings();
        timings.processingTime = processEndTime - startTime;
        timings.uploadTime = uploadEndTime - processEndTime;
        result.uploadTimings = timings;
        return result;
    }

    /** The image to search: its uri, and whether it is an already scaled copy of the shown image. */
    public static class Request {
        public final String uri;
        public final boolean scaledCopy;

        public Request(String uri, boolean scaledCopy) {
            this.uri = uri;
            this.scaledCopy = scaledCopy;
        }
    }

    public static class UploadTimings {
        public long processingTime;
        public long uploadTime;
    }

    public static class ImageSearchResult {
        public String imageId;
        public String imageKey;
        public int imageWidth;
        public int imageHeight;
        public double scale;
        public Rect previewBounds;
        public UploadTimings uploadTimings;
    }
}
