/*
 * Sends a WebView file-input request either to an in-app photo/video gallery or to a generic file
 * picker, then hands the chosen Uri back through the stored ValueCallback. openFileChooser stores
 * the callback and sorts the accepted types with getGalleryMode. Lists of only image or video
 * types open PhotoProxyActivity_, and anything else goes to FilePicker, with a storage permission
 * request first when a permission service is set. Results come back through onFilesPicked, onError
 * or handlePhotoResult, and each of these answers the callback and clears the field.
 */
package com.dalveren.app.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.addon.filepicker.FilePicker;
import com.dalveren.addon.filepicker.proto.FileData;
import com.dalveren.addon.filepicker.proto.FilePickerCallback;
import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.proto.PermissionRequest3;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.photo.PhotoProxyActivity_;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.text.StringsKt;

public class WebViewFileChooser implements FilePickerCallback {

    public final Activity activity;
    public final FilePicker filePicker;
    /**
     * This is the pending WebView callback, and it is null when no request is outstanding. Every
     * completion path clears it so the same callback is never answered twice.
     */
    public ValueCallback<Uri[]> uploadcallback;
    /**
     * When this is null, openFileChooser starts the picker directly without asking for storage
     * permission.
     */
    public PermissionsService permissionManager;

    public WebViewFileChooser(Activity activity) {
        filePicker = ShopeeApplication.get().component.filePickerAddon().delegate;
        this.activity = activity;
        // If the host's value is a WebPageComponent, it can inject its helpers into this instance.
        if (activity instanceof ValueProvider) {
            Object componentObject = ((ValueProvider) activity).get();
            if (componentObject instanceof WebPageComponent) {
                ((WebPageComponent) componentObject).injectWebPermissionHelper(this);
            }
        }
    }

    @Override
    public void onFilesPicked(List<FileData> files) {
        if (uploadcallback != null) {
            // Only the first file is passed on, which matches the single-file pick that
            // openFileChooser requests.
            uploadcallback.onReceiveValue(new Uri[]{Uri.parse(files.get(0).getUri())});
            uploadcallback = null;
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (uploadcallback != null) {
            // A null value tells the WebView the selection ended without a file, which releases
            // the page's file input.
            uploadcallback.onReceiveValue(null);
            uploadcallback = null;
        }

        // Only error code 2 shows the user anything, an unsupported-type toast; other codes end
        // silently.
        switch (errorCode) {
            case 2:
                ToastManager.instance.showIconToast(
                        AppKitTools.getString(R.string.sp_label_file_type_unsupported),
                        R.drawable.ic_notice_error);
                break;
            default:
                break;
        }
    }

    public void handlePhotoResult(int resultCode, List<String> fileUriStrings) {
        Intent mediaScanIntent;
        if (resultCode == Activity.RESULT_OK && fileUriStrings.size() > 0) {
            final Uri uri = Uri.parse(fileUriStrings.get(0));
            // The captured file is announced to the media scanner before it is handed to the page.
            mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            activity.sendBroadcast(mediaScanIntent);

            if (uploadcallback != null) {
                uploadcallback.onReceiveValue(new Uri[]{uri});
                uploadcallback = null;
            }
        } else {
            // A non-OK or empty result still answers the callback, with null.
            if (uploadcallback != null) {
                uploadcallback.onReceiveValue(null);
                uploadcallback = null;
            }
        }
    }

    public void openFileChooser(ValueCallback<Uri[]> uploadMsg, String[] fileTypes) {
        uploadcallback = uploadMsg;

        int galleryMode = getGalleryMode(fileTypes);

        if (galleryMode != -1) {
            Intent intent = new Intent(activity, PhotoProxyActivity_.class);
            intent.putExtra("fromAlbum", true);
            intent.putExtra("galleryMode", galleryMode);
            if (activity instanceof Activity) {
                // The result returns to the activity's onActivityResult under request code 8772.
                activity.startActivityForResult(intent, 8772, null);
            } else {
                activity.startActivity(intent, null);
            }
        } else {
            // Null accepted types become an empty list, so the picker never receives null.
            final List<String> mimeTypes = fileTypes == null ? Collections.<String>emptyList() : Arrays.asList(
                    fileTypes);
            if (permissionManager != null) {
                permissionManager.requestPermissionsFromActivity(activity,
                        new PermissionRequest3(Collections.singletonList("storage")),
                        (results, permissions, popupTapAction) -> {
                            // Here the picker starts only after the permission request calls back.
                            filePicker.pickFiles(activity,
                                    mimeTypes,
                                    /* isMultiple */ false,
                                    this);
                        }
                );
            } else {
                filePicker.pickFiles(activity,
                        mimeTypes,
                        /* isMultiple */ false,
                        this);
            }
        }
    }

    private int getGalleryMode(String[] fileTypes) {
        int galleryMode_IMAGE = 0;
        int galleryMode_VIDEO = 1;

        // Accepted types mixing image and video use the combined gallery mode.
        // Eg. "image/*, video/*"
        int galleryMode_ALL = 2;
        int galleryMode = -1;
        // Null or empty input leaves galleryMode at -1.
        if (fileTypes != null && fileTypes.length != 0) {
            int imageCount = 0;
            int videoCount = 0;
            for (String type : fileTypes) {
                int category = getMimeTypeCategory(type);
                if (category == 0) {
                    imageCount += 1;
                } else if (category == 1) {
                    videoCount += 1;
                } else {
                    // Any non-image, non-video type falls back to the generic file picker.
                    return -1;
                }
            }

            // Each count is compared with the full length, so a list that mixes both kinds ends in
            // mode 2.
            if (imageCount == fileTypes.length) {
                galleryMode = galleryMode_IMAGE;
            } else if (videoCount == fileTypes.length) {
                galleryMode = galleryMode_VIDEO;
            } else {
                galleryMode = galleryMode_ALL;
            }
        }
        return galleryMode;
    }

    // Returns 0 for image, 1 for video, -1 otherwise.
    private int getMimeTypeCategory(String mimeType) {
        // Everything up to the last '.' is dropped, so ".jpg" becomes "jpg", while "image/png" has
        // no dot and is kept whole.
        mimeType = StringsKt.substringAfterLast(mimeType, '.', mimeType);
        if (!TextUtils.isEmpty(mimeType)) {
            // A bare extension is looked up as a MIME type, and an unknown extension gives null
            // and so category -1.
            if (!mimeType.contains("/")) {
                String extension = StringsKt.substringAfterLast(mimeType, '.', mimeType);
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }

            if (mimeType != null) {
                if (mimeType.contains("image")) {
                    return 0;
                } else if (mimeType.contains("video")) {
                    return 1;
                }
            }
        }
        return -1;
    }
}
