/*
 * Hosts one web page screen. initComponent builds and injects the dependency component.
 * onCreateContent then builds the bridge, with the whitelist check below as its access validator,
 * and a WebPageView bound to url. Lifecycle, activity-result, permission and back events are
 * passed on to the bridge, the page view and the result handlers. The url field survives state
 * loss through the saved-state bundle, and page tracking reports it, or the page name when it is
 * null.
 */
package com.dalveren.app.web2;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalveren.addon.filepicker.FilePickerBase;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.viewmodel.WebPageModel;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.actionbar.ActionBar.ActionBarBuilder;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.home.handler.CompositeHomeHandler;
import com.dalveren.app.ui.webview.WebPageComponent;
import com.dalveren.app.ui.webview.WebViewComponentImpl;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.app.util.activity.MainThreadTaskQueue;
import com.dalveren.app.web.UrlWhiteListUtils;
import com.dalveren.ar.R;
import com.dalveren.autotracker.interfaces.AutoTrackProvider;
import com.dalveren.autotracker.interfaces.AutoTracker;
import com.dalveren.luban.common.utils.page.PageTracking;
import com.dalveren.luban.common.utils.page.PageTrackingInfo;
import com.dalveren.luban.common.utils.page.PageTrackingProvider;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.web.sdk.bridge.internal.BridgeAccessValidator;
import com.dalveren.web.sdk.bridge.internal.BridgeJson;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;

import java.util.Objects;

public class WebPageActivity extends BaseActivity2 implements ValueProvider<WebPageComponent>, AutoTrackProvider,
        PageTrackingProvider {
	public CompositeHomeHandler activityResultHandlers = new CompositeHomeHandler();
	public String url;
	public String title;
	public WebPageBaseView webPageView;
	public MainThreadTaskQueue activityHelper = new MainThreadTaskQueue();
	public FilePickerBase filePicker;
	public BridgeJson.Builder webBridgeBuilder;
	public BridgeJson bridgeJson;
	public String lastPageJs;
	public WebPageComponent webPageComponent;
	public com.dalveren.app.tracking.autotrack.AutoTracker autoTrackHelper;
	public boolean exitAnimEnabled;
	public PageTracking pageTrackingInfo = new PageTracking() {
		@Override
		public PageTrackingInfo getPageInfo() {
			// A null url makes tracking fall back to getPageName(), so the reported page key is
			// never null because of url.
			return new PageTrackingInfo(url == null ? getPageName() : url, false);
		}
	};

	// Only whitelisted pages may use the web bridge
	public final BridgeAccessValidator bridgeCallback = new BridgeAccessValidator() {
		@Override
		public boolean isAccessAllowed() {
			// Access is judged on the page view's loadedUrl, not on this activity's url field; a
			// missing view or any exception during the check denies access.
			try {
				if (webPageView != null && webPageView.webView != null) {
					boolean isWhiteListed = UrlWhiteListUtils.INSTANCE.isUrlStringWhitelisted(webPageView.loadedUrl);
					Logger2.log(UrlWhiteListUtils.TAG + " -- url = " + webPageView.loadedUrl + " access = " + isWhiteListed);
					return isWhiteListed;
				}
			} catch (Exception e) {
				Logger2.logException(e);
			}
			return false;
		}
	};


	@Override
	public String getPageUrl() {
		return url;
	}

	@Override
	public WebPageComponent get() {
		return webPageComponent;
	}

	@Override
	public void initComponent(UserComponent appUser) {
		WebViewComponentImpl.Builder builder = WebViewComponentImpl.builder();
		// A null appUser throws here, before any component is built; afterwards get() returns the
		// component built here.
		Objects.requireNonNull(appUser);
		builder.appUserComponent = appUser;
		builder.activityComponent = new ActivityHolder(this);
		webPageComponent = builder.build();

		webPageComponent.injectWebActivity(this);
	}

	@Override
	public boolean isBackPressHandled() {
		return false;
	}

	@Override
	public PageTracking getPageTracking() {
		return pageTrackingInfo;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every consumer below receives the same result, whether or not an earlier one acted on
		// it, so each must ignore request codes it does not own.
		super.onActivityResult(requestCode, resultCode, data);
		activityResultHandlers.onActivityResult(this, requestCode, resultCode, data);
		bridgeJson.onActivityResult(this, requestCode, resultCode, data);
		SdkUtilsKt.moduleRegistry.navigator.onActivityResult(this, requestCode, resultCode, data);
		filePicker.delegate.onActivityResult(this, requestCode, resultCode,
		                            data);
	}

	@Override
	public void onBackPressed() {
		// The page handles back itself if it listens for the back event
		BridgeJson bridge = bridgeJson;
		boolean handled;
		// Sending the event counts as handled, so the activity is not finished here and the
		// decision is left to the page.
		if (bridge.subscribedEvents.contains("didTapBack")) {
			bridge.messageSender.sendMessage(BridgeMessage.forEvent("didTapBack", null));
			handled = true;
		} else {
			handled = false;
		}
		if (!handled) {
			super.onBackPressed();
		}
	}

	@Override
	public void onDestroy() {
		// Dialogs opened by the page view are dismissed before the window goes away, and the list
		// is emptied so they are not dismissed twice.
		if (webPageView != null) {
			if (!webPageView.dialogs.isEmpty()) {
				for (Dialog dialog : webPageView.dialogs) {
					dialog.dismiss();
				}
			}
			webPageView.dialogs.clear();
		}
		super.onDestroy();
		activityResultHandlers.onDestroy();
		// The bridge is torn down last, after the result handlers have been told of the destroy.
		bridgeJson.destroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		activityResultHandlers.onPause();

		// The slide-down exit animation is applied only when the activity is actually closing and
		// exitAnimEnabled is set; a plain pause keeps the default transition.
		if (isFinishing() && exitAnimEnabled) {
			overridePendingTransition(R.anim.not_move_ani, R.anim.slide_out_from_bottom_fast);
		}

		Objects.requireNonNull(activityHelper);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
	                                       int[] grantResults) {
		// The permission result is passed to each registered bridge module; super is not called
		// here.
		for (BridgeModule module : bridgeJson.modules.values()) {
			module.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		String url = savedInstanceState.getString("url");

		// getString returns null for a missing key, so a missing or empty saved URL leaves the
		// current url field unchanged.
		if (!TextUtils.isEmpty(url)) {
			this.url = url;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		activityResultHandlers.onResume();
		// Tasks pending in activityHelper run only after the result handlers have been resumed.
		activityHelper.flushPendingTasks();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Paired with onRestoreInstanceState under the key "url"; a null url is stored as null and
		// then ignored on restore.
		outState.putString("url", url);
	}

	@Override
	public AutoTracker getTracker() {
		return this.autoTrackHelper;
	}

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		try {
			// The validator must be set on the builder before build() so that the bridge created
			// here uses the whitelist check.
			webBridgeBuilder.accessValidator = bridgeCallback;
			bridgeJson = webBridgeBuilder.build();

			WebPageView pageView = new WebPageView(this, null, bridgeJson);

			// The view is created in code, not inflated from XML, so onFinishInflate is called by
			// hand; that call inflates the layout and creates the addons before bind() uses them.
			pageView.onFinishInflate();
			pageView.bind(new WebPageModel(url));

			pageView.setLastPageJs(lastPageJs);
			// The pending script is handed to the page view and then cleared from the activity.
			lastPageJs = null;
			webPageView = pageView;

			setContentLayout(pageView);
		} catch (Exception e) {
			// If building the bridge or view fails, the exception is recorded, a blank view is
			// shown, and an error dialog appears whose OK button restarts the app.
			FirebaseCrashlytics.getInstance().recordException(e);
			View view = new View(this);
			setContentLayout(view);

			AppUtils.createDialogFromResIdsFull(this, 0, R.string.sp_label_webview_error, 0,
			                                  R.string.sp_label_ok, new MaterialDialog.MaterialDialogCallback() {

				        @Override
				        public void onPositive(MaterialDialog dialog) {
					        ShopeeApplication.restartApp(false, null, null, null);
				        }
			        }
			, true).show();
		}

		// This line runs on both the success and the failure path, so getTracker() has a tracker
		// even when the page failed to build.
		autoTrackHelper = new com.dalveren.app.tracking.autotrack.AutoTracker(url);
	}

	@Override
	public void configureActionBar(ActionBarBuilder builder) {
		builder.setType(1);
		builder.style = 0;
		builder.setTitle(title);
	}

	@Override
	public boolean hasActionBar() {
		return true;
	}
}
