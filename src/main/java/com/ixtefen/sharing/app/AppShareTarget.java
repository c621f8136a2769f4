/*
 * Sends a ShareData to one app, chosen by its package name. Subclasses build an intent in share()
 * and pass it to launchIntent, which pins the intent to a matching activity and starts it.
 * requiresImageFile is false unless a subclass overrides it.
 */
package com.ixtefen.sharing.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.ixtefen.sharing.ShareData;
import com.ixtefen.sharing.ShareException;

public abstract class AppShareTarget {
	public String packageName;

	public AppShareTarget(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * With a null or empty packageName the intent starts as given and the system resolves it.
	 * Otherwise the intent is bound to one activity of the target app, or ShareException is thrown
	 * before anything starts.
	 */
	public void launchIntent(Context context, Intent intent) throws ShareException {
		if (!TextUtils.isEmpty(packageName)) {
			PackageManager packageManager = context.getPackageManager();
			ActivityInfo activityInfo = null;
			String targetPackage = packageName;
			// pick the first activity whose package contains the target package name
			for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
				// This shadows the field and holds the resolved activity's package. Because the
				// test is a substring match on the lowercased name, a target of com.example also
				// matches com.example.lite.
				String packageName = resolveInfo.activityInfo.packageName;
				if (packageName.toLowerCase().contains(targetPackage)) {
					activityInfo = resolveInfo.activityInfo;
					break;
				}
			}
			if (activityInfo == null) {
				throw new ShareException("no app found to handle the intent");
			} else {
				intent.setClassName(activityInfo.packageName, activityInfo.name);
			}
		}
		context.startActivity(intent);
	}

	public boolean requiresImageFile() {
		return false;
	}

	public abstract void share(Context context, ShareData shareData);
}
