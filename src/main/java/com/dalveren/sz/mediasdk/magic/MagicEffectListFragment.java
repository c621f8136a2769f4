/*
 * Shows one tab of magic effects in a five-column grid and keeps each cell in step with the
 * downloads of its effect files. When MagicEffectMemoryCache already holds the list for this magic
 * type, media type and tab id, the list is shown at once and the default and recommended
 * selections are applied; otherwise magicResourceManager is asked to load it while a loading view
 * is shown. Download events come back through a MagicDownloadListener that registerMagicCallback
 * stores in the manager's magicListCacheMap under the tab id, and that listener drives
 * updateDownloadState and the adapter's selection rules. magicResourceManager must be assigned
 * before onCreateView, which reads its mediaType. The scroll position is saved to the cache's
 * browsing history in onPause and restored in onResume, and reportImpressions posts visibility
 * reports for the grid to the main thread.
 */
package com.dalveren.sz.mediasdk.magic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.ui.fragment.BaseMediaFragment;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.MagicItemImpressionTrack;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the adapter's MagicEffectAdapterListener; onCreateView hands this fragment to the
 * adapter as listener3.
 */
public class MagicEffectListFragment extends BaseMediaFragment implements MagicEffectListAdapter.MagicEffectAdapterListener {
    public RecyclerView recyclerView;
    public TextView loadingFailedText;
    public RobotoTextView retryView;
    public View rootView, loadingFailedView;
    public GridLayoutManager gridLayoutManager;
    public MagicEffectListAdapter magicListAdapter;
    /**
     * Set through setRecommendedMagic. When non-null, recommendMagic auto-clicks it, and its
     * presence stops onResume from restoring browsing history.
     */
    public SSZMediaMagicEffectEntity recommendedMagic;
    /**
     * Matched by uuid in setDefaultSelectMagic. Together with shouldScrollToSelected, it also
     * decides whether onResume restores browsing history.
     */
    public SSZMediaMagicEffectEntity defaultSelectMagic;
    public int magicType;
    public String magicTabName;
    public String magicTabId;
    /**
     * Supplies list loading, the listener map, the model readiness flags stReady and mmcReady, and
     * the lists where effects wait for those models. onCreateView and registerMagicCallback read
     * it directly, so it has to be set before the view is created.
     */
    public NativeHomeCell magicResourceManager;
    public MagicSelectCallback magicSelectCallback;
    /**
     * Created once in onResume and reused. It is registered on each resume and unregistered on
     * each pause, so those two calls must stay paired.
     */
    public NetworkChangeReceiver networkReceiver;

    public EventTracker trackReporter;
    public String jobId = "";
    /**
     * When this is true and a network becomes available, refreshThumbnailsIfNeeded clears it and
     * rebinds every cell once.
     */
    public boolean thumbnailsPending = false;
    public SSZMediaLoadingView loadingView;
    /**
     * Saved into browsing history by onPause together with lastPosition.
     */
    public int lastOffset;
    /**
     * Set by recommendMagic and setDefaultSelectMagic when they scroll to an item, and saved into
     * browsing history on pause.
     */
    public int lastPosition;

    /**
     * Read from the "camera_type" argument. It serves as the media type in the browsing-history
     * key, as the adapter's contentType and, through getMagicTypeName, in switch impressions. It
     * stays -1 only when no arguments exist, since getInt returns 0 for a missing key.
     */
    public int cameraType = -1;
    /**
     * Passed as the position value of sized impression events.
     */
    public int cameraPosition;
    public MagicEffectSelectView.MagicPagerListener selectViewListener;
    /**
     * Holds the adapter positions reported in the previous impression pass. Each pass replaces it,
     * and onPause empties it.
     */
    public HashSet<Integer> impressionSet = new HashSet<>();
    /**
     * Holds the uuids already sent as MagicItemImpressionTrack; an item is sent at most once while
     * its uuid stays here.
     */
    public final HashSet<String> trackedUuids = new HashSet<>();
    /** The selections this tab still waits to show; cleared when they are cancelled. */
    public final HashSet<String> expectedSelectionStates = new HashSet<>();

    /**
     * Copied to the adapter's sourceTab, but only when the adapter is first created.
     */
    public int resourceIndexNumber = 0;
    /**
     * When true, setDefaultSelectMagic scrolls to the default item, and onResume skips the history
     * restore if a default is also set.
     */
    public boolean shouldScrollToSelected = false;

    /**
     * Reused as the out parameter of getGlobalVisibleRect, so every impression pass writes into
     * the same Rect.
     */
    public Rect visibleRect = new Rect();

    /**
     * Reads the tab's configuration from the arguments. With no arguments every field keeps its
     * initializer, for example cameraType stays -1 and jobId stays empty. getString yields null
     * for a missing key, so jobId can become null here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaUtils.logInfo("MagicEffectListFragment", "onCreate");
        MediaUtils.enableMarqueeFading(getContext());
        Bundle arg = getArguments();

        trackReporter = TrackHelper.tracker;

        if (arg != null) {
            magicType = arg.getInt("magic_type");
            magicTabName = arg.getString("magic_tab_name");
            magicTabId = arg.getString("magic_tab_id");
            jobId = arg.getString("jobid");

            cameraType = arg.getInt("camera_type");
            cameraPosition = arg.getInt("position");

            resourceIndexNumber = arg.getInt("resource_index_number");
        }
    }

    /**
     * Builds the grid, wires the adapter to this fragment, and fills it either from the memory
     * cache or by starting a load, then registers the download listener. The adapter outlives
     * onDestroyView, so a recreated view reuses the same instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MediaUtils.logInfo("MagicEffectListFragment", "onCreateView: magicTabId = " + magicTabId + " magicTabName = " + magicTabName);
        rootView = inflater.inflate(R.layout.media_sdk_fragment_magic_effect_list, container, false);
        recyclerView = rootView.findViewById(R.id.rv);
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingView.setTvColor(R.color.media_sdk_a5ffffff);
        loadingFailedView = rootView.findViewById(R.id.loading_failed_view);
        loadingFailedText = rootView.findViewById(R.id.loading_failed);
        retryView = rootView.findViewById(R.id.tv_retry);
        loadingFailedText.setText(AppKitTools.getString(R.string.media_sdk_magic_loading_failed));
        retryView.setText(AppKitTools.getString(R.string.media_sdk_btn_retry));

        // Lays the grid out in five columns. GridLayoutManager extends LinearLayoutManager, which
        // is why onResume and reportImpressions can cast the layout manager to it.
        gridLayoutManager = new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new MagicPanelScrollPositionListener(this));
        me.everything.android.ui.overscroll.b decorator = life.knowledge4.videotrimmer.b.e(recyclerView, 0);
        MagicPanelOverscrollListener overscrollListener = new MagicPanelOverscrollListener(this);
        ((me.everything.android.ui.overscroll.f) decorator).l = overscrollListener;
        // The adapter is created only once per fragment instance, so sourceTab is fixed at first
        // creation while the fields set below are refreshed on every view creation.
        if (magicListAdapter == null) {
            magicListAdapter = new MagicEffectListAdapter(getContext());
            magicListAdapter.sourceTab = resourceIndexNumber;
        }
        magicListAdapter.pageId = jobId;
        magicListAdapter.trackType = magicType;
        magicListAdapter.contentType = cameraType;
        magicListAdapter.listener3 = this;
        // Only a non-null manager is passed to the adapter; the cache lookup below still reads the
        // manager directly.
        if (magicResourceManager != null) {
            magicListAdapter.magicHelper = magicResourceManager;
        }
        recyclerView.addOnScrollListener(new MagicPanelScrollUpdater(this));

        MagicEffectMemoryCache cache = MagicEffectMemoryCache.getInstance();
        // The cache key here uses the manager's mediaType as the camera type, whereas onPause and
        // onResume key browsing history by the cameraType argument.
        int magicType = this.magicType;
        int cameraType = magicResourceManager.mediaType;
        String id = magicTabId;
        MediaUtils.logInfo("MagicEffectMemoryCache", "checkCacheMagicList: magicType = " + magicType + " cameraType = " + cameraType + " tabId: " + id);
        // The cache is a two-level map: buildCacheKey(magicType, cameraType) selects a map from
        // tab id to effect list. Both levels must contain an entry before the cached path is
        // taken.
        if (cache.effectCache.containsKey(MagicEffectMemoryCache.buildCacheKey(magicType, cameraType))
                && cache.effectCache.get(MagicEffectMemoryCache.buildCacheKey(magicType, cameraType)).containsKey(id)) {
            MediaUtils.logInfo("MagicEffectListFragment", "setMagicHelper: load from memory cache");
            MediaUtils.logInfo("MagicEffectMemoryCache", "getMagicList: magicType = " + magicType + " tabId = " + id + " cameraType = " + cameraType);
            List<SSZMediaMagicEffectEntity> list = cache.effectCache.get(MagicEffectMemoryCache.buildCacheKey(magicType, cameraType)).get(id);
            // Stamps each cached entity with this tab's name, which impression reports later read
            // through getTabName.
            for (SSZMediaMagicEffectEntity item : list) {
                item.setTabName(magicTabName);
            }
            // The items must be set before setDefaultSelectMagic and recommendMagic run, because
            // both search the adapter's items by uuid. The recommended auto-click runs after the
            // default selection is applied.
            magicListAdapter.setItems(list);
            setDefaultSelectMagic();
            recommendMagic();
            showLoadingCompletedState();
        } else {
            MediaUtils.logInfo("MagicEffectListFragment", "setMagicHelper: load from internet");
            // On this path neither the default nor the recommended selection is applied here, and
            // the grid is hidden behind the loading view.
            magicResourceManager.loadMagicList(magicTabId, jobId);
            showLoadingState();
        }

        // The adapter is attached only after its items and selection are set, so its first layout
        // already uses them.
        recyclerView.setAdapter(magicListAdapter);
        retryView.setOnClickListener(new MagicRetryClickListener(this));
        initData();

        return rootView;
    }

    private void initData() {
        MediaUtils.logInfo("MagicEffectListFragment", "initData");
        registerMagicCallback();
    }

    /**
     * Registers a listener for this tab in the manager's magicListCacheMap. The put happens only
     * when the map exists and has no entry for the tab id, so a listener registered earlier for
     * the same tab stays in place and the new one is dropped. The listener holds the fragment
     * weakly, so the map entry does not keep the fragment reachable.
     */
    public final void registerMagicCallback() {
        MediaUtils.logInfo("MagicEffectListFragment", "registerMagicCallBack");
        NativeHomeCell helper = magicResourceManager;
        String tabId = magicTabId;
        MagicDownloadListener listener = new MagicDownloadListener(this);
        Map<String, NativeHomeCell.MagicEffectListener> callbacks = helper.magicListCacheMap;
        if (callbacks != null && !callbacks.containsKey(tabId)) {
            helper.magicListCacheMap.put(tabId, listener);
        }
    }

    /**
     * Detaching the adapter lets the RecyclerView let go of its views, while the adapter itself
     * stays in its field for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        MediaUtils.logInfo("MagicEffectListFragment", "onDestroyView: magicTabId = " + magicTabId + " magicTabName = " + magicTabName);
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    /**
     * Auto-clicks the recommended effect in this tab. With no recommendation nothing happens, and
     * with an empty uuid or no match the adapter is told to auto-click -1. If the uuid is found at
     * index 12, the grid scrolls to 12, lastPosition becomes 12 and position 12 is auto-clicked.
     * After a search, found or not, the select view's recommendation is cleared.
     */
    private void recommendMagic() {
        if (null == recommendedMagic) {
            return;
        }
        if (magicListAdapter == null || TextUtils.isEmpty(recommendedMagic.getUuid())) {
            MediaUtils.logInfo("MagicEffectListFragment", "recommendMagic: null == magicEffectListAdapter? " + (null == magicListAdapter) +
                    " mRecommendedMagic == null? " + (null == recommendedMagic) + " uuid = " + (null == recommendedMagic ? "null recommended magic" : recommendedMagic.getUuid()));
            if (magicListAdapter != null) {
                magicListAdapter.autoClickSpecificPosition(-1);
            }
            return;
        }

        List<SSZMediaMagicEffectEntity> list = magicListAdapter.getItems();
        final int length = null == list ? 0 : list.size();

        MediaUtils.logInfo("MagicEffectListFragment", "recommendMagic: length = " + length);

        int ret = -1;
        // This is a linear search by uuid that skips null items; when uuids repeat, the first
        // matching index wins.
        for (int i = 0; i < length; i++) {
            SSZMediaMagicEffectEntity item = list.get(i);
            if (item != null && null != recommendedMagic.getUuid() && recommendedMagic.getUuid().equals(item.getUuid())) {
                ret = i;
                break;
            }
        }

        if (-1 == ret) {
            if (magicListAdapter != null) {
                magicListAdapter.autoClickSpecificPosition(-1);
            }
            if (null != selectViewListener) {
                ((MagicEffectSelectView.MagicTabPagerAdapter) selectViewListener).clearRecommendedMagic();
            }
        } else {
            recyclerView.scrollToPosition(ret);
            lastPosition = ret;
            magicListAdapter.autoClickSpecificPosition(ret);
            if (null != selectViewListener) {
                ((MagicEffectSelectView.MagicTabPagerAdapter) selectViewListener).clearRecommendedMagic();
            }
        }
    }

    /**
     * Marks the default effect as selected without clicking it. No default, or an empty uuid,
     * clears the selection. A match sets selectedPosition and scrolls there only when
     * shouldScrollToSelected is true, while no match leaves the selection as it was. Both search
     * outcomes clear the select view's scroll-to-default flag.
     */
    private void setDefaultSelectMagic() {
        if (magicListAdapter == null || null == defaultSelectMagic || TextUtils.isEmpty(defaultSelectMagic.getUuid())) {
            MediaUtils.logInfo("MagicEffectListFragment", "setDefaultSelectMagic: null == magicEffectListAdapter? " + (null == magicListAdapter) +
                    " null == mDefaultSelectMagic? " + (null == defaultSelectMagic) + " uuid = " + (null == defaultSelectMagic ? "null default magic" : defaultSelectMagic.getUuid()));
            // Integer.MIN_VALUE marks "nothing selected"
            magicListAdapter.selectedPosition = Integer.MIN_VALUE;
            magicListAdapter.notifyDataSetChanged();
            return;
        }

        List<SSZMediaMagicEffectEntity> list = magicListAdapter.getItems();

        MediaUtils.logInfo("MagicEffectListFragment", "setDefaultSelectMagic: list.size = " + (null == list ? "null list" : list.size()));

        final int length = list.size();

        int ret = -1;
        for (int i = 0; i < length; i++) {
            SSZMediaMagicEffectEntity item = list.get(i);
            // getUuid is called on every entry, so each item and its uuid must be non-null here,
            // unlike recommendMagic, which skips null items.
            if (item.getUuid().equals(defaultSelectMagic.getUuid())) {
                ret = i;
                break;
            }
        }

        if (-1 == ret) {
            if (null != selectViewListener) {
                ((MagicEffectSelectView.MagicTabPagerAdapter) selectViewListener).clearScrollToDefaultMagicFlag();
            }
        } else {
            if (shouldScrollToSelected) {
                recyclerView.scrollToPosition(ret);
                lastPosition = ret;
            }
            magicListAdapter.selectedPosition = ret;
            magicListAdapter.notifyDataSetChanged();
            if (null != selectViewListener) {
                ((MagicEffectSelectView.MagicTabPagerAdapter) selectViewListener).clearScrollToDefaultMagicFlag();
            }
        }
    }

    /**
     * Only stores the value. It takes effect when recommendMagic runs on onCreateView's cache
     * path, and when onResume decides whether to restore history.
     */
    public void setRecommendedMagic(SSZMediaMagicEffectEntity magic) {
        if (magic != null) {
            MediaUtils.logInfo("MagicEffectListFragment", "setRecommendedMagic magic = " + magic.toString());
        }
        this.recommendedMagic = magic;
    }

    /**
     * Shows the spinner and hides both the failure view and the grid; INVISIBLE keeps their layout
     * space.
     */
    public void showLoadingState() {
        MediaUtils.logInfo("MagicEffectListFragment", "showLoadingState");
        loadingView.setVisibility(View.VISIBLE);
        loadingFailedView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Does the reverse of showLoadingState: only the grid is shown.
     */
    private void showLoadingCompletedState() {
        MediaUtils.logInfo("MagicEffectListFragment", "showLoadingCompletedState");
        loadingView.setVisibility(View.INVISIBLE);
        loadingFailedView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }


    /**
     * Unregisters the network receiver registered in onResume, then saves the browsing position
     * for this magic type and camera type.
     */
    @Override
    public void onPause() {
        MediaUtils.logInfo("MagicEffectListFragment", "onPause: magicTabId = " + magicTabId + " magicTabName = " + magicTabName);
        getContext().unregisterReceiver(networkReceiver);

        Context context = getContext();
        // Image requests are paused only when the activity is finishing, not on an ordinary
        // pause.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                SSZMediaImageLoader.getRequestManager(context).pauseRequests();
            }
        }

        // The BrowsingHistory fields carry other values than their names: path holds the tab name,
        // type holds lastOffset and mediaType holds lastPosition, and onResume reads them back the
        // same way. For example, tab A at position 20 with offset 40 saves path A, type 40 and
        // mediaType 20.
        MagicEffectMemoryCache.BrowsingHistory browsingHistory = new MagicEffectMemoryCache.BrowsingHistory();
        browsingHistory.path = magicTabName;
        browsingHistory.type = lastOffset;
        browsingHistory.mediaType = lastPosition;
        MediaUtils.logDebug("MagicEffectListFragment", "Magic browsing history save: mMagicTabName: " + magicTabName + " lastPosition: " + lastPosition + " lastOffset:  " + lastOffset);
        MagicEffectMemoryCache cache = MagicEffectMemoryCache.getInstance();
        MediaUtils.logInfo("MagicEffectMemoryCache", "putBrowsingHistory: type = " + magicType + " mediaType = " + cameraType);
        // The key has no tab id, so all tabs of one magic type and camera type share a single slot
        // and the last paused tab overwrites it. onResume compares path with the tab name so that
        // a tab restores only its own entry.
        String key = MagicEffectMemoryCache.buildCacheKey(magicType, cameraType);
        cache.browsingHistoryMap.put(key, browsingHistory);

        // Emptying the set makes every visible item count as a new impression after resume.
        impressionSet.clear();
        super.onPause();
    }


    /**
     * Registers the connectivity receiver and restores the saved scroll position, unless a
     * selection has already placed the grid.
     */
    @Override
    public void onResume() {
        MediaUtils.logInfo("MagicEffectListFragment", "onResume: magicTabId = " + magicTabId + " magicTabName = " + magicTabName);

        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getContext().registerReceiver(networkReceiver, intentFilter);

        // History is restored only when there is no recommended magic and the default selection
        // does not scroll. With shouldScrollToSelected true and a default set, for example, the
        // scroll done by setDefaultSelectMagic is kept.
        if  (null == recommendedMagic && (!shouldScrollToSelected || null == defaultSelectMagic)) {
            MagicEffectMemoryCache.BrowsingHistory browsingHistory = MagicEffectMemoryCache.getInstance().getBrowsingHistory(magicType, cameraType);
            MediaUtils.logInfo("MagicEffectListFragment", "restoreBrowsingHistory: browsingHistory != null? " + (browsingHistory != null));
            if (browsingHistory != null && browsingHistory.path.equals(magicTabName)) {
                int lastPosition = browsingHistory.mediaType;
                int offset = browsingHistory.type;
                // Negative saved positions are skipped. scrollToPositionWithOffset puts the saved
                // item at the saved offset from the top.
                if (null != recyclerView.getLayoutManager() && lastPosition >= 0) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(lastPosition, offset);
                }
                MediaUtils.logInfo("MagicEffectListFragment", "Magic browsing history load: mMagicTabName: " + browsingHistory.path + " lastPosition: " + browsingHistory.mediaType + " lastOffset:  " + browsingHistory.type);
            }
        }

        super.onResume();
    }

    /**
     * Clears the adapter's selection and rebinds only the cell that was selected; when nothing is
     * selected it does nothing.
     */
    public void clearMagicSelection() {
        MediaUtils.logInfo("MagicEffectListFragment", "clearMagicSelection: magicEffectListAdapter != null? " + (magicListAdapter != null));
        MagicEffectListAdapter adapter = magicListAdapter;
        if (adapter != null) {
            MediaUtils.logInfo("MagicEffectListAdapter", "Magic clearMagicSelection: mCurrentSelectMagicEffectIndex = " + adapter.selectedPosition);
            int selected = adapter.selectedPosition;
            if (selected != Integer.MIN_VALUE) {
                // remember the cleared selection so it can be restored later
                adapter.previousSelectedPosition = selected;
                adapter.selectedPosition = Integer.MIN_VALUE;
                adapter.notifyItemChanged(selected);
            }
        }
    }

    @Override
    public void onScheduledUpdate() {

    }

    /**
     * Rebinds every cell once when thumbnails are pending and the network is up. The flag is
     * cleared first, so a broadcast that finds several connected networks triggers only one
     * rebind.
     */
    public static void refreshThumbnailsIfNeeded(MagicEffectListFragment outer) {
        if (NetworkUtils.isNetworkAvailable() && outer.thumbnailsPending) {
            MediaUtils.logDebug("MagicEffectListFragment", "Magic refreshThumbnailImagesIfNotAllLoaded");
            outer.thumbnailsPending = false;
            outer.magicListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps 1 to "photo", 2 to "video" and any other value to an empty string; reportImpressions
     * passes cameraType to it.
     */
    public static String getMagicTypeName(MagicEffectListFragment fragment, int magicType) {
        if (magicType == 1) {
            return "photo";
        } else if (magicType == 2) {
            return "video";
        } else {
            return "";
        }
    }

    /**
     * Receives download events from the manager for one tab. It holds the fragment through a
     * WeakReference and checks it in every callback, skipping the work once the fragment has been
     * collected.
     */
    public static class MagicDownloadListener implements NativeHomeCell.MagicEffectListener {
        public WeakReference<MagicEffectListFragment> outerRef;

        public MagicDownloadListener(MagicEffectListFragment outer) {
            this.outerRef = new WeakReference<>(outer);
        }

        /**
         * Handles the end of a model download. Type 1 releases the mode 1 effects that onProgress3
         * parked in magicEffects, and type 5 releases the mode 5 effects parked in pendingEffects.
         * Each released effect is set to state 4 and its list is cleared, whether or not success
         * is true. The grid is rebound at the end.
         */
        @Override
        public void onResult(boolean success, int type) {
            if (outerRef.get() != null) {
                MediaUtils.logInfo("MagicEffectListFragment", "Magic onMagicEffectModelDownSuccess: " + success + " magicType = " + type);
                // Read before the loops run; a negative value skips the per-cell update below.
                final int position = outerRef.get().magicListAdapter.lastClickedPosition;

                if (type == 1 && outerRef.get().magicResourceManager != null) {
                    if (outerRef.get().magicResourceManager.magicEffects != null && outerRef.get().magicResourceManager.magicEffects.size() > 0) {
                        for (SSZMediaMagicEffectEntity magicEffect : outerRef.get().magicResourceManager.magicEffects) {
                            if (null != magicEffect) {
                                magicEffect.setState(4);
                            }
                        }
                        outerRef.get().magicResourceManager.magicEffects.clear();
                    }
                }

                if (type == 5 && outerRef.get().magicResourceManager != null) {
                    if (outerRef.get().magicResourceManager.pendingEffects != null && outerRef.get().magicResourceManager.pendingEffects.size() > 0) {
                        for (SSZMediaMagicEffectEntity magicEffect : outerRef.get().magicResourceManager.pendingEffects) {
                            if (null != magicEffect) {
                                magicEffect.setState(4);
                            }
                        }
                        outerRef.get().magicResourceManager.pendingEffects.clear();
                    }
                }

                // The clicked cell is finished only when the download succeeded, the fragment is
                // resumed and the item at that position now reports state 4. It then gets its
                // state update, its path is handed on, and its download time is recorded.
                if (success && outerRef.get().isResumed() && position >= 0) {
                    SSZMediaMagicEffectEntity magicEffect = outerRef.get().magicListAdapter.getMagicEffectAt(position);
                    if ((type == 1 || type == 5) && magicEffect != null
                            && magicEffect.getState() == 4) {
                        updateDownloadState(outerRef.get(), 4, position);
                        onEffectUpdated(magicEffect.getMagicPath(), position, magicEffect);
                        MagicEffectListFragment fragment = outerRef.get();
                        if (null != fragment) {
                            TimeStatisticsRecorder.Holder.INSTANCE.stopRecordItemDownload(fragment.jobId, magicEffect.getUuid(), true);
                            TimeStatisticsRecorder.Holder.INSTANCE.uploadItemDownloadDuration(fragment.jobId, magicEffect.getUuid(), TrackPageUtils.getCurrentPageName(), TrackPageUtils.getPrePageTag(fragment.jobId, ""));
                        }
                    }
                }
                // Runs on every callback with a live fragment, even a failed one, so the state
                // changes made by the loops become visible.
                outerRef.get().magicListAdapter.notifyDataSetChanged();
            } else {
                MediaUtils.logInfo("MagicEffectListFragment", "Magic onMagicEffectModelDownSuccess, but outer is null: " + success + " magicType = " + type);
            }
        }

        /**
         * Reports why the entity's download failed, but only when the fragment is alive and its
         * jobId is non-empty, a check that also rejects a null jobId.
         */
        @Override
        public void onError(SSZMediaMagicEffectEntity entity, Exception error) {
            MagicEffectListFragment fragment = outerRef.get();
            if (null != fragment && !TextUtils.isEmpty(fragment.jobId)) {
                TimeStatisticsRecorder.Holder.INSTANCE.uploadItemDownloadFailReason(
                        fragment.jobId, entity.getUuid(), "magic", error, TrackPageUtils.getCurrentPageName(), TrackPageUtils.getPrePageTag(fragment.jobId, ""));
            }
        }

        // 特效file down载回调
        @Override
        public void onProgress3(int downloadState, int position) {
            // Handles a file download state change at an adapter position. For an effect of magic
            // mode 1 or 5, state 4 is shown only if the matching model is ready (stReady or
            // mmcReady). Otherwise the effect is parked in magicEffects or pendingEffects, and its
            // cell keeps its old state until onResult arrives for that type. Every other mode or
            // state goes straight to updateDownloadState. For example, a mode 5 effect reaching 4
            // while mmcReady is false is added to pendingEffects, and model timing starts instead
            // of a duration upload.
            if (outerRef.get() != null) {
                MediaUtils.logInfo("MagicEffectListFragment", "Magic onMagicEffectFileDownLoadStateChange: " + downloadState + " at position: " + position);
                SSZMediaMagicEffectEntity magicEffectModel = outerRef.get().magicListAdapter.getMagicEffectAt(position);
                boolean isEffectModelDownloading = false;
                if (magicEffectModel != null && magicEffectModel.getMagicMode() == 1 &&
                        downloadState == 4) {
                    if (outerRef.get().magicResourceManager.stReady) { // 利用St是否完成Ready判断当前Model资源是否Ready
                        updateDownloadState(outerRef.get(), downloadState, position);
                        MediaUtils.logInfo("MagicEffectListFragment", "Magic onMagicEffectFileDownLoadStateChange isSTEffectModelDownSucc:true");
                    } else {
                        outerRef.get().magicResourceManager.magicEffects.add(magicEffectModel);
                        isEffectModelDownloading = true;
                        MediaUtils.logInfo("MagicEffectListFragment", "Magic onMagicEffectFileDownLoadStateChange isSTEffectModelDownSucc:false");
                    }
                } else if (magicEffectModel != null && magicEffectModel.getMagicMode() == 5 &&
                        downloadState == 4) {
                    if (outerRef.get().magicResourceManager.mmcReady) { // 利用Mmc是否完成Ready判断当前Model资源是否Ready
                        updateDownloadState(outerRef.get(), downloadState, position);
                        MediaUtils.logInfo("MagicEffectListFragment", "Magic onMagicEffectFileDownLoadStateChange isMmcEffectModelDownSucc:true");
                    } else {
                        outerRef.get().magicResourceManager.pendingEffects.add(magicEffectModel);
                        isEffectModelDownloading = true;
                        MediaUtils.logInfo("MagicEffectListFragment", "Magic onMagicEffectFileDownLoadStateChange isMmcEffectModelDownSucc:false");
                    }
                } else {
                    updateDownloadState(outerRef.get(), downloadState, position);
                }

                MagicEffectListFragment fragment = outerRef.get();
                if (null != magicEffectModel && null != fragment && downloadState == 4) {
                    TimeStatisticsRecorder.Holder.INSTANCE.stopRecordItemDownload(fragment.jobId, magicEffectModel.getUuid(), false);
                    // A parked effect still waits for its model, so model download timing starts
                    // for it; otherwise the finished download's duration is uploaded now.
                    if (isEffectModelDownloading) {
                        TimeStatisticsRecorder.Holder.INSTANCE.startModelItemDownload(
                                fragment.jobId, magicEffectModel.getUuid(), "magic", true);
                    } else {
                        TimeStatisticsRecorder.Holder.INSTANCE.uploadItemDownloadDuration(
                                fragment.jobId, magicEffectModel.getUuid(), TrackPageUtils.getCurrentPageName(), TrackPageUtils.getPrePageTag(fragment.jobId, ""));
                    }
                }
            } else {
                MediaUtils.logInfo("MagicEffectListFragment", "Magic onMagicEffectFileDownLoadStateChange, but outer is null: " + downloadState + " at position: " + position);
            }
        }

        /**
         * Writes the resolved path into the adapter's item at the position. If that position is
         * the selected one, it tells the select view the entity is ready to use. The entity passed
         * on is the parameter, not the adapter item whose path was just set.
         */
        @Override
        public void onEffectUpdated(String effectPath, int position, SSZMediaMagicEffectEntity entity) {
            if (outerRef.get() != null) {
                MediaUtils.logInfo("MagicEffectListFragment", "Magic onRetrieveMagicPath: path: " + effectPath + " at position: " + position);
                MagicEffectListAdapter adapter = outerRef.get().magicListAdapter;
                MediaUtils.logInfo("MagicEffectListAdapter", "Magic updateMagicPath: magicPath = " + effectPath + " position = " + position);
                List<SSZMediaMagicEffectEntity> items = adapter.items;
                if (items != null) {
                    SSZMediaMagicEffectEntity item = items.get(position);
                    item.setMagicPath(effectPath);
                    adapter.items.set(position, item);
                }
                if (outerRef.get().magicListAdapter.selectedPosition == position) {
                    MediaUtils.logInfo("MagicEffectListFragment", "Magic onRetrieveMagicPath: onNewMagicSelectedReadyToUse, position = " + position);
                    ((MagicEffectSelectView.MagicTabPagerAdapter) outerRef.get().selectViewListener).onNewMagicSelectedReadyToUse(entity);
                }
            } else {
                MediaUtils.logInfo("MagicEffectListFragment", "Magic onRetrieveMagicPath, but outer is null: path: " + effectPath + " at position: " + position);
            }
        }

    }

    /**
     * Writes a download state into the item at the position and rebinds that cell. On state 4 for
     * the last clicked cell, the select view's clearAllMagicSelection runs first. The cell then
     * becomes selected if userClicked is true, or selectedPosition goes back to
     * previousSelectedPosition if it is false. For example, with lastClickedPosition 3 and
     * selectedPosition Integer.MIN_VALUE, state 4 at 3 selects 3 when userClicked is true. When
     * userClicked is false and previousSelectedPosition is 7, it selects 7, and only cell 3 is
     * rebound.
     */
    public static void updateDownloadState(MagicEffectListFragment outer, int downloadState, int position) {
        MediaUtils.logInfo("MagicEffectListFragment", " onMagicEffectStateChange state = " + downloadState + "position = " + position);
        MagicEffectListAdapter adapter = outer.magicListAdapter;
        MediaUtils.logInfo("MagicEffectListAdapter", "Magic updateMagicDownloadState: " + downloadState + " at position: " + position);
        List<SSZMediaMagicEffectEntity> items = adapter.items;
        if (items != null) {
            items.get(position).setState(downloadState);
            adapter.notifyItemChanged(position);
        }
        if (downloadState == 4) {
            if (null != outer.magicListAdapter && outer.magicListAdapter.lastClickedPosition == position) {
                ((MagicEffectSelectView.MagicTabPagerAdapter) outer.selectViewListener).clearAllMagicSelection();
            }
            MagicEffectListAdapter listAdapter = outer.magicListAdapter;
            MediaUtils.logDebug("MagicEffectListAdapter", "Magic tryUpdateSelectionStateIfWasSelectedOnLast at: " + position);
            // The selectedPosition check skips the change when the finished cell is already
            // selected.
            if (listAdapter.selectedPosition != position && listAdapter.lastClickedPosition == position) {
                if (listAdapter.userClicked) {
                    listAdapter.selectedPosition = position;
                } else {
                    listAdapter.selectedPosition = listAdapter.previousSelectedPosition;
                }
                listAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Non-static so that it can pass the enclosing fragment to refreshThumbnailsIfNeeded; onResume
     * registers it for the connectivity change broadcast.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // From API 21, every network known to ConnectivityManager is checked, and each
            // connected one calls refreshThumbnailsIfNeeded, which acts at most once per pending
            // flag.
            if (Build.VERSION.SDK_INT >= 21) {
                StringBuilder stringBuilder = new StringBuilder();
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = connectivityManager.getAllNetworks();
                for (int i = 0; i < networks.length; i++) {
                    NetworkInfo info = connectivityManager.getNetworkInfo(networks[i]);
                    // getNetworkInfo returns null for a network it no longer knows, so such
                    // entries are skipped.
                    if (info == null) continue;
                    stringBuilder.append(info.getTypeName() + " connect is " + info.isConnected());
                    if (info.isConnected()) {
                        refreshThumbnailsIfNeeded(MagicEffectListFragment.this);
                    }
                }
            } else {
                // Before API 21, only the Wi-Fi and mobile types are checked, and either one being
                // connected triggers the refresh.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (wifiInfo.isConnected() || mobileInfo.isConnected()) {
                    refreshThumbnailsIfNeeded(MagicEffectListFragment.this);
                }
            }
        }
    }

    /**
     * Posts an impression pass to the main thread, so it runs after the current message. The
     * layout manager is captured now, and at run time the runnable first checks that the grid is
     * visible, shown and has a visible rectangle on screen.
     */
    public void reportImpressions() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE && recyclerView.isShown() && recyclerView.getGlobalVisibleRect(visibleRect)) {
                    final View topView = layoutManager.getChildAt(0);
                    if (topView == null) return;

                    // This first pass covers the adapter positions of all attached children,
                    // counted from the first one.
                    int firstItem = layoutManager.getPosition(topView);
                    HashSet<Integer> newSet = new HashSet<>();
                    for (int i = firstItem; i < firstItem + layoutManager.getChildCount(); i++) {
                        newSet.add(i);
                        // Only positions missing from the previous pass are reported. If the last
                        // pass saw 0–9 and this one sees 5–14, events go out for 10–14 and
                        // impressionSet becomes 5–14.
                        if (!impressionSet.contains(i)) {
                            int magicTypeInt = magicType;
                            String cameraTypeString = getMagicTypeName(MagicEffectListFragment.this, cameraType);
                            int numberOfSegment = 0;
                            if (magicSelectCallback != null) {
                                // Without a callback the segment count is 0.
                                numberOfSegment = magicSelectCallback.getSegmentNumber();
                            }
                            int positionInt = cameraPosition;
                            MagicEffectListAdapter adapter = magicListAdapter;
                            SSZMediaMagicEffectEntity magicEffectModel = (SSZMediaMagicEffectEntity) adapter.getItems().get(i);
                            // Magic type 0 reports a switch event with the camera type name, a
                            // content label from contentType (1 gives "single_capture", 2 gives
                            // "mixed_interaction", anything else is empty), state 4 as the
                            // downloaded flag, and the segment count. Any other type reports a
                            // sized event with the position index and cameraPosition.
                            if (magicTypeInt == 0) {
                                adapter.tracker.reportSwitchEvent(
                                        adapter.pageId, cameraTypeString,
                                        adapter.contentType == 1 ? "single_capture" : adapter.contentType == 2 ? "mixed_interaction" : "",
                                        magicEffectModel.getUuid(), magicEffectModel.getTabName(), magicEffectModel.getLocation(),
                                        magicEffectModel.getState() == 4, numberOfSegment);
                            } else {
                                adapter.tracker.reportSizedEvent(
                                        adapter.pageId, magicEffectModel.getUuid(), i,
                                        magicEffectModel.getTabName(), magicEffectModel.getState() == 4, positionInt);
                            }
                        }
                    }

                    // The second pass walks the visible range and sends MagicItemImpressionTrack
                    // events. Each child view is looked up at an offset equal to its position
                    // minus the first visible position.
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    for (int i = firstVisibleItemPosition; i <= layoutManager.findLastVisibleItemPosition(); i++) {
                        View itemView = recyclerView.getChildAt(i - firstVisibleItemPosition);
                        boolean isViewHeightVisible = TrackPageUtils.isViewHeightVisible(itemView, 0.5f);
                        // The event is sent for items where isViewHeightVisible with 0.5 returns
                        // false, and only for a uuid not yet in trackedUuids.
                        if (!isViewHeightVisible) {
                            String businessId = SSZMediaManager.getInstance().getBusinessId(jobId);
                            SSZMediaMagicEffectEntity filterModel = magicListAdapter.getItems().get(i);
                            if (!trackedUuids.contains(filterModel.getUuid())) {
                                MediaUtils.logInfo("MagicEffectListFragment", "percent magicItem: " + filterModel.getName());
                                trackedUuids.add(filterModel.getUuid());
                                MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
                                MagicItemImpressionTrack magicItemViewTrack = new MagicItemImpressionTrack(
                                        reporter,
                                        TrackPageUtils.parseIntSafe(businessId),
                                        TrackPageUtils.getCurrentPageName(),
                                        TrackPageUtils.getPrePageTag(jobId, ""),
                                        jobId,
                                        filterModel.getUuid(),
                                        filterModel.getTabName(),
                                        i
                                );
                                SSZTrackTypeUtils.isSupportV1(reporter.trackType);
                                // The event is sent only when the reporter's track type supports
                                // V2.
                                if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                                    magicItemViewTrack.invoke();
                                }
                            }
                        }
                    }
                    // Magic Impression End
                    MediaUtils.logDebug("MagicEffectListFragment", "Magic Impression " + impressionSet);
                    // Replacing the set means a position that scrolls out and back in is reported
                    // again on a later pass.
                    impressionSet = newSet;
                }
            }
        };
        AppThreads.getInstance().mainHandler.post(runnable);
    }

    /**
     * Supplies the segment count that is added to switch impressions.
     */
    public interface MagicSelectCallback {
        int getSegmentNumber();
    }

}
