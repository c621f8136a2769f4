package com.dalveren.app.web2.addon;

import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.ui.base.ScreenPresenter;

/**
 * Ties the page's add-ons to its screen: they are resumed and paused with it, and destroyed when
 * the page leaves the window of a finishing screen, which then destroys the web view.
 */
public class LifecycleAddon extends WebPageAddon {

	public final ScreenPresenter<LifecycleAddon> screenListener = new ScreenPresenter<LifecycleAddon>() {
		@Override
		public void onStart() {
		}

		@Override
		public void onStop() {
		}

		@Override
		public void onResume() {
			for (WebPageAddon addon : view.addons) {
				addon.onResume();
			}
		}

		@Override
		public void onPause() {
			for (WebPageAddon addon : view.addons) {
				addon.onPause();
			}
		}
	};

	public final View.OnAttachStateChangeListener windowListener = new View.OnAttachStateChangeListener() {
		@Override
		public void onViewAttachedToWindow(View v) {
		}

		@Override
		public void onViewDetachedFromWindow(View v) {
			if (view.activity == null || view.activity.isFinishing()) {
				for (WebPageAddon addon : view.addons) {
					addon.onDestroy();
				}
			}
		}
	};

	@Override
	public void onAttach() {
		screenListener.data = this;
		view.activityScope.register(screenListener);
		view.addOnAttachStateChangeListener(windowListener);
	}

	@Override
	public void onDestroy() {
		view.activityScope.unregister(screenListener);
		view.removeOnAttachStateChangeListener(windowListener);
		ViewGroup parent = (ViewGroup) view.webView.getParent();
		if (parent != null) {
			parent.removeView(view.webView);
		}
		view.webView.stopLoading();
		view.webView.destroy();
	}
}
