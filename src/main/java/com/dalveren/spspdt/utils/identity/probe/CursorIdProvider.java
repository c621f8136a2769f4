/*
 * Replaces the binder lookup with a content-provider query. Support depends on a system property
 * read through reflection. getIds reads one named column from the first row of a fixed content URI
 * and reports that string, or an error, to the callback. The cursor is passed to CursorCloser on
 * every path.
 */
package com.dalveren.spspdt.utils.identity.probe;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.io.CursorCloser;
import com.dalveren.spspdt.utils.LogUtil;
import com.dalveren.spspdt.utils.deviceid.identity.IdCallback;

import java.lang.reflect.Method;

public class CursorIdProvider extends BaseIdProvider {
    public CursorIdProvider(Context context) {
        super(context);
    }

    /**
     * Loads a class by name at run time and invokes its two-String getter, passing the class
     * object as the receiver, which Method.invoke ignores for a static method. Any failure, such
     * as a missing class or method, returns defaultValue.
     */
    private String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> systemProperties = Class.forName(StringGuard.decrypt("0E210B1D00062B41001C613C161C1B2A023F1D201F0A1D1B260A1C", "oOooooOoo"));
            Method function = systemProperties.getMethod(StringGuard.decrypt("572A3B", "0OO0oOoOo"), String.class, String.class);
            return (String) function.invoke(systemProperties, key, defaultValue);
        } catch (Throwable e) {
            LogUtil.logWarnThrowable(e);
            e.printStackTrace();
        }
        return defaultValue;
    }

    @Override
    public boolean isSupported() {
        // Supported only when the property value equals the expected string. If reflection fails,
        // the default value is compared instead.
        return TextUtils.equals(getSystemProperty(StringGuard.decrypt("1F0A1D4306433B6143161C41590B55213B5909060A420654613C451F1F00421B552B", "ooo0o0OO0"), StringGuard.decrypt("00", "000OoOO0o")), StringGuard.decrypt("5E", "o0OO0OOOO"));
    }

    @Override
    public void getIds(IdCallback callback) {
        // Repeats the base class's guards: a null callback or context returns without any
        // callback, and an unsupported device gets onError(false, null).
        if (callback == null || context == null) {
            return;
        }

        final boolean supported = isSupported();
        if (!supported) {
            callback.onError(supported, null);
            return;
        }

        Cursor cursor = null;
        try {
            final ContentResolver resolver = context.getContentResolver();
            final Uri uri = Uri.parse(StringGuard.decrypt("53005E445501440A601F0C5F5D1E195946201E195D431E2654603D5F195954551D1F792B55014459560655420654407F71792B", "0o000o00O"));
            cursor = resolver.query(uri, null, null, null, null);
            // A null cursor and a cursor with no rows both lead to onError(supported, null) in the
            // else branch.
            if (cursor != null && cursor.moveToNext()) {
                // getColumnIndex returns -1 when the column is absent. Any exception from the read
                // that follows is caught below and reported with its text.
                final int columnIndex = cursor.getColumnIndex(StringGuard.decrypt("4651033A0A", "00oOo0O0O"));
                final String value = cursor.getString(columnIndex);
                if (TextUtils.isEmpty(value)) {
                    callback.onError(supported, StringGuard.decrypt("55223F4436", "0OO0OOooo"));
                } else {
                    callback.onSuccess(value);
                }
            } else {
                callback.onError(supported, null);
            }
        } catch (Throwable e) {
            LogUtil.logWarnThrowable(e);
            e.printStackTrace();
            callback.onError(supported, e.toString());
        } finally {
            // Runs after every branch. cursor is still null here if the query threw or returned
            // null.
            CursorCloser.closeCursor(cursor);
        }
    }

}
