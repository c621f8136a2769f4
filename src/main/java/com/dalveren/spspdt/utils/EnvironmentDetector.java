package com.dalveren.spspdt.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.os.storage.StorageManager;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.report.ResultCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;

/**
 * Records one status code under key 4251 in ResultCache. The checks run in order: asset, then
 * storage file, then service binding.
 */
public class EnvironmentDetector {
    public static final int STATUS_NOT_FOUND = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_FILE_FOUND = 2;
    public static final int STATUS_ASSET_FOUND = 3;

    private static String[] getStorageVolumePaths(Context context) {
        // getVolumePaths is reached by reflection; any failure gives null, and the volumes are
        // then skipped.
        StorageManager sm = (StorageManager) context.getSystemService(StringGuard.decrypt("1C445F3D0E282A", "o00OoOOoo"));
        String[] mVolumePaths;
        try {
            final Method getVolumePaths =
                    sm.getClass()
                            .getMethod(StringGuard.decrypt("08551B195F5C455D0A3F511B2743", "o0oO0000o"));
            mVolumePaths = (String[]) getVolumePaths.invoke(sm);
        } catch (Exception e) {
            e.printStackTrace();
            mVolumePaths = null;
        }
        return mVolumePaths;
    }

    private static void bindDetectionService(Context context) {
        // NOT_FOUND is stored first. Only a successful connection raises it to PENDING,
        // asynchronously and after detect has returned.
        ResultCache.getInstance().storeValue(4251, STATUS_NOT_FOUND);

        Intent intent = new Intent();
        intent.setAction(StringGuard.decrypt("0C200261460642252E1D611D2E440A5C61261F2C413D5508593C3B0A3D", "oOoO0o0OO"));
        intent.setPackage(StringGuard.decrypt("0C5F22414659425A0E1D1E3D0E44555C1E020E5E2E085542", "o0Oo0000o"));
        context.bindService(
                intent,
                new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        ResultCache.getInstance().storeValue(4251, EnvironmentDetector.STATUS_PENDING);
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {}
                },
                Context.BIND_AUTO_CREATE);
    }

    public static void detect(Context context) {
        try {
            if (hasAssetMarker(context)) {
                ResultCache.getInstance().storeValue(4251, STATUS_ASSET_FOUND);
            } else if (hasPackageFileInStorage(context)) {
                ResultCache.getInstance().storeValue(4251, STATUS_FILE_FOUND);
            } else {
                bindDetectionService(context);
            }
        } catch (Throwable e) {
            // Any failure, including one from the directory lookup, records NOT_FOUND.
            ResultCache.getInstance().storeValue(4251, STATUS_NOT_FOUND);
        }
    }

    private static boolean hasPackageFileInStorage(Context context) {
        for (String basePath : getSearchDirectories(context)) {
            try {
                // The marker name is a fixed prefix plus this app's package name, checked in each
                // search directory.
                File markerFile = new File(basePath,
                        StringGuard.decrypt("3D51445523104758263B556F54263D1F", "O000OO00O") + context.getPackageName());
                if (markerFile.exists()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static boolean hasAssetMarker(Context context) {
        String[] assetPaths = new String[] {
                StringGuard.decrypt("1D513B0A23302C005E1B5126012A1D10004206572601100E3F041E0E4024", "o0OoOoOo0"),
                StringGuard.decrypt("3D511B0A03105300213B5106010A3D1D0B3D26460A1D4125511D", "O0oooO0oO"),
                StringGuard.decrypt("1D513B0A032C5F01090657611F1D00400A1D1B592A1C", "o0Oooo0oo")
        };

        for (String path : assetPaths) {
            try {
                InputStream stream = context.getAssets().open(path);
                boolean exists = stream != null;
                if (stream != null) {
                    stream.close();
                }
                // Returns on the first path that opens; an IOException moves on to the next path.
                return exists;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static HashSet<String> getSearchDirectories(Context context) {
        // Kept as a set, so a volume path equal to one of the fixed directories is checked only
        // once.
        HashSet<String> paths = new HashSet<>(3);
        // getExternalFilesDir can return null when storage is unavailable. The resulting exception
        // ends detect with NOT_FOUND.
        String externalDownloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        paths.add(externalDownloads);
        paths.add(StringGuard.decrypt("405D011B603C2B2C511D5440", "o0ooOOOO0"));
        paths.add(StringGuard.decrypt("403C0B0C0E42541F", "oOooo0000"));
        paths.add(StringGuard.decrypt("1F433B003D51570A40555D3A032E44550B40001F", "00OoO00oo"));

        String[] storageVolumePaths = getStorageVolumePaths(context);
        if (storageVolumePaths != null) {
            Collections.addAll(paths, storageVolumePaths);
        }

        return paths;
    }
}
