/*
 * Runs stickers inside a media EditLayer by handing the base manager a StickerCallback as its host
 * and a StickerDelegate as its view container. The callback answers host requests: it forwards
 * lifecycle calls to StickerHelper, fetches and caches the icon list, sends tracking reports, and
 * starts compression once a sticker is bound. The delegate adds, numbers and removes sticker views
 * in the layer's item container. On removal it also updates the player preview and the render
 * entity's compress list. Both reach shared state only through delegate.editLayer, which most
 * callback methods dereference without a null check.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig;
import com.dalveren.sz.mediasdk.event.EventStickerMenu;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.BaseStickerManager;
import com.dalveren.sz.mediasdk.sticker.StickerContainer;
import com.dalveren.sz.mediasdk.sticker.StickerHelper;
import com.dalveren.sz.mediasdk.sticker.StickerHost;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.sticker.StickerViewHelper;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerRequestModel;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerAdapter;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;
import com.dalveren.sz.mediasdk.ui.view.CrossPlatformStickerHelper;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;
import com.dalveren.sz.mediasdk.ui.view.edit.IntHolder;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaStickerInstance extends BaseStickerManager {

  /**
   * The base manager is given a fresh, empty HashMap as its third argument, so each instance
   * starts with nothing in it.
   */
  public MediaStickerInstance(Context context, StickerCallback callback) {
    super(context, callback, new HashMap<>());
  }

  /**
   * Gson target for one entry of the response "list" array. The fields bind by name to the JSON
   * keys id, type and url; getRequestModel treats type "2" as a GIF.
   */
  public static class Icon {

    public String id;
    public String type;
    public String url;
  }

  /**
   * Returns a non-empty list only when there is a body, the text is non-empty, "code" is present
   * and equals 0, and "data" holds a non-empty "list" array. Every other case returns null; for
   * example {"code":0,"data":{"list":[]}} gives null. Malformed JSON makes the JSONObject
   * constructor throw, and that exception reaches the caller.
   */
  public static ArrayList<Icon> parseStickerIcons(Response response) throws Exception {
    ResponseBody responseBody = response.body();
    if (responseBody == null) {
      return null;
    }
    // OkHttp's string() reads and consumes the body, so the response cannot be parsed again
    // afterwards.
    String iconJson = responseBody.string();
    if (iconJson == null) {
      return null;
    }
    if (!TextUtils.isEmpty(iconJson)) {
      JSONObject jsonObject = new JSONObject(iconJson);
      if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
        JSONObject data = jsonObject.optJSONObject("data");

        if (data != null) {
          JSONArray array = data.optJSONArray("list");

          if (array != null && array.length() > 0) {
            Gson gson = new Gson();

            // The org.json array is written back to text so Gson can bind it through the TypeToken
            // into the public Icon fields.
            return gson.fromJson(array.toString(),
                new TypeToken<ArrayList<Icon>>() {
                }.getType());
          }
        }
      }
    }
    return null;
  }

  /**
   * StickerHost handed to the base manager. The icons field keeps the fetched list, so
   * getRequestModel only goes to the network or the cache while that list is empty.
   */
  public static class StickerCallback implements StickerHost {

    public final StickerDelegate delegate;

    public List<StickerIcon> icons = new ArrayList<>();

    public StickerCallback(StickerDelegate delegate) {
      this.delegate = delegate;
    }

    @Override
    public ViewGroup getContainerView() {
      return delegate.editLayer.getSourceView();
    }

    @Override
    public StickerContainer getOperateView() {
      return delegate;
    }

    @Override
    public void onPluginUpdated(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm) {
      delegate.editLayer.selectSticker(stickerVm);
    }

    @Override
    public void onPluginChanged(StickerPlugin<?, ?, ?> plugin, StickerVm stickerVm) {

    }

    /**
     * A null sticker or a sticker with no view is ignored. Otherwise the work waits 300 ms on the
     * sticker's view before choosing between compression and loading.
     */
    @Override
    public void bindSticker(StickerVm sticker) {
      if (sticker == null) {
        return;
      }
      if (sticker.getStickerView() != null) {
        // View.postDelayed runs the Runnable on the UI thread. The null checks are repeated inside
        // because the layer or compress manager may have changed by the time it runs.
        sticker.getStickerView().postDelayed(new Runnable() {
          @Override
          public void run() {
            if (delegate != null && delegate.editLayer != null &&
                delegate.editLayer.getStickerCompressManager() != null
            ) {
              StickerCompressManager compressManager =
                  delegate.editLayer.getStickerCompressManager();
              EditLayer editLayer = delegate.editLayer;
              if (sticker != null && editLayer != null) {
                // ensureExecutor() runs before either task is dispatched.
                compressManager.ensureExecutor();
                // New stickers are compressed on the worker executor, known ones are handled on the UI thread
                if (!editLayer.getStickerCompressEntitys().containsKey(sticker)) {
                  compressManager.executor.execute(
                      new StickerCompressTask(compressManager, sticker, editLayer));
                } else {
                  AppThreads.getInstance().handler.post(
                      new StickerLoadTask(compressManager, sticker, editLayer));
                }
              }
            }
          }
        }, 300);
      }
    }

    @Override
    public void clearSelection() {
      StickerHelper.onHide(this);
    }

    @Override
    public void refreshView() {
      StickerHelper.onClear(this);
    }

    @Override
    public void onAttached() {
      StickerHelper.onAttach(this);
    }

    /**
     * Each call builds a new single-thread executor, so callers never share a worker thread
     * through this method.
     */
    @Override
    public Executor getExecutor() {
      return Executors.newSingleThreadExecutor();
    }

    @Override
    public void initView(Context context) {
      StickerHelper.onInit(this, context);
    }

    /**
     * The layer value reported to the base is the maximum sticker count from StickerHelper.
     */
    @Override
    public int getLayer() {
      return StickerHelper.getMaxStickerCount(this);
    }

    /**
     * Posting to the RecyclerView defers the scan until after the pending layout, so the visible
     * positions are current. The stickerEvent set is owned by the caller and keeps one impression
     * per imageId across calls.
     */
    @Override
    public void setupRecycler(final RecyclerView recyclerView, final StickerAdapter adapter,
            final HashSet<String> stickerEvent) {
      recyclerView.post(new Runnable() {
        @Override
        public void run() {
          EditLayer currentLayer = delegate.editLayer;
          LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
          if (layoutManager == null || currentLayer == null) {
            return;
          }
          int i = layoutManager.findFirstVisibleItemPosition();
          // getChildAt counts from the first visible child, so adapter position j maps to child j
          // - i. For example, with positions 4 to 7 visible, children 0 to 3 are checked against
          // stickerIcons 4 to 7.
          for (int j = i; j <= layoutManager.findLastVisibleItemPosition(); j++) {
            if (!TrackPageUtils.isViewHeightVisible(
                recyclerView.getChildAt(j - i), 0.5f)) {
              String jobId = currentLayer.getJobId();
              String businessId =
                  SSZMediaManager.getInstance().getBusinessId(jobId);
              String subPageName = "";
              if (currentLayer.getEditMediaParams() != null) {
                subPageName =
                    currentLayer.getEditMediaParams().getRouteSubPageName();
              }
              StickerIcon stickerIcon = adapter.stickerIcons.get(j);
              // A sticker is reported only the first time its imageId reaches this point; a
              // repeated id is skipped, and j is sent as the list position.
              if (!stickerEvent.contains(stickerIcon.imageId)) {
                MediaUtils.logDebug("StickerInstance", "percent stickerItem: " +
                    stickerIcon.imageId);
                stickerEvent.add(stickerIcon.imageId);
                MediaTrackReporter.SingletonHolder.INSTANCE
                    .reportStickerItemImpression(TrackPageUtils.parseIntSafe(businessId),
                        "video_edit_page",
                        TrackPageUtils.getPrePageTag(jobId, subPageName),
                        jobId, stickerIcon.imageId, j);
              }
            }
          }
        }
      });
    }

    /**
     * Runs only while the cached icons list is empty, and it uses the synchronous execute(), so it
     * blocks the calling thread for the whole request. Outcomes: an empty config URL gives code 1
     * with no network list. A non-empty parsed list keeps the HTTP-derived code, 0 or 1. An empty
     * parse result or any Throwable gives code 1.
     */
    @Override
    public StickerRequestModel getRequestModel() {
      int code = 1;
      if (this.icons == null || this.icons.size() <= 0) {
        SSZMediaEditConfig editConfig = StickerUtils.getEditConfig(
            delegate.editLayer.getJobId());

        String stickerConfigUrl = editConfig.getStickerConfigUrl();
        Pair<Integer, ArrayList<Icon>> pair;

        if (TextUtils.isEmpty(stickerConfigUrl)) {
          pair = new Pair<>(1, null);
        } else {
          try {
            OkHttpClient client = SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient();
            Request request = new Request.Builder()
                .url(stickerConfigUrl)
                .cacheControl(new CacheControl.Builder()
                    .maxAge(2 * 60 * 60, TimeUnit.SECONDS)
                    .build())
                .build();
            Response response = client.newCall(request).execute();
            code = response.isSuccessful() ? 0 : 1;
            ArrayList<Icon> icons = parseStickerIcons(response);
            if (icons != null && icons.size() > 0) {
              pair = new Pair<>(code, icons);
            } else {
              pair = new Pair<>(1, new ArrayList<Icon>());
            }
          } catch (Throwable throwable) {
            MediaUtils.logError("StickerInstance",
                "getImageStickerFromNet error " +
                    Log.getStackTraceString(throwable), null);
            pair = new Pair<>(1, new ArrayList<Icon>());
          }
        }
        ArrayList<Icon> iconArrayList = pair.second;
        code = pair.first;
        // The disk or memory cache is read before the network result is known, keyed by job id and
        // config URL. It is only used when the network list is empty.
        List<StickerIcon> stickerIconArrayList =
            StickerCacheManager.getInstance()
                .getCachedStickers(delegate.editLayer.getJobId(),
                    editConfig.getStickerConfigUrl());
        if (iconArrayList != null && iconArrayList.size() > 0) {
          ArrayList<StickerIcon> icons = new ArrayList<>();
          for (Icon iconEntity : iconArrayList) {
            StickerIcon icon = new StickerIcon();
            // Only the exact string "2" becomes Gif; any other value, including null, becomes
            // Image.
            icon.stickerType =
                "2".equals(iconEntity.type) ? StickerType.Gif
                    : StickerType.Image;
            icon.imageId = iconEntity.id;
            // The icon URL is the configured base plus "/" plus the entry's relative path; for
            // example, base "b" and url "x.png" give "b/x.png".
            icon.stickIconUrl = editConfig.getStickerIconUrl() + "/" +
                iconEntity.url;
            icons.add(icon);
          }
          // A fresh network list replaces the cached one and becomes this.icons, so later calls
          // skip the fetch.
          StickerCacheManager.getInstance()
              .cacheStickers(delegate.editLayer.getJobId(),
                  editConfig.getStickerConfigUrl(), icons);
          this.icons = icons;
        } else if (stickerIconArrayList != null &&
            stickerIconArrayList.size() > 0) {
          // Cached icons count as success, so code 0 is returned even when the fetch failed, as in
          // an empty URL with three cached icons.
          code = 0;
          this.icons = stickerIconArrayList;
        }
      }
      // When neither source has icons, the unchanged (empty) list is returned with the code from
      // the fetch step, normally 1.
      return new StickerRequestModel(code, this.icons);
    }

    @Override
    public void openPicker(Context context, int position, Serializable target) {
      StickerHelper.onEvent(this, context, position, target);
    }

    @Override
    public void showGuide(Context context, int width) {
      StickerHelper.onLoad(this, context, width);
    }

    @Override
    public void onDownloadStart(String stickerId) {
      StickerHelper.onDownloadStart(this, stickerId);
    }

    @Override
    public void onDownloadComplete(String stickerId) {
      StickerHelper.onDownloadComplete(this, stickerId);
    }

    @Override
    public void onDownloadFailed(String message) {
      StickerHelper.onDownloadFailed(this, message);
    }

    /**
     * The layer entity's position is sent plus one, so position 0 is reported as 1; trackEvent,
     * reset and hideOperate use the same offset.
     */
    @Override
    public void onStickerEvent(String event, int index) {
      delegate.editLayer.getBiTrack()
          .reportRangedEvent(delegate.editLayer.getJobId(),
              event, index,
              delegate.editLayer.getEntity().getPosition() + 1);
    }

    @Override
    public void reset() {
      delegate.editLayer.getBiTrack().reportStickerRetryClick(delegate.editLayer.getJobId(),
          delegate.editLayer.getEntity().getPosition() + 1);
    }

    /**
     * Sends the same code-only report and "sticker" function-button click as onEnterEdit.
     */
    @Override
    public void dismissPicker() {
      EditLayer currentLayer = delegate.editLayer;
      String jobId = currentLayer.getJobId();
      currentLayer.getBiTrack().reportCodeOnly(jobId, currentLayer.getEntity().getPosition() + 1);
      String businessId = SSZMediaManager.getInstance()
          .getBusinessId(jobId);
      String subPageName = "";
      if (currentLayer.getEditMediaParams() != null) {
        subPageName = currentLayer.getEditMediaParams()
            .getRouteSubPageName();
      }
      MediaTrackReporter.SingletonHolder.INSTANCE
          .trackFunctionButtonClick(TrackPageUtils.parseIntSafe(businessId), "video_edit_page",
              TrackPageUtils.getPrePageTag(jobId, subPageName),
              jobId, "sticker");
    }

    @Override
    public void onExitEdit() {
      StickerHelper.onDestroy(this);
    }

    @Override
    public void onEnterEdit() {
      EditLayer currentLayer = delegate.editLayer;
      String jobId = currentLayer.getJobId();
      currentLayer.getBiTrack()
          .reportCodeOnly(jobId, currentLayer.getEntity()
              .getPosition() + 1);
      String businessId = SSZMediaManager.getInstance()
          .getBusinessId(jobId);
      String subPageName = "";
      if (currentLayer.getEditMediaParams() != null) {
        subPageName = currentLayer.getEditMediaParams()
            .getRouteSubPageName();
      }
      MediaTrackReporter.SingletonHolder.INSTANCE
          .trackFunctionButtonClick(TrackPageUtils.parseIntSafe(businessId), "video_edit_page",
              TrackPageUtils.getPrePageTag(jobId, subPageName),
              jobId, "sticker");
    }

    /**
     * Posts EventStickerMenu(2) to the default EventBus, so any subscriber on that bus receives it
     * before the phase event is reported.
     */
    @Override
    public void hideOperate() {
      org.greenrobot.eventbus.EventBus.getDefault().post(new EventStickerMenu(2));
      delegate.editLayer.getBiTrack()
          .reportPhaseEvent(delegate.editLayer.getJobId(),
              delegate.editLayer.getEntity()
                  .getPosition() + 1);
    }

    @Override
    public void trackEvent(String event, int index) {
      delegate.editLayer.getBiTrack()
          .reportIntPairC(delegate.editLayer.getJobId(), event, index,
              delegate.editLayer.getEntity().getPosition() + 1);
    }

    /**
     * isEditingText follows selection for every sticker type. Selecting hides the pick panel and
     * starts GIF playback through setGifPlaying(true). Deselecting clears isGifPlaying directly
     * and releases the pick view. Both branches end by telling the preview bridge.
     */
    @Override
    public void setSelected(boolean selected, StickerVm stickerVm) {
      EditLayer editLayer = delegate.editLayer;
      editLayer.isEditingText = selected;
      if (selected) {
        editLayer.pickEditView.hidePanel();
        editLayer.setGifPlaying(true);
      } else {
        editLayer.isGifPlaying = false;
        editLayer.pickEditView.release();
      }
      editLayer.stickerPreviewBridge.onStickerTouch(selected, stickerVm);
    }

  }

  /**
   * StickerContainer that places sticker views in the EditLayer and keeps two running counters
   * used to number stickers.
   */
  public static class StickerDelegate implements StickerContainer {

    public EditLayer editLayer;

    /**
     * Number of non-text stickers numbered so far; it only ever increases.
     */
    public int normalCount;

    /**
     * Number of text stickers numbered so far; it only ever increases.
     */
    public int textCount;

    public StickerDelegate(EditLayer editLayer) {
      this.editLayer = editLayer;
    }

    @Override
    public View getSourceView() {
      return editLayer;
    }

    @Override
    public void onRemoved(StickerVm sticker) {
      StickerViewHelper.animateOut(this, sticker);
    }

    @Override
    public void onSelected(StickerVm sticker) {
      editLayer.onStickerAdded(sticker);
    }

    @Override
    public void onDismiss() {

    }


    /**
     * Only stickers with needAccumulate get a number. Text and other stickers count separately,
     * and the pre-increment makes the first of each kind 1. Two images then one text get 1, 2 and
     * 1. The index argument is not used.
     */
    @Override
    public void onPositionChanged(StickerVm sticker, int index) {
      if (sticker.needAccumulate) {
        if (sticker.getType() == StickerType.Text.code) {
          sticker.accumulate = ++textCount;
        } else {
          sticker.accumulate = ++normalCount;
        }
      }
    }

    /**
     * Stickers are added with wrap-content size to the item container, not to the layer view
     * itself.
     */
    @Override
    public void attachView(View sticker) {
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      editLayer.getItemContainer().addView(sticker, params);
    }

    /**
     * Does nothing unless a delete view exists and is currently visible.
     */
    @Override
    public void setDeleteEnabled(boolean enabled) {
      if (getDeleteView() == null ||
          getDeleteView().getVisibility() != View.VISIBLE) {
        return;
      }
      editLayer.setDeleteVisible(enabled);
    }

    /**
     * Gated on the delete view's visibility too, not on the guide line's own state.
     */
    @Override
    public void setMoveEnabled(boolean enabled) {
      if (getDeleteView() == null ||
          getDeleteView().getVisibility() != View.VISIBLE) {
        return;
      }
      editLayer.setLineVisible(enabled);
    }

    /**
     * Starting an operation posts IntHolder(1) and turns the layer's child clipping off. Ending it
     * posts IntHolder(2), turns clipping back on, and hides both the delete view and the guide
     * line.
     */
    @Override
    public void setOperateVisible(boolean operate) {
      if (operate) {
        MediaUtils.logDebug("StickerInstance",
            "MediaStickerInstance showDeleteView: TYPE_VIEW_START_CHANGE");
        org.greenrobot.eventbus.EventBus.getDefault().post(new IntHolder(1));
        editLayer.setEditLayerClipChildren(false);
      } else {
        MediaUtils.logDebug("StickerInstance",
            "MediaStickerInstance showDeleteView: TYPE_VIEW_STOP_CHANGE");
        org.greenrobot.eventbus.EventBus.getDefault().post(new IntHolder(2));
        editLayer.setEditLayerClipChildren(true);
        editLayer.setDeleteVisible(false);
        editLayer.setLineVisible(false);
      }
    }

    /**
     * Removes the view first and tracks "delete" only when isDelete is true. It then updates the
     * player and the render entity whether or not the sticker was deleted.
     */
    @Override
    public void onViewChanged(View view, StickerVm sticker, boolean isDelete) {
      editLayer.getItemContainer().removeView(view);
      if (isDelete) {
        ArrayList<StickerVm> list = new ArrayList<>();
        list.add(sticker);
        editLayer.trackStickerAction("delete", list);
      }
      CrossPlatformStickerHelper previewBridge = editLayer.stickerPreviewBridge;
      // The player is only updated once it is ready. The effect entry is removed from effectInfos
      // and sent to the player again with actionType 2.
      if (previewBridge.isPlayerReady()) {
        SSZCoordinateRenderAbleInfo renderAble =
            previewBridge.effectInfos.get(sticker.objectId);
        if (renderAble != null) {
          previewBridge.effectInfos.remove(sticker.objectId);
          previewBridge.ensureExtraInfo(renderAble).actionType = 2;
          previewBridge.player.setEffectInfo(renderAble);
        }
        MediaUtils.logDebug("SSZCrossPlatformPlayerStickerHelper",
            "onStickerRemoved " + sticker.toString() + " stickerVmName = "
                + sticker.getClass().getSimpleName());
      }
      MediaEditBottomBarEntity bottomBarEntity = editLayer.entity;
      if (bottomBarEntity != null) {
        MediaRenderEntity mediaRenderEntity =
            bottomBarEntity.getMediaRenderEntity();
        if (mediaRenderEntity != null) {
          for (StickerCompressEntity compressEntity : mediaRenderEntity.getStickerCompressEntityList()) {
            if (compressEntity.getStickerVm()
                .equals(sticker)) {
              // The loop stops right after removal because continuing an enhanced-for over a list
              // modified this way would make its iterator throw ConcurrentModificationException.
              mediaRenderEntity.getStickerCompressEntityList().remove(compressEntity);
              break;
            }
          }
        }
      }
    }

    @Override
    public int[] getCenterLocation() {
      return editLayer.getCenterLocation();
    }

    @Override
    public ViewGroup getContainer() {
      return editLayer.getItemContainer();
    }

    @Override
    public ViewGroup getDeleteView() {
      return editLayer.getDeleteView();
    }
  }
}
