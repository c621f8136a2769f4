package com.dalveren.addon.permissions.impl.special;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.dalveren.addon.permissions.PermissionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The application's special permissions: showing notifications, drawing over other apps and
 * installing packages, each with the settings screen that grants it.
 */
public class SpecialPermissionProvider {

  private final Application application;

  public SpecialPermissionProvider(Application application) {
    this.application = application;
  }

  public List<PermissionItem> getPermissions() {
    final Application app = application;
    Uri packageUri = Uri.parse("package:" + app.getPackageName());
    List<PermissionItem> items = new ArrayList<>();
    Intent notificationIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, app.getPackageName());
    items.add(new PermissionItem("notification", notificationIntent) {
      @Override
      public boolean isGranted() {
        return NotificationManagerCompat.from(app).areNotificationsEnabled();
      }
    });
    items.add(new PermissionItem("overlay", new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri)) {
      @Override
      public boolean isGranted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(app);
      }
    });
    items.add(new PermissionItem("install_packages", new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri)) {
      @Override
      public boolean isGranted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || app.getPackageManager().canRequestPackageInstalls();
      }
    });
    return items;
  }
}
