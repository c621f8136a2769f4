package com.dalveren.app.react.modules.ui.datepicker;

import android.app.Activity;
import android.widget.DatePicker;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.google.gson.JsonObject;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.web.WebRegister;
import com.dalveren.materialdialogs.MaterialDialog;

import java.util.Calendar;

/**
 * The React module of the date picker: the page whose React tag matches gets the app's date picker
 * dialog (AppUtils.createDatePickerDialog), with "date" selected and limited to "minDate" and
 * "maxDate" (milliseconds; 0 for none), the day column hidden when "hideDay" is true. The promise
 * gets {"status": 1, "date": ms} for the chosen day (its start, local time), or {"status": 0} when
 * the dialog is cancelled.
 */
public class DatePickerModule extends ReactContextBaseJavaModule {

    public static final String NAME = "GADatePicker";

    public DatePickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void showDatePicker(int reactTag, String params, Promise promise) {
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            if (!(activity instanceof ReactHost) || ((ReactHost) activity).getReactTag() != reactTag
                    || activity.isFinishing()) {
                promise.resolve(result(0, null));
                return;
            }
            JsonObject request = WebRegister.GSON.fromJson(params, JsonObject.class);
            long date = longOf(request, "date", System.currentTimeMillis());
            boolean hideDay = request != null && request.has("hideDay") && request.get("hideDay").getAsBoolean();
            AppUtils.createDatePickerDialog(activity, date, longOf(request, "minDate", 0), longOf(request, "maxDate", 0),
                    hideDay, (DatePicker view, int year, int month, int day) -> {
                        Calendar calendar = Calendar.getInstance();
                        calendar.clear();
                        calendar.set(year, month, day);
                        promise.resolve(result(1, calendar.getTimeInMillis()));
                    }, new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            promise.resolve(result(0, null));
                        }
                    }).show();
        });
    }

    private static long longOf(JsonObject request, String key, long fallback) {
        return request != null && request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsLong() : fallback;
    }

    private static String result(int status, Long date) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        if (date != null) {
            result.addProperty("date", date);
        }
        return result.toString();
    }

    @Override
    public String getName() {
        return NAME;
    }
}
