package com.dalveren.feeds.mediapick.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dalveren.autotracker.AutoTracker;

import java.util.ArrayList;

/**
 * Runtime permission requests of the media pick module. The answer comes back to a headless
 * fragment added to the asking activity, and exactly one callback of the request runs: granted,
 * rationale (denied, may be asked again) or denied. When a tracker is given, each answer goes to
 * its listener.
 */
public class PermissionHelper {

    public static final String[] STORAGE_PERMISSIONS = Build.VERSION.SDK_INT >= 33
            ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}
            : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final String FRAGMENT_TAG = "feeds_media_pick_permission";

    public interface GrantedCallback {
        void onCallback();
    }

    public interface DeniedCallback {
        void onCallback();
    }

    public interface RationaleCallback {
        void onCallback();
    }

    public static class Request {
        public final Activity activity;
        public final PermissionTracker tracker;
        public String[] permissions = new String[0];
        /** Every permission must be granted; otherwise one granted permission is enough. */
        public boolean required;
        public GrantedCallback grantedCallback;
        public DeniedCallback deniedCallback;
        public RationaleCallback rationaleCallback;

        public Request(Activity activity, PermissionTracker tracker) {
            this.activity = activity;
            this.tracker = tracker;
        }

        public void request() {
            if (activity == null || activity.isFinishing()) {
                onDenied();
                return;
            }
            ArrayList<String> missing = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= 23) {
                for (String permission : permissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
            if (missing.isEmpty()) {
                if (grantedCallback != null) {
                    grantedCallback.onCallback();
                }
                return;
            }
            FragmentManager fm = activity.getFragmentManager();
            ResultFragment fragment = new ResultFragment();
            fragment.request = this;
            fragment.missing = missing.toArray(new String[0]);
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }

        public void onResult(String[] asked, int[] results) {
            int granted = 0;
            boolean rationale = false;
            for (int i = 0; i < asked.length; i++) {
                boolean ok = i < results.length && results[i] == PackageManager.PERMISSION_GRANTED;
                boolean askAgain = !ok && Build.VERSION.SDK_INT >= 23
                        && activity.shouldShowRequestPermissionRationale(asked[i]);
                if (ok) {
                    granted++;
                }
                rationale |= askAgain;
                if (tracker != null && tracker.listener != null) {
                    // 2 = granted, 11 = denied but may be asked again, 10 = denied
                    tracker.listener.onPermissionResponse(activity, asked[i],
                            AutoTracker.getAutoPageViewId(activity), ok ? "2" : askAgain ? "11" : "10");
                }
            }
            int before = permissions.length - asked.length;
            boolean allowed = asked.length > 0 && (required ? granted == asked.length : before + granted > 0);
            if (allowed) {
                if (grantedCallback != null) {
                    grantedCallback.onCallback();
                }
            } else if (rationale && rationaleCallback != null) {
                rationaleCallback.onCallback();
            } else {
                onDenied();
            }
        }

        public void onDenied() {
            if (deniedCallback != null) {
                deniedCallback.onCallback();
            }
        }
    }

    /** Asks for the missing permissions once it is attached and hands the answer to its request. */
    public static class ResultFragment extends Fragment {
        public Request request;
        public String[] missing;

        @Override
        public void onStart() {
            super.onStart();
            if (request != null && missing != null && Build.VERSION.SDK_INT >= 23) {
                requestPermissions(missing, 16058);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            Request r = request;
            request = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (r != null) {
                r.onResult(asked, results);
            }
        }
    }
}
