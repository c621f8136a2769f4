/*
 * Shows a caught error as a popup strip along the bottom of whichever activity is in front, found
 * by reading the platform's private activity records through reflection. The constructor inflates
 * the notice layout once and wraps it in a full-width popup. Each showError call refills the same
 * views, rebinds the detail button and shows the popup again, so one instance shares a single
 * popup and content view across calls. The detail button hands the message and trace to
 * ErrorInfoActivity and dismisses the popup.
 */
package com.dalveren.sz.log;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalveren.ar.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;

public class ErrorPopup {
    public PopupWindow popupWindow;
    public View contentView;

    public ErrorPopup() {

        // currentActivity is resolved here as well as in showError, so the inflater comes from the
        // activity that is in front at construction time.
        contentView = LayoutInflater.from(currentActivity()).inflate(R.layout.szlog_notify, null, false);


        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that the outside-touch setting below takes effect and a
        // tap outside dismisses the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);


    }

    /**
     * Finds the first non-paused activity through ActivityThread's internal activity records.
     */
    public static Activity currentActivity() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke((Object) null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            Iterator iterator = activities.values().iterator();

            while (iterator.hasNext()) {
                Object activityRecord = iterator.next();
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                // Returns the first record whose paused flag is false, in the map's iteration
                // order; if every record is paused the loop ends and null is returned.
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (ClassNotFoundException e) {
            ;
        } catch (InvocationTargetException e) {
            ;
        } catch (NoSuchMethodException e) {
            ;
        } catch (NoSuchFieldException e) {
            ;
        } catch (IllegalAccessException e) {
            ;
        }

        return null;
    }

    public void showError(final String stackTrace, final String msg) {

        final Activity activity = currentActivity();
        // Null when reflection fails or every activity is paused; the error is then silently not
        // shown.
        if (activity == null) {
            return;
        }

        TextView tv_msg = (TextView) contentView.findViewById(R.id.msg_id);
        tv_msg.setText("内部被捕获异常：" + msg);

        TextView tv_stacktrace = (TextView) contentView.findViewById(R.id.stacktrace_id);
        tv_stacktrace.setText(stackTrace);

        Button bt_detail = (Button) contentView.findViewById(R.id.detail_id);
        bt_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrorInfoActivity.start(activity, msg, stackTrace);

                popupWindow.dismiss();
            }
        });


        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
