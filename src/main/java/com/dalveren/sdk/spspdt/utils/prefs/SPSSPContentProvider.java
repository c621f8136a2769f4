/*
 * Exposes PreferenceStore to other processes through ContentProvider calls, where the first URI
 * path segment selects the operation. query returns all entries as a three-column cursor, insert
 * writes one value, getType returns a stored value or a contains result as text, and delete
 * removes one key or clears the whole file. onCreate hands the context to SpspdtInterface,
 * SpspdtManager and DeviceFingerprintHelper. The entry points catch Throwable and return a fixed
 * fallback of null, 0 or "", so malformed URIs do not throw back to callers.
 */
package com.dalveren.sdk.spspdt.utils.prefs;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.sdk.spspdt.utils.SpspdtManager;
import com.dalveren.spspdt.SpspdtInterface;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class SPSSPContentProvider extends ContentProvider {

    /**
     * The default process of an app is named after its package, so equality means the main
     * process. It returns true when the context, process name or package name is missing. Example:
     * package "a.b" running as process "a.b:remote" gives false.
     */
    public static boolean isMainProcess(Context context) {
        if (context != null) {
            String curProcess = getProcessName(context);
            if (!TextUtils.isEmpty(curProcess)) {
                String packageName = context.getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    return TextUtils.equals(packageName, curProcess);
                }
            }
        }
        return true;
    }

    public static String getProcessName(Context context) {
        String processName = "";
        try {
            // From API 28 the public Application.getProcessName is used; older versions invoke a
            // method on a class looked up by reflection. If the result is empty, the list of
            // running processes is searched for this pid. Any exception is printed, and whatever
            // name was found so far, possibly "", is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                Class<?> activityThread =
                        Class.forName(StringGuard.decrypt("0E212B4220262B1E511F3F61712C3B2646591B361B583D2A2E54", "oOO0OOO00"));
                Method methodCurrentProcess = activityThread.getDeclaredMethod(StringGuard.decrypt("2C45423D555E1B1F422053553C437E0E2255", "O00O00oO0"));
                methodCurrentProcess.setAccessible(true);
                processName = (String) methodCurrentProcess.invoke(null);
            }

            if (TextUtils.isEmpty(processName)) {
                int pid = android.os.Process.myPid();
                ActivityManager activityManager = (ActivityManager) context.getSystemService(StringGuard.decrypt("512C3B5946263B16", "0OO00OOoo"));
                List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
                if (processList != null && !processList.isEmpty()) {
                    for (ActivityManager.RunningAppProcessInfo info : processList) {
                        if (info.pid == pid) {
                            processName = info.processName;
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    @Override
    public boolean onCreate() {
        try {
            Context context = getContext();
            if (context != null) {
                SpspdtInterface.set(context);
                // Prefers the application context so the long-lived SpspdtManager singleton does
                // not hold a shorter-lived context, and falls back to the provider's context when
                // none is available.
                if (context.getApplicationContext() == null) {
                    SpspdtManager.getInstance().setContext(context);
                } else {
                    SpspdtManager.getInstance().setContext(context.getApplicationContext());
                }
                DeviceFingerprintHelper.init(context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Returns true even when setup threw, so the provider is still treated as successfully
        // created.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            // After the split, index 0 is skipped, the operation name sits at index 1 and, where
            // used, the key at index 2. A path with too few segments throws
            // ArrayIndexOutOfBoundsException, which the catch absorbs.
            String[] params = uri.getPath().split(StringGuard.decrypt("60", "OooO00000"));
            String methodName = params[1];
            // Only one operation name is handled here. Any other name, or a null map, falls
            // through to return null.
            if (methodName.equals(StringGuard.decrypt("572A1B6F0E0303", "0Oo0ooo00"))) {
                Map<String, ?> map = PreferenceStore.getAll2(getContext());
                if (map != null) {
                    final String COL_KEY = StringGuard.decrypt("0C3A3D435F4210210E022A", "oOO000OOo");
                    final String COL_TYPE = StringGuard.decrypt("2C3A3D3C003D6F3B363F2A", "OOOOoO0OO");
                    final String COL_VALUE = StringGuard.decrypt("0C453D1C203D30390E03452A", "o0OoOOoOo");

                    String[] columns = new String[]{COL_KEY, COL_TYPE, COL_VALUE};
                    MatrixCursor matrixCursor = new MatrixCursor(columns);

                    // Each row holds the key, a type label and the raw value. A value of any type
                    // other than the five checked leaves the type column null.
                    for (String key : map.keySet()) {
                        Object[] rows = new Object[3];
                        rows[0] = key;
                        rows[2] = map.get(key);
                        if (rows[2] instanceof Boolean) {
                            rows[1] = StringGuard.decrypt("52205F5C552E5E", "0O000O0o0");
                        } else if (rows[2] instanceof String) {
                            rows[1] = StringGuard.decrypt("431B3D265E57", "0oOO000Oo");
                        } else if (rows[2] instanceof Integer) {
                            rows[1] = StringGuard.decrypt("26013B", "OoO0000o0");
                        } else if (rows[2] instanceof Long) {
                            rows[1] = StringGuard.decrypt("235F0108", "O0oooOo0o");
                        } else if (rows[2] instanceof Float) {
                            rows[1] = StringGuard.decrypt("09235F2E44", "oO0O0OO0o");
                        }
                        matrixCursor.addRow(rows);
                    }
                    return matrixCursor;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            // The key comes from the segment at index 2 and the value from the ContentValues entry
            // under a fixed name. A null value skips the write, and putValue then skips the commit
            // when the cache already holds an equal value.
            String[] params = uri.getPath().split(StringGuard.decrypt("1F", "0O00O0ooO"));
            String name = params[1];
            String key = params[2];
            Object value = values.get(StringGuard.decrypt("462E5C450A", "0O00oOOOo"));
            if (value != null) {
                PreferenceStore.putValue(getContext(), key, value);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        try {
            String[] params = uri.getPath().split(StringGuard.decrypt("60", "OO0O0O00o"));
            String methodName = params[1];
            String name = params[2];
            // One fixed operation name answers whether the key exists, as "true" or "false". Any
            // other text at index 1 is passed to getAsString as the type name, so this MIME-type
            // slot carries the stored value as text, for example "7" for an Integer 7.
            if (methodName.equals(StringGuard.decrypt("2C5F5E3B515901", "O00O00oOo"))) {
                return "" + PreferenceStore.contains(getContext(), name);
            } else {
                return "" + PreferenceStore.getAsString(getContext(), name, methodName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Returned when the path cannot be parsed or the read throws.
        return "";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            String[] params = uri.getPath().split(StringGuard.decrypt("40", "oOOOO0OOO"));
            String methodName = params[1];
            // One fixed operation name clears the whole file and its cache. Otherwise the segment
            // at index 2 is a key, removed only when present. The method returns 0 whatever was
            // deleted.
            if (methodName.equals(StringGuard.decrypt("2C232A2E01", "OOOOoooOo"))) {
                PreferenceStore.clearAll(getContext());
            } else {
                String name = params[2];
                if (PreferenceStore.contains(getContext(), name)) {
                    PreferenceStore.remove(getContext(), name);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }
}
