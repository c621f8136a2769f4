/*
 * Drives the duet layout picker. It adds a DuetLayoutPanel to the bottom of a given container,
 * slides it in and out with translationY animations, and forwards layout picks to the tool icons
 * and to the tool delegate's primaryView effect index. The open animation snapshots the current
 * layout and tool progress, and the close animation re-applies the layout only when either of them
 * moved. ModelDownloadCallback brings finished layout downloads back to the main thread and uses
 * flags on the helper to decide whether to auto-select the layout or show a failure toast. While
 * paused, both outcomes are parked in pending fields and replayed by onResume.
 */
package com.dalveren.sz.mediasdk.ui.view.duet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.function.base.FunctionListener;
import com.dalveren.sz.mediasdk.mediautils.bean.MainThreadRunnable;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.AbstractToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicEffectControl;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListener;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.lang.ref.WeakReference;

public class DuetLayoutPanelHelper extends AbstractToolView implements ToolViewListener {

  private static final String TAG = "SSZDuetLayoutPanelHelper";

  public final FrameLayout container;
  public DuetLayoutPanel layoutPanel;
  public Context context;

  /**
   * Layout last applied through the listener; -1 means none, and it also keeps hideContent from
   * re-applying an effect.
   */
  public int currentLayout = -1;
  public boolean hidden;
  public ObjectAnimator currentAnimator;
  public boolean paused = false;
  /**
   * Snapshot of currentLayout taken when the open animation starts; hideContent compares against
   * it to detect a change.
   */
  public int selectedLayout;
  /**
   * Tool progress snapshot taken together with selectedLayout, or -1 when no tool delegate is set.
   */
  public int selectedToolIndex;
  /**
   * One-shot flags read by ModelDownloadCallback. Both are cleared after every completion it
   * handles, and selectLayoutIfDownloaded is also cleared by a manual pick and when hiding starts.
   */
  public boolean selectLayoutIfDownloaded;
  public boolean showToastIfDownloadFailed;
  /**
   * Work deferred while paused: a layout to select (-1 for none) and a failure toast. onResume
   * replays both, and they are dropped when the panel starts hiding.
   */
  public int pendingLayoutToSelect = -1;
  public boolean hasPendingDownloadFailedToast = false;

  public DuetLayoutPanelHelper(FrameLayout container) {
    // The panel starts closed, so download results arriving before the first showContent only
    // clear their loading state.
    this.hidden = true;
    this.container = container;
    this.selectedLayout = -1;
    this.selectedToolIndex = -1;
    this.context = container.getContext();
    DuetLayoutPanel layoutPanel = new DuetLayoutPanel(this.context);
    // The panel is full width, has wrapped height and is pinned to the bottom, so a translationY
    // equal to its height moves it fully out of view.
    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    container.addView(layoutPanel, frameLayoutParams);
    container.setOnClickListener(new PanelDismissClickListener(this));
    this.layoutPanel = layoutPanel;
    this.layoutPanel.setDuetLayoutPanelListener(this.layoutListener);
  }

  @Override
  public void onPlayStart() {
    MediaUtils.logDebug(TAG, "onIdleState");
    this.setPanelEnabled(true);
  }

  @Override
  public void onPause() {
    MediaUtils.logDebug(TAG, "onPause");
    this.paused = true;
  }

  @Override
  public void onResume() {
    MediaUtils.logDebug(TAG, "onRecordStart");
    this.setPanelEnabled(false);
    this.paused = false;
    // Each pending item is cleared before it is acted on, so it runs once per resume.
    if (this.pendingLayoutToSelect != -1) {
      int layoutToSelect = this.pendingLayoutToSelect;
      this.pendingLayoutToSelect = -1;
      this.selectLayout(layoutToSelect);
    }
    if (this.hasPendingDownloadFailedToast) {
      this.hasPendingDownloadFailedToast = false;
      ToastUtils.showToast(this.context, AppKitTools.getString(R.string.media_sdk_magic_loading_failed), 0, false);
    }
  }

  @Override
  public void setToolWrapper(ToolDelegate toolWrapper) {
    this.toolWrapper = toolWrapper;
  }

  @Override
  public void hideContent() {
    // The running animation is cancelled without removing its listeners, so a cancelled open
    // animation still runs its end callback before this one starts.
    if (this.currentAnimator != null) {
      this.currentAnimator.cancel();
    }
    LinearLayout layoutPanel = this.layoutPanel;
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layoutPanel, "translationY", 0.0F, layoutPanel.getHeight());
    objectAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        MediaUtils.logDebug(TAG, "hide: onAnimationStart");
        // Disabling the container and clearing the auto-select and pending state at the start
        // means a download finishing mid-animation is already treated as hidden.
        DuetLayoutPanelHelper.this.container.setEnabled(false);
        DuetLayoutPanelHelper.this.hidden = true;
        DuetLayoutPanelHelper.this.selectLayoutIfDownloaded = false;
        DuetLayoutPanelHelper.this.pendingLayoutToSelect = -1;
        DuetLayoutPanelHelper.this.hasPendingDownloadFailedToast = false;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        DuetLayoutPanelHelper.this.container.setVisibility(View.INVISIBLE);
        if (DuetLayoutPanelHelper.this.dismissListener != null) {
          DuetLayoutPanelHelper.this.dismissListener.onDismiss();
        }
        // Apply the layout only if it changed while the panel was open
        if (DuetLayoutPanelHelper.this.toolWrapper != null
            && DuetLayoutPanelHelper.this.currentLayout != -1
            && (DuetLayoutPanelHelper.this.currentLayout != DuetLayoutPanelHelper.this.selectedLayout
            || DuetLayoutPanelHelper.this.toolWrapper.getProgress() != DuetLayoutPanelHelper.this.selectedToolIndex)) {
          // Example: the panel opens with layout 2 and progress 4, and layout 3 is picked; 3
          // differs from 2, so primaryView gets effect index 3. If layout 2 and progress 4 are
          // unchanged at close, nothing is applied.
          MagicEffectControl primaryView = DuetLayoutPanelHelper.this.toolWrapper.primaryView;
          if (primaryView != null) {
            primaryView.setEffectIndex(DuetLayoutPanelHelper.this.currentLayout);
          }
        }
      }
    });
    objectAnimator.setDuration(300);
    objectAnimator.start();
    this.currentAnimator = objectAnimator;
  }

  @Override
  public void showContent() {
    if (this.currentAnimator != null) {
      // Listeners are removed before cancelling because cancel still fires onAnimationEnd. Without
      // this, an interrupted close would hide the container and fire the dismiss listener after
      // opening began.
      this.currentAnimator.removeAllListeners();
      this.currentAnimator.cancel();
    }
    LinearLayout layoutPanel = this.layoutPanel;
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layoutPanel, "translationY", layoutPanel.getHeight(), 0.0F);
    objectAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        // This snapshot, taken as opening starts, is the baseline hideContent uses to decide
        // whether to re-apply the layout.
        DuetLayoutPanelHelper.this.selectedLayout = DuetLayoutPanelHelper.this.currentLayout;
        DuetLayoutPanelHelper.this.selectedToolIndex = DuetLayoutPanelHelper.this.toolWrapper == null ? -1 : DuetLayoutPanelHelper.this.toolWrapper.getProgress();
        DuetLayoutPanelHelper.this.container.setVisibility(View.VISIBLE);
        DuetLayoutPanelHelper.this.container.setEnabled(true);
        DuetLayoutPanelHelper.this.layoutPanel.setCurrentSelectedLayout(DuetLayoutPanelHelper.this.currentLayout);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // hidden turns false only once the slide-in finishes, so download results arriving during
        // it are ignored for selection and toasts.
        DuetLayoutPanelHelper.this.hidden = false;
      }
    });
    objectAnimator.setDuration(300);
    objectAnimator.start();
    this.currentAnimator = objectAnimator;
    // The effect's business id is parsed to an int for the layout button click report. toolWrapper
    // must already be set here, since its effect id is read without a null check.
    String businessId = SSZMediaManager.getInstance().getBusinessId(this.toolWrapper.getEffectId());
    MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonClick(TrackPageUtils.parseIntSafe(businessId), "video_create_page",
        TrackPageUtils.getPrePageTag(this.toolWrapper.getEffectId(), ""), this.toolWrapper.getEffectId(), "layout");
  }

  /**
   * A single listener instance is handed to the panel in the constructor and reused by
   * selectLayout, so programmatic and user picks take the same path.
   */
  public final DuetLayoutListener layoutListener = new DuetLayoutListener();

  /** The panel's listener; the panel's click listeners reach this helper through it. */
  public class DuetLayoutListener implements DuetLayoutPanel.DuetLayoutPanelListener {

    public final DuetLayoutPanelHelper helper = DuetLayoutPanelHelper.this;

    public void onDuetLayoutSelected(int layoutType) {
      // A manual pick cancels any pending auto-select, so a later download completion cannot
      // override the choice.
      DuetLayoutPanelHelper.this.selectLayoutIfDownloaded = false;
      DuetLayoutPanelHelper.this.currentLayout = layoutType;
      if (DuetLayoutPanelHelper.this.toolWrapper != null) {
        if (layoutType != -1) {
          ToolDelegate toolWrapper = DuetLayoutPanelHelper.this.toolWrapper;
          // The icon at index 100 shows the layout as a drawable level: types 1, 2 and 3 map to
          // levels 1, 2 and 3, and any other value maps to level 0.
          BaseToolView baseToolView = toolWrapper.getIcon(DuetLayoutPanelHelper.this.resolveTypeCode(toolWrapper.getMediaType()), 100);
          if (baseToolView != null) {
            ImageView iconView = baseToolView.getIconView();
            if (iconView != null) {
              int layoutId = 0;
              switch (layoutType) {
                case 1:
                  layoutId = 1;
                  break;
                case 2:
                  layoutId = 2;
                  break;
                case 3:
                  layoutId = 3;
                  break;
              }
              iconView.setImageLevel(layoutId);
            }
          }
          AbstractToolView toolView = DuetLayoutPanelHelper.this;
          ToolDelegate toolWrapper1 = toolView.toolWrapper;
          // The dimming of the icon at index 1 is undone on any other pick: image alpha 255 and
          // title alpha 1.0 restore it, while type 3 sets 128 and 0.5.
          BaseToolView baseToolView1 = toolWrapper1.getIcon(toolView.resolveTypeCode(toolWrapper1.getMediaType()), 1);
          if (baseToolView1 != null) {
            // Layout type 3 dims this tool icon
            boolean flag = layoutType != 3;
            if (flag) {
              baseToolView1.iconView.setImageAlpha(255);
              baseToolView1.titleView.setAlpha(1.0f);
            } else {
              baseToolView1.iconView.setImageAlpha(128);
              baseToolView1.titleView.setAlpha(0.5f);
            }
          }
        }
        // The effect index is set even for -1, so clearing the layout also reaches primaryView.
        // With no tool delegate, a pick only updates currentLayout.
        MagicEffectControl mMagicEffectControl = DuetLayoutPanelHelper.this.toolWrapper.primaryView;
        if (mMagicEffectControl != null) {
          mMagicEffectControl.setEffectIndex(layoutType);
        }
      }
    }
  };

  /**
   * Highlights the layout in the panel, then runs the same logic as a user pick; download
   * completion and onResume use it.
   */
  public void selectLayout(int duetLayoutType) {
    this.layoutPanel.setCurrentSelectedLayout(duetLayoutType);
    this.layoutListener.onDuetLayoutSelected(duetLayoutType);
  }

  /**
   * Enables or disables the icon at index 100, and does nothing without a tool delegate or that
   * icon.
   */
  public final void setPanelEnabled(boolean enabled) {
    ToolDelegate toolWrapper = this.toolWrapper;
    if (toolWrapper != null) {
      BaseToolView baseToolView = toolWrapper.getIcon(resolveTypeCode(toolWrapper.getMediaType()), 100);
      if (baseToolView != null) {
        baseToolView.setEnabled(enabled);
      }
    }
  }

  /**
   * Handles the download result for one layout type. It holds the helper weakly so a pending
   * download does not keep the panel alive, and does nothing once the helper is collected.
   */
  public static class ModelDownloadCallback implements FunctionListener {
    public final WeakReference<DuetLayoutPanelHelper> helperRef;
    public final int layoutType;

    public ModelDownloadCallback(DuetLayoutPanelHelper helper, int duetLayoutType) {
      helperRef = new WeakReference<>(helper);
      layoutType = duetLayoutType;
    }

    @Override
    public void onCompleted(int resultCode) {
      DuetLayoutPanelHelper helper = helperRef.get();
      MediaUtils.logDebug(TAG, "onComplete: complete downloading model, resultCode = " + resultCode +
          " duetLayoutPanelHelper != null? " + (helper != null));
      if (helper == null) {
        return;
      }
      // Decision order: clear the loading state for this layout; skip everything else if the panel
      // is hidden; on resultCode 0 auto-select if requested, otherwise show a toast if requested.
      // Either action is deferred while paused.
      Runnable runnable = new Runnable() {
        @Override
        public void run() {
          helper.layoutPanel.setLoading(layoutType, false);
          if (helper.hidden) {
            MediaUtils.logDebug(TAG, "onComplete: panel is hidden");
          } else {
            if (resultCode == 0) {
              if (helper.selectLayoutIfDownloaded) {
                if (helper.paused) {
                  helper.pendingLayoutToSelect = layoutType;
                  MediaUtils.logDebug(TAG, "onComplete: download successfully, but in pause status, set pendingDuetLayoutToSelect to " + layoutType);
                } else {
                  MediaUtils.logDebug(TAG, "onComplete: download successfully, try to select duet layout, duetLayoutType = " + layoutType);
                  helper.selectLayout(layoutType);
                }
              } else {
                MediaUtils.logDebug(TAG, "onComplete: selectDuetLayoutIfFinishDownloading == false");
              }
            } else {
              if (helper.showToastIfDownloadFailed) {
                if (helper.paused) {
                  helper.hasPendingDownloadFailedToast = true;
                  MediaUtils.logDebug(TAG,
                      "onComplete: fail to download resource, but in pause status, set hasPendingDownloadFailedToast to true");
                } else {
                  MediaUtils.logDebug(TAG, "onComplete: fail to download resource, resultCode = " + resultCode);
                  ToastUtils.showToast(helper.context, AppKitTools.getString(R.string.media_sdk_magic_loading_failed), 0, false);
                }
              } else {
                MediaUtils.logDebug(TAG, "onComplete: showToastIfDownloadFailed == false");
              }
            }
          }
          // Both flags are reset after every completion, hidden or not, so each request affects
          // only the next result.
          helper.selectLayoutIfDownloaded = false;
          helper.showToastIfDownloadFailed = false;
        }
      };
      // UI changes must run on the main thread, so the runnable runs inline when already there and
      // is otherwise posted to the main handler.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        runnable.run();
      } else {
        AppThreads.getInstance().mainHandler.post(new MainThreadRunnable(runnable));
      }
    }

    @Override
    public void onProgressUpdate(float progress) {
    }
  }

}
