/*
 * Turns one NotificationData into a NotificationCompat.Builder. buildNotification has to run
 * before the two image loaders, because they read the context and URL fields it sets. With no
 * image URLs it builds a big-text notification. Otherwise each image is fetched on a background
 * Task and awaited: a loaded large image gives a big-picture style with the small image as icon,
 * and without one the big-text style is kept with the small image, if any, as large icon. Every
 * path applies the same defaults, tap intent, visibility and sound.
 */
package com.dalveren.app.pushnotification.notificationui.single;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import bolts.Task;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.pushnotification.NotificationChannelHelper;
import com.dalveren.app.pushnotification.NotificationData;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.app.util.WindowFlags;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.RequestBuilder;

import java.util.concurrent.Callable;

public class SingleNotificationBuilder {
    public final NotificationData notificationData;
    /**
     * Adds imageUrl to a fixed file path and fetches it as a bitmap, skipping the memory cache;
     * request.get blocks the calling background thread, and any exception returns null, which
     * buildNotification treats as no large image.
     */
    public Callable<Bitmap> largeImageLoader = new Callable<Bitmap>() {
        @Override
        public Bitmap call() throws Exception {
            Bitmap bitmap = null;
            try {
                RequestBuilder request = ImageLoaderFactory.INSTANCE.getImageLoader().with(SingleNotificationBuilder.this.context).asBitmap();
                request.url = "http://cf.marketplace.example/file/" + SingleNotificationBuilder.this.imageUrl;
                request.skipMemoryCache(true);
                return (Bitmap) request.get();
            } catch (Exception unused) {
                return bitmap;
            }
        }
    };

    public String smallImageUrl;
    /**
     * Works like the large loader but for smallImageUrl; a null result leaves the notification
     * without a large icon.
     */
    public Callable<Bitmap> smallImageLoader = new Callable<Bitmap>() {
        @Override
        public Bitmap call() throws Exception {
            Bitmap bitmap = null;
            try {
                RequestBuilder request = ImageLoaderFactory.INSTANCE.getImageLoader().with(SingleNotificationBuilder.this.context).asBitmap();
                request.url = "http://cf.marketplace.example/file/" + SingleNotificationBuilder.this.smallImageUrl;
                request.skipMemoryCache(true);
                return (Bitmap) request.get();
            } catch (Exception unused) {
                return bitmap;
            }
        }
    };
    public String imageUrl;
    public Context context;

    /**
     * 10^10, used as the modulus that turns the current time in milliseconds into a request code
     * for grouped notifications.
     */
    public static final double REQUEST_CODE_RANGE = Math.pow(10.0d, 10.0d);

    public SingleNotificationBuilder(NotificationData notificationData) {
        this.notificationData = notificationData;
    }

    /**
     * Shared by every build path; auto-cancel removes the notification when it is tapped, and the
     * count is always 1.
     */
    public void applyDefaults(NotificationCompat.Builder builder, Context context) {
        builder.setSmallIcon(R.drawable.com_ixtefen_shopee_logo_shopee_stat_white);
        builder.setColor(AppUtils.getPrimaryColor(context));
        builder.setContentTitle(this.notificationData.getTitle());
        builder.setContentText(this.notificationData.getMessage());
        builder.setTicker(this.notificationData.getMessage());
        builder.setNumber(1);
        builder.setAutoCancel(true);
    }

    public final PendingIntent createContentIntent(Context context) {
        // Without an intent in the data, tapping opens the home intent instead.
        Intent stackIntent = this.notificationData.getIntent();
        if (stackIntent == null) {
            stackIntent = AppUtils.createHomeIntent();
        }
        stackIntent.addFlags(67108864);
        if (this.notificationData.isInGroup()) {
            // Different request codes keep a separate PendingIntent for each grouped notification.
            // The remainder can exceed int range and is then cut to its low 32 bits, e.g.
            // 5,678,901,234 becomes 1,383,933,938.
            return PendingIntent.getActivity(context, (int) (long) (((double) System.currentTimeMillis()) % REQUEST_CODE_RANGE), stackIntent, WindowFlags.withTranslucentNavFlag(134217728));
        }
        // For ungrouped notifications the request-code-0 PendingIntent is fetched and cancelled,
        // then a new one is made with the same arguments, so the tap target replaces any earlier
        // one instead of reusing it.
        PendingIntent.getActivity(context, 0, stackIntent, WindowFlags.withTranslucentNavFlag(1207959552)).cancel();
        return PendingIntent.getActivity(context, 0, stackIntent, WindowFlags.withTranslucentNavFlag(1207959552));
    }

    public NotificationCompat.Builder buildNotification(Context context) {
        // Stored for the image loaders, which run later on background threads.
        this.context = context;
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(this.notificationData.getMessage());
        // The channel id comes from the sound type and the dynamic ringtone name, then is resolved
        // to the id the builder is created with.
        String channelId = NotificationChannelHelper.channelIdForType(AppKitTools.getSoundType(this.notificationData), this.notificationData.getDynamicRingtoneName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannelHelper.resolveChannelId(channelId));
        builder.setPriority(2);
        this.imageUrl = this.notificationData.getImageUrl();
        this.smallImageUrl = this.notificationData.getSmallImageUrl();
        // The noti_id extra is added only for a non-empty id.
        if (!this.notificationData.getNotiId().isEmpty()) {
            builder.getExtras().putString("noti_id", this.notificationData.getNotiId());
        }
        // With no image URL at all, no loading is done and a text-only big-text notification is
        // returned.
        if (TextUtils.isEmpty(this.imageUrl) && TextUtils.isEmpty(this.smallImageUrl)) {
            builder.setLargeIcon(null);
            applyDefaults(builder, context);
            builder.setStyle(bigTextStyle);
            builder.setContentIntent(createContentIntent(context));
            builder.setVisibility(1);
            AppKitTools.applyNotificationSound(context, builder, this.notificationData);
            return builder;
        }
        // Images are loaded in the background and awaited here
        Bitmap largeImage = null;
        if (!TextUtils.isEmpty(this.imageUrl)) {
            // callInBackground runs the loader off this thread and waitForCompletion blocks until
            // it ends; after an interrupt the exception is logged and the result is still read.
            Task task = Task.callInBackground(this.largeImageLoader);
            try {
                task.waitForCompletion();
            } catch (InterruptedException e) {
                Logger2.logException(e);
            }
            largeImage = (Bitmap) task.getResult();
        }
        Bitmap smallImage = null;
        if (!TextUtils.isEmpty(this.smallImageUrl)) {
            Task task = Task.callInBackground(this.smallImageLoader);
            try {
                task.waitForCompletion();
            } catch (InterruptedException e) {
                Logger2.logException(e);
            }
            smallImage = (Bitmap) task.getResult();
        }
        // A failed or absent large image falls back to big text, using the small image as large
        // icon when it loaded.
        if (largeImage == null || TextUtils.isEmpty(this.imageUrl)) {
            if (smallImage == null || TextUtils.isEmpty(this.smallImageUrl)) {
                builder.setLargeIcon(null);
            } else {
                builder.setLargeIcon(smallImage);
            }
            applyDefaults(builder, context);
            builder.setStyle(bigTextStyle);
            builder.setContentIntent(createContentIntent(context));
            builder.setVisibility(1);
            AppKitTools.applyNotificationSound(context, builder, this.notificationData);
            return builder;
        }
        applyDefaults(builder, context);
        builder.setContentTitle(this.notificationData.getTitle());
        builder.setContentText(this.notificationData.getMessage());
        NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
        pictureStyle.bigPicture(largeImage);
        // The summary text under the picture is set only above API 23.
        if (Build.VERSION.SDK_INT > 23) {
            pictureStyle.setSummaryText(this.notificationData.getMessage());
        }
        // The small image is shown both as the collapsed large icon and in the expanded picture
        // view; without it both are cleared.
        if (smallImage == null || TextUtils.isEmpty(this.smallImageUrl)) {
            builder.setLargeIcon(null);
            pictureStyle.bigLargeIcon(null);
        } else {
            builder.setLargeIcon(smallImage);
            pictureStyle.bigLargeIcon(smallImage);
        }
        builder.setStyle(pictureStyle);
        builder.setContentIntent(createContentIntent(context));
        builder.setVisibility(1);
        AppKitTools.applyNotificationSound(context, builder, this.notificationData);
        return builder;
    }
}
