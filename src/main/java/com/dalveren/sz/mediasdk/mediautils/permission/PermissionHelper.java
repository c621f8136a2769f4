package com.dalveren.sz.mediasdk.mediautils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Runtime permission requests of the media pages. The result arrives in the media BaseActivity
 * (request code 16056, settings page 16057), which finishes {@link #currentRequest}.
 * As the callers use them: a {@link DeniedCallback} is run when all permissions are granted, a
 * {@link CompletionCallback} when one is denied (true when permanently denied).
 */
public class PermissionHelper {

    public static final String[] cameraPermissions = {"android.permission.CAMERA"};
    public static final String[] cameraAudioPermissions =
            {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    public static PermissionRequest currentRequest;

    public static PermissionRequest create(Activity activity) {
        return new PermissionRequest(activity);
    }

    public interface DeniedCallback {
        void onDenied();
    }

    public interface CompletionCallback {
        void onComplete(boolean result);
    }

    public interface PermissionListener {
        void onRequested(LinkedHashMap<String, Boolean> result);

        void onResult(int requestCode, LinkedHashMap<String, Boolean> allResults, List<String> deniedPermissions);
    }

    public static class PermissionRequest {
        public final WeakReference<Activity> activityRef;
        public String[] permissions = new String[0];
        /** When set, a permanent denial opens the app's settings page. */
        public boolean requesting;
        public DeniedCallback deniedCallback;
        public CompletionCallback resultCallback;
        public PermissionListener permissionListener;
        /** Whether a rationale was due for each requested permission before the request. */
        public final LinkedHashMap<String, Boolean> rationaleBeforeRequest = new LinkedHashMap<>();

        public PermissionRequest(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public void request() {
            Activity activity = activityRef.get();
            if (activity == null) {
                cancel();
                return;
            }
            ArrayList<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                onGranted();
                return;
            }
            rationaleBeforeRequest.clear();
            for (String permission : missing) {
                rationaleBeforeRequest.put(permission,
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission));
            }
            currentRequest = this;
            if (permissionListener != null) {
                permissionListener.onRequested(rationaleBeforeRequest);
            }
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 16056);
        }

        public void onGranted() {
            cancel();
            if (deniedCallback != null) {
                deniedCallback.onDenied();
            }
        }

        public void onDenied(boolean permanently) {
            cancel();
            if (resultCallback != null) {
                resultCallback.onComplete(permanently);
            }
        }

        public void reportResult(int state, LinkedHashMap<String, Boolean> results, List<String> deniedPermissions) {
            if (permissionListener != null) {
                permissionListener.onResult(state, results, deniedPermissions);
            }
        }

        public void cancel() {
            if (currentRequest == this) {
                currentRequest = null;
            }
        }
    }
}
