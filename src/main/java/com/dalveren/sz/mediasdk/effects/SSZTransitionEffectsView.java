/*
 * Shows the effect catalogue as a horizontal list with loading and failure states. Each
 * loadEffects call replaces the EffectLoader and installs a StateCallback that writes state into
 * entities and refreshes the visible row, forwards selections to the listener, and switches
 * between list, loading and failure views. A list cached in memory for the magic type under the
 * key "-1" is shown directly. Otherwise the loader fetches the list when the network is available,
 * and the failure view is shown when it is not. release clears the adapter items, drops the
 * adapter and releases the loader, so later callbacks skip adapter updates.
 */
package com.dalveren.sz.mediasdk.effects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.util.track.EffectRetryShowTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.widget.LoadingFailedView;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

/**
 * Custom view for displaying transition effects in a horizontal list. Handles effect loading,
 * selection, and state management with caching. Provides UI components for loading states, error
 * handling, and effect selection.
 */
public class SSZTransitionEffectsView extends RelativeLayout
    implements SSZTransitionEffectsAdapter.EffectSelectListener {

  public RecyclerView recyclerView;
  public SSZMediaLoadingView loadingView;
  public LoadingFailedView failedView;
  public RobotoTextView retryButton;
  public SSZTransitionEffectsAdapter adapter;

  public EffectLoader effectLoader;

  public String jobId;
  public String prePage;
  /**
   * Limits the retry-view tracking report to one per view instance; nothing shown here resets it.
   */
  public boolean failureTracked = false;

  public EffectSelectListener listener;
  /**
   * Emptied in release.
   */
  public HashSet<String> loadedKeys = new HashSet<>();

  public SSZTransitionEffectsView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    View view =
        LayoutInflater.from(getContext())
            .inflate(R.layout.media_sdk_layout_transition_effects, this, true);
    recyclerView = view.findViewById(R.id.rv_effects);

    loadingView = view.findViewById(R.id.loading);
    loadingView.setTvColor(R.color.media_sdk_a5ffffff);

    failedView = view.findViewById(R.id.v_loading_failed);
    failedView.setLoadingFailedCallback(new RetryCallback(this));
    retryButton = view.findViewById(R.id.tv_retry);

    LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    // These settings turn off item prefetch and the extra off-screen view cache for the horizontal
    // list.
    recyclerView.setHasFixedSize(true);
    linearLayoutManager.setItemPrefetchEnabled(false);
    recyclerView.setItemViewCacheSize(0);
    adapter = new SSZTransitionEffectsAdapter(getContext());
    recyclerView.setAdapter(adapter);
    // The adapter reports selections back to this view through the EffectSelectListener interface
    // that it implements.
    adapter.listener2 = this;

    retryButton.setOnClickListener(new RetryClickListener(this));

    recyclerView.addOnScrollListener(new ScrollStateListener(this));
  }

  /**
   * Load transition effects from cache or through the effect loader.
   *
   * @param jobId Unique identifier for the current editing job
   * @param prePage Previous page identifier for tracking
   * @param magicType Type of magic effects to load
   * @param videoWidth Video width in pixels
   * @param videoHeight Video height in pixels
   */
  public void loadEffects(
      String jobId, String prePage, int magicType, int videoWidth, int videoHeight) {
    this.jobId = jobId;
    this.prePage = prePage;
    // Each call replaces the loader; a previous loader is released before it is replaced.
    if (effectLoader != null) {
      effectLoader.release();
    }
    effectLoader = new EffectLoader(getContext(), magicType, jobId, prePage, videoWidth, videoHeight);
    effectLoader.stateCallback = new EffectLoader.StateCallback() {
      @Override
      public void onStateChanged(int state, SSZTransitionEffectEntity entity, int i) {
        MediaUtils.logInfo("SSZTransitionEffectsView", "effect state change = " + state);
        // The new state is stored on the entity first. If the row at that position is not laid
        // out, findViewByPosition returns null and only the entity changes.
        entity.setState(state);

        View childView = recyclerView.getLayoutManager().findViewByPosition(i);
        if (childView != null && adapter != null) {
          ProgressBar pb = (ProgressBar) childView.findViewById(R.id.pb);
          ImageView downloadImg =
              (ImageView) childView.findViewById(R.id.image_download);
          if (pb != null && downloadImg != null) {
            // The row is redrawn only when both the progress bar and the download icon exist in
            // it.
            adapter.updateDownloadState(downloadImg, pb, entity);
          }
        }
      }

      @Override
      public void onEffectSelect(SSZTransitionEffectEntity entity, int i) {
        if (listener != null) {
          MediaUtils.logInfo("SSZTransitionEffectsView", "onEffectSelect");
          // Selections are dropped when no listener has been set.
          listener.onEffectSelected(entity, i);
        }
      }

      @Override
      public void onEffectsLoaded(List<SSZTransitionEffectEntity> entities) {
        if (adapter != null) {
          adapter.setItems(entities);
        }
        loadingView.setVisibility(View.INVISIBLE);
        failedView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        // Exposure tracking is posted so it runs after the list has been laid out.
        recyclerView.post(new ExposureTracker(SSZTransitionEffectsView.this));
      }

      @Override
      public void onLoadFailed() {
        loadingView.setVisibility(View.INVISIBLE);
        failedView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
      }
    };
    TransitionEffectMemoryCache tenMemoryCache = TransitionEffectMemoryCache.getInstance();
    MediaUtils.logDebug(
        "SSZTransitionEffectMemoryCache",
        "checkCacheEffectList: magicType: " + magicType + " tabId: -1");
    // Reuse the list cached for this magic type when there is one.
    if (tenMemoryCache.entityMap.containsKey(TransitionEffectMemoryCache.getMemoryCacheKey(magicType))
        && tenMemoryCache.entityMap
            .get(TransitionEffectMemoryCache.getMemoryCacheKey(magicType))
            .containsKey("-1")) {
      List<SSZTransitionEffectEntity> cachedList =
          tenMemoryCache.entityMap
              .get(TransitionEffectMemoryCache.getMemoryCacheKey(magicType))
              .get("-1");
      if (adapter != null) {
        adapter.setItems(cachedList);
      }
      MediaUtils.logInfo("SSZTransitionEffectsView", "loading Completed");
      loadingView.setVisibility(View.INVISIBLE);
      failedView.setVisibility(View.INVISIBLE);
      recyclerView.setVisibility(View.VISIBLE);
      recyclerView.post(new ExposureTracker(this));
    } else {
      // Without a cache hit the loader fetches only when the network is available; otherwise the
      // failure view is shown at once.
      if (NetworkUtils.isNetworkAvailable()) {
        showLoading();
        effectLoader.fetchEffects();
      } else {

        MediaUtils.logInfo("SSZTransitionEffectsView", "Loading Failed");
        if (!NetworkUtils.isNetworkAvailable()) {
          ToastUtils.showToast(getContext(), R.string.media_sdk_toast_network_error);
        }
        loadingView.setVisibility(View.INVISIBLE);
        failedView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);

        // Reported once per view instance. The tracker is invoked only when the reporter's track
        // type supports V2.
        if (!failureTracked) {
          MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
          String sessionId = StickerUtils.getBusinessId(this.jobId);
          String prePage1 = this.prePage;
          String jobId1 = this.jobId;
          EffectRetryShowTracker tracker =
              new EffectRetryShowTracker(
                  reporter, sessionId, "media_effect_page", prePage1, jobId1);
          SSZTrackTypeUtils.isSupportV1(reporter.trackType);
          if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            tracker.invoke();
          }
          failureTracked = true;
        }
      }
    }
  }

  public static class RetryCallback implements LoadingFailedView.LoadingFailedListener {
    public final WeakReference<SSZTransitionEffectsView> viewRef;

    public RetryCallback(SSZTransitionEffectsView view) {
      viewRef = new WeakReference<>(view);
    }

    @Override
    public void onRetry() {
      // A weak reference lets the view be collected while the failure view still holds this
      // callback. onRetry only toggles visibility: loading is shown and the failure view is
      // hidden.
      SSZTransitionEffectsView view = viewRef.get();
      view.loadingView.setVisibility(View.VISIBLE);
      view.failedView.setVisibility(View.GONE);
    }
  }

  /** Release resources and clean up. Called when the view is no longer needed. */
  public void release() {
    MediaUtils.logInfo("SSZTransitionEffectsView", "destroy");
    if (adapter != null) {
      List<SSZTransitionEffectEntity> entityList = adapter.items;
      if (entityList != null && entityList.size() > 0) {
        // Items are cleared and the list notified before the adapter is dropped, so the
        // RecyclerView shows no items once this view is released.
        entityList.clear();
        adapter.notifyDataSetChanged();
      }
      // With the adapter null, the loader callbacks' null checks skip adapter updates after
      // release.
      adapter = null;
    }
    loadedKeys.clear();
    if (effectLoader != null) {
      effectLoader.release();
    }
  }

  /** Show loading state. */
  public void showLoading() {
    MediaUtils.logInfo("SSZTransitionEffectsView", "loading...");
    loadingView.setVisibility(View.VISIBLE);
    failedView.setVisibility(View.INVISIBLE);
    recyclerView.setVisibility(View.INVISIBLE);
  }

  /**
   * Set effect selection listener.
   *
   * @param listener Listener to notify when an effect is selected
   */
  public void setTransitionEffectsListener(EffectSelectListener listener) {
    // Only one listener is kept; a later call replaces the previous one.
    this.listener = listener;
  }

  /** Interface for handling effect selection events. */
  public interface EffectSelectListener {
    void onEffectSelected(SSZTransitionEffectEntity entity, int position);
  }

}
