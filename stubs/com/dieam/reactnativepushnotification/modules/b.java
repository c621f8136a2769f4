// Stand-in for a class of the app's fork of react-native-push-notification (no npm release has it): cancels the
// local notification whose "id" is given, both when shown and when still scheduled (the library keeps scheduled
// ones as alarms on broadcasts to its RNPushNotificationPublisher, keyed by the id).
package com.dieam.reactnativepushnotification.modules;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import com.facebook.react.bridge.ReadableMap;

public class b {
    private final Application context;

    public b(Application context) {
        this.context = context;
    }

    /** Cancels the notification params.id. */
    public void a(ReadableMap params) {
        if (params == null || !params.hasKey("id")) return;
        String id = params.getString("id");
        int code;
        try {
            code = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return;
        }
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifications != null) notifications.cancel(code);
        Intent intent = new Intent().setClassName(context,
                "com.dieam.reactnativepushnotification.modules.RNPushNotificationPublisher");
        PendingIntent pending = PendingIntent.getBroadcast(context, code, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (pending != null && alarms != null) {
            alarms.cancel(pending);
            pending.cancel();
        }
    }
}
