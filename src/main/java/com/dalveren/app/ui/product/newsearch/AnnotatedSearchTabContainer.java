/*
 * Builds the search tab container's views through AndroidAnnotations' view-change hooks. The
 * constructor registers this object with its own notifier, and onFinishInflate inflates the tab
 * layout once and fires that notifier. onViewChanged then binds tabView and the image-search hint.
 * Binding also wires the hint's click to a home redirect and sets up the tab adapter. When an
 * experiment flag and the search type allow it, it starts a background load of the hint image.
 */
package com.dalveren.app.ui.product.newsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.thread.AppThreads;
import com.google.gson.JsonObject;
import com.dalveren.app.camera.ImageHintErrorHandler;
import com.dalveren.app.camera.ImageHintLoader;
import com.dalveren.app.camera.ImageHintResultHandler;
import com.dalveren.app.camera.ImageSearchHint;
import com.dalveren.app.ui.common.TabIndicator2;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.web.protocol.SearchConfig;
import com.dalveren.ar.R;
import com.dalveren.navigator.Destination;
import com.dalveren.navigator.options.RouteOptions;

public final class AnnotatedSearchTabContainer extends SearchTabContainer
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    public boolean inflated = false;
    public final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ =
        new org.androidannotations.api.view.OnViewChangedNotifier();

    public AnnotatedSearchTabContainer(Context context, String keyword,
        SearchConfig searchConfig, int tabFlags) {
      super(context, keyword, searchConfig, tabFlags);
      // registerOnViewChangedListener adds to whichever notifier is current, so this notifier is
      // swapped in just for the call and the previous one is restored afterwards, keeping this
      // listener off any other view's notifier.
      org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
          org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
      org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
      org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
      return findViewById(viewId);
    }

    @Override
    public void onFinishInflate() {
      // The flag makes inflation and binding run once even if this callback fires again; a second
      // inflate would add a duplicate layout to this frame.
      if (!inflated) {
        inflated = true;
        FrameLayout.inflate(getContext(), R.layout.search_tab_layout, this);
        onViewChangedNotifier_.notifyViewChanged(this);
      }
      super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
      tabView = hasViews.internalFindViewById(R.id.tab_view);
      imageSearchHint = hasViews.internalFindViewById(R.id.imageSearchHint);
      if (imageSearchHint != null) {
        imageSearchHint.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
            Navigator navigator = sessionManager;
            String image = imageSearchHint.getImage();
            // Both branches hand the home screen the same redirect path carrying the hint's image,
            // either through the router or as a "redirect" extra on an intent to HomeActivity_.
            if (navigator.useRouteNavigation) {
              JsonObject params = new JsonObject();
              params.addProperty("path", "imageSearchHint?imageSearchUri=" + image);
              navigator.router.navigate(navigator.activity, Destination.of("n/HOME_REDIRECT_ROUTE"),
                  params, RouteOptions.create(false));
            } else {
              Activity activity = navigator.activity;
              Intent intent = new Intent(activity, HomeActivity_.class);
              intent.setFlags(603979776);
              intent.putExtra("redirect", "imageSearchHint?imageSearchUri=" + image);
              if (activity instanceof Activity) {
                activity.startActivityForResult(intent, -1, null);
              } else {
                activity.startActivity(intent, null);
              }
            }
          }
        });
      }

      eventBus.register();
      SearchTabContainer.TabAdapter adapter = new TabAdapter();
      tabView.setAdapter(adapter);

      // With two or more shown tabs an indicator is added; with one, the strip gets no shadow,
      // matching the hidden header the adapter gives a lone tab.
      if (getTabShownCount() > 1) {
        tabView.setTabIndicator(new TabIndicator2(adapter.getCount()));
      } else {
        tabView.setShadowOffset(0);
      }

      tabView.refresh();
      tabView.setTabChangeListener(this);

      AppThreads.getInstance().handler.postDelayed(new SearchEditFocusTask(this), 600);

      // The hint is shown only when the experiment flag is on and the search type is 0; any other
      // type, or the flag being off, hides it.
      boolean shouldShow = experimentManager.isEnabledWithDefault(
          "1c3c749cc69d05d143c08e324dc24e2351ebb39b09395bb4c98ee3cf3a74e79d", null)
          && searchConfig.getSearchType() == 0;
      imageSearchHint.setVisibility(shouldShow ? VISIBLE : View.GONE);
      if (shouldShow) {
        // The hint reads recent images, so it needs storage access
        if (Build.VERSION.SDK_INT >= 23
            && imageSearchHint.getContext().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
          Logger2.info("image_search image search hint not shown [no permission]");
          imageSearchHint.setVisibility(View.GONE);
        } else {
          // The loader runs on a background thread, its result reaches the hint on the UI thread,
          // and the error handler runs on a background executor; continueWith runs each step
          // whether or not the one before it failed.
          bolts.Task.callInBackground(new ImageHintLoader<>(imageSearchHint))
              .continueWith(new ImageHintResultHandler<>(imageSearchHint), bolts.Task.UI_THREAD_EXECUTOR, null)
              .continueWith(ImageHintErrorHandler.INSTANCE, bolts.Task.BACKGROUND_EXECUTOR, null);
        }
      }
    }
}
