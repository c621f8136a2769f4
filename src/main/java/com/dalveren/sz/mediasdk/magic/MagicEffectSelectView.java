/*
 * Shows a panel of effect tabs, keeps track of which effect is picked, and reports picks and
 * clears to a host MagicEffectSelectCallback. setMagicType takes a tab helper from the shared
 * MagicEffectMemoryCache for the current type pair and points its observer at tabCallback. If the
 * cache already holds that tab list, the list is shown at once; otherwise the loading view stays
 * up until onLoadSuccess or onLoadFailed swaps the views. The inner pager adapter builds one list
 * fragment per tab id and caches it, then seeds each fragment with the default, edit, current and
 * recommended effect for its own tab, all read from this view's fields. For album-backed effects,
 * checkAndSelectVideoBGMagic shows the small gallery widget and registers its album, EventBus and
 * trimmer listeners, which release() removes again. The cached path calls
 * magicEffectSelectCallback without a null check, so the callback and jobId have to be set before
 * setMagicType.
 */
package com.dalveren.sz.mediasdk.magic;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.react.bridge.UiThreadUtil;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.android.material.tabs.TabLayout;
import com.dalveren.ar.R;
import com.dalveren.sz.mediacamera.video.resource.ResourceManager;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.SSZMediaGalleryBgInfo;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.album.AlbumFileObserver;
import com.dalveren.sz.mediasdk.mediautils.utils.album.AlbumManager;
import com.dalveren.sz.mediasdk.mediautils.utils.album.ExternalAlbumObserver;
import com.dalveren.sz.mediasdk.mediautils.utils.album.InternalAlbumObserver;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseFragmentPagerAdapter;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryAdapter;
import com.dalveren.sz.mediasdk.ui.view.gallery.SSZMediaGallerySamllWidget;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerHelper;
import com.dalveren.sz.mediasdk.util.track.BkgdMagicLocalMediaImpressionTask;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor registers this view as the click listener of the clear icon and the retry
 * button, and as the gallery widget's callback, so onClick tells the two buttons apart by
 * identity.
 */
public class MagicEffectSelectView extends FrameLayout implements View.OnClickListener, SSZMediaGallerySamllWidget.SelectCallback{
    private static final String TAG = "MagicEffectSelectView";
    public static final int DEFAULT_TAB_POSITION = 0;

    /**
     * Process-wide singleton shared by every panel. It holds tab lists in tableCache under
     * buildCacheKey(magicType, mediaType), one helper per type pair, and the browsing history used
     * to reselect a tab.
     */
    public final MagicEffectMemoryCache magicMemoryCache = MagicEffectMemoryCache.getInstance();
    /**
     * Helper for the current type pair. While this view uses it, its magicObserver points at
     * tabCallback; setMagicType and release reset that observer before the helper is swapped or
     * the view goes away.
     */
    public NativeHomeCell tabHelper;
    public TabLayout magicTabLayout;
    public LinearLayout loadingFailedView;
    public SSZMediaLoadingView loadingView;
    public ViewPager magicViewPager;
    public TextView loadingFailedText;
    public FrameLayout contentContainer;
    public MagicTabPagerAdapter pagerAdapter;
    public SSZMediaGallerySamllWidget galleryWidget;
    public EventTracker trackReporter;

    public RobotoTextView retryButton;
    public ImageView clearMagicImageView;

    /**
     * Camera-mode picks, one per camera type: 1 reads defaultPhotoMagic and 2 reads
     * defaultVideoMagic. Cancelling clears the one for the current camera type.
     */
    public SSZMediaMagicEffectEntity defaultPhotoMagic;
    public SSZMediaMagicEffectEntity defaultVideoMagic;
    /**
     * Edit-mode baseline. setMagicType and onLoadSuccess copy selectedMagic into it when magicType
     * is not 0, and checkChange and getMagicInfoActionType compare against it.
     */
    public SSZMediaMagicEffectEntity editSelectMagic;
    public SSZMediaMagicEffectEntity recommendedMagic;//推荐特效
    public SSZMediaMagicEffectEntity selectedMagic;//当前选中特效
    public MagicEffectSelectCallback magicEffectSelectCallback;
    /**
     * 0 selects the camera-side branches (per-camera defaults, gallery widget); any other value
     * takes the edit-side branches.
     */
    public int magicType = 0;
    /**
     * Stays -1 until setMagicType stores a media type. onClick treats -1 as the editing case, and
     * cancelMagicSelection clears editSelectMagic for any value other than 1 or 2.
     */
    public int cameraType = -1;
    public String jobId = "";
    /**
     * Sent only with the edit-mode clear report; setMagicTypeAndIndexNumber sets it.
     */
    public int indexNumber = 1;
    public SegmentNumberProvider segmentProvider;
    /**
     * Read by SegmentNumberProvider on behalf of the fragments and pushed to the gallery widget;
     * setMagicTypeAndIndexNumber stores -1 here.
     */
    public int segmentNumber = 0;
    /**
     * When true, or when the selected entity's own flag is set, loading selects the selected
     * effect's tab and its fragment gets shouldScrollToSelected. clearScrollToDefaultMagicFlag
     * resets this field and every fragment's copy.
     */
    public boolean shouldScrollToDefaultMagic = false;
    /**
     * Passed to each new fragment under both "position" and "resource_index_number", and sent with
     * the retry reports.
     */
    public int resourceIndexNumber;

    @Override
    public void onClick(View view) {
        if (view == clearMagicImageView) {
            if(cameraType == -1) {//编辑用
                // Edit case: the uuid of the current pick is reported, or an empty string when
                // nothing is picked.
                trackReporter.reportNamedIndex(jobId, selectedMagic != null? selectedMagic.getUuid() : "", indexNumber);
            } else {
                // Camera case: the second label maps camera type 1 to "single_capture" and 2 to
                // "mixed_interaction", and any other type to an empty string.
                trackReporter.reportRemoveMagicClick(jobId, getCameraTypeName(cameraType),
                        cameraType == 1 ? "single_capture" : (cameraType == 2 ? "mixed_interaction" : ""),
                        segmentNumber, selectedMagic != null ? selectedMagic.getUuid() : "");
            }
            MediaUtils.logInfo(TAG, "handlerClearMagicClick: mCameraType = " + cameraType + " mMagicEffectPagerAdapter != null? " + (pagerAdapter != null));
            if(pagerAdapter != null) {
                // A null argument. cancelMagicSelection clears the host's applied effect on the UI
                // thread, forgets the stored pick for the current camera type, and clears every
                // cached fragment's selection.
                pagerAdapter.cancelMagicSelection(null);
            }
        } else if (view == retryButton) {
            // Only magicType 1 and 0 send a retry report; any other value skips the report but
            // still reloads below.
            if (magicType == 1) {
                trackReporter.reportCategoryEvent(jobId,
                        "", resourceIndexNumber);
            } else if (magicType == 0) {
                trackReporter.reportDetailedEvent(jobId, getCameraTypeName(cameraType),
                        cameraType == 1 ? "single_capture" : (cameraType == 2 ? "mixed_interaction" : ""),
                        segmentNumber, "", resourceIndexNumber);
            }
            MediaUtils.logInfo(TAG, "click retry btn: mMagicType = " + magicType);
            // These visibilities must be set before loadMagicTabList, because a fast result can
            // arrive through tabCallback and switch them back to the completed or failed state.
            loadingView.setVisibility(VISIBLE);
            loadingFailedView.setVisibility(INVISIBLE);
            magicViewPager.setVisibility(INVISIBLE);
            tabHelper.loadMagicTabList();
            MediaUtils.logDebug(TAG, "Magic loading tab list");
            // Effect resources are only requested when the network is up; the null argument passes
            // no listener for the result.
            if (NetworkUtils.isNetworkAvailable()) {
                ResourceManager.instance.getStEngine().downloadEffectResIfNot(null);
            }
        }
    }

    /**
     * Switches the panel to a new mode/camera pair. The list comes from the memory cache when
     * present and from the helper otherwise, and a resource download is triggered at the end on
     * both paths.
     */
    public void setMagicType(int magicType, int mediaType, int segmentNumber) {
        MediaUtils.logInfo(TAG,"setMagicType magicType = " + magicType + " mediaType = " + mediaType + " segmentNumber = " + segmentNumber);
        // Compares mediaType with both the stored cameraType and the stored magicType field, not
        // with the magicType argument. With cameraType 1 and magicType 1 stored, a call with
        // mediaType 1 returns here whatever magicType it passes; with magicType 0 stored, the same
        // call goes through.
        if(mediaType == cameraType && mediaType == this.magicType) {
            MediaUtils.logInfo(TAG, "same cameraType and mediaType");
            return;
        }
        this.magicType = magicType;
        this.cameraType = mediaType;
        this.segmentNumber = segmentNumber;
        if (galleryWidget != null) {
            galleryWidget.setSegmentNumber(segmentNumber);
        }
        // Detaching the old helper first keeps its late load results from changing this view after
        // the switch.
        if(tabHelper != null) {
            tabHelper.magicObserver = null;
        }
        tabHelper = magicMemoryCache.getMagicHelper(this.magicType, cameraType, jobId, getContext());
        tabHelper.magicObserver = tabCallback;

        // The cache key uses the helper's own mediaType rather than the mediaType argument, so the
        // lookup matches whatever key the helper stores its list under.
        int type = tabHelper.mediaType;
        MediaUtils.logDebug("MagicEffectMemoryCache", "checkCacheMagicTab: magicType = " + magicType + " cameraType = " + type);
        // No cached list: show the loading state and wait for tabCallback. The rest of this
        // method's display work happens in onLoadSuccess instead.
        if (!magicMemoryCache.tableCache.containsKey(MagicEffectMemoryCache.buildCacheKey(magicType, type))) {
            // 没缓存,网络加载
            MediaUtils.logInfo(TAG, " load from memory internet");
            loadingView.setVisibility(VISIBLE);
            loadingFailedView.setVisibility(INVISIBLE);
            magicViewPager.setVisibility(INVISIBLE);
            tabHelper.loadMagicTabList();
        } else {
            // 有缓存,UI显示
            MediaUtils.logInfo(TAG, " load from memory cache");
            int cachedType = tabHelper.mediaType;
            MediaUtils.logDebug("MagicEffectMemoryCache", "getMagicTabList: magicType = " + magicType + " cameraType = " + cachedType);
            List<SSZMediaMagicTable> magicData = magicMemoryCache.tableCache.get(MagicEffectMemoryCache.buildCacheKey(magicType, cachedType));
            MediaUtils.logInfo(TAG, "displayMagicData: magicData size = " + (magicData != null? magicData.size() : "null data") + " mMagicType = " + this.magicType + " mCameraType = " + this.cameraType + " mDefaultSelectMagic != null? " + (selectedMagic != null));
            // Camera mode takes the default for camera type 1 or 2; any other camera type keeps
            // the current selectedMagic. Edit mode instead records the current pick as the
            // baseline for change checks.
            if(this.magicType == 0) {
                if (cameraType == 1) {
                    selectedMagic = defaultPhotoMagic;
                } else if (cameraType == 2) {
                    selectedMagic = defaultVideoMagic;
                }
            } else {
                editSelectMagic = selectedMagic;
            }
            // Restoring a pick passes false for both tryUnlock and isDefaultMagic, unlike the
            // user-driven paths, which pass tryUnlock true.
            if (selectedMagic != null) {
                magicEffectSelectCallback.applyMagic(selectedMagic, false, false);
            } else {
                magicEffectSelectCallback.clearAppliedMagic();
            }
            // The cached list has to be an ArrayList for this cast to succeed; setItems replaces
            // the pages, and the fragments for known tab ids are reused from fragmentCache.
            pagerAdapter.setItems((ArrayList<SSZMediaMagicTable>) magicData);

            // Tab choice order: the selected effect's tab when a scroll flag is set, otherwise the
            // recommended effect's tab, otherwise the tab whose title equals the stored
            // browsing-history path.
            if(selectedMagic != null && (shouldScrollToDefaultMagic || selectedMagic.isShouldScrollToDefaultMagic())) {
                MediaUtils.logInfo(TAG, "updateTabSelectionForTargetMagic default magic");
                updateTabSelectionForTargetMagic(magicData, selectedMagic);
            } else if(recommendedMagic != null) {
                MediaUtils.logInfo(TAG, "updateTabSelectionForTargetMagic recommended magic");
                updateTabSelectionForTargetMagic(magicData, recommendedMagic);
            } else {
                MediaUtils.logInfo(TAG, "updateTabSelectionIfBrowsingHistoryCached");
                MagicEffectMemoryCache.BrowsingHistory browsingHistory = MagicEffectMemoryCache.getInstance().getBrowsingHistory(this.magicType, cameraType);
                MediaUtils.logInfo(TAG, "updateTabSelectionIfBrowsingHistoryCached: browsingHistory != null? " + (browsingHistory != null));
                if(browsingHistory != null) {
                    // Each tab whose title matches is selected, so when titles repeat the last
                    // match stays selected. When nothing matches, the current tab is kept.
                    for (int i = 0; i < magicTabLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = magicTabLayout.getTabAt(i);
                        if (tab == null) {
                            continue;
                        }
                        if (TextUtils.equals(tab.getText(), browsingHistory.path)) {
                            tab.select();
                        }
                    }
                }
            }
            // 直接显示
            MediaUtils.logInfo(TAG, "showLoadingCompletedState");
            // The cached path shows the pager as soon as the list is bound, with no loading flash.
            loadingView.setVisibility(INVISIBLE);
            loadingFailedView.setVisibility(INVISIBLE);
            magicViewPager.setVisibility(VISIBLE);
            // Camera mode with a pick lets checkAndSelectVideoBGMagic decide whether the gallery
            // shows; every other case only hides a widget that is still visible.
            if(this.magicType == 0 && selectedMagic != null) {
                MediaUtils.logInfo(TAG, "displayGallerySmallWidget checkAndSelectVideoBGMagic");
                checkAndSelectVideoBGMagic(selectedMagic, false);
            } else {
                boolean isSmallWidgetVisible = galleryWidget.getVisibility() == VISIBLE;
                if (isSmallWidgetVisible) {
                    MediaUtils.logInfo(TAG, "displayGallerySmallWidget hide");
                    galleryWidget.hide();
                } else {
                    MediaUtils.logInfo(TAG, "displayGallerySmallWidget do nothing");
                }
            }
        }
        // Runs on the cached and the uncached path alike, and only with the network up.
        if (NetworkUtils.isNetworkAvailable()) {
            // 触发下载资源
            MediaUtils.logInfo(TAG, " downloadMmsEffectResourceIfNot");
            ResourceManager.instance.getStEngine().downloadEffectResIfNot(null);
        }
    }

    /**
     * Stores the index first and then runs setMagicType with segment number -1; the early return
     * in setMagicType does not undo the stored index.
     */
    public void setMagicTypeAndIndexNumber(int magicType, int mediaType, int indexNumber) {
        MediaUtils.logInfo(TAG, "setMagicTypeAndIndexNumber magicType = " + magicType + " mediaType = " + mediaType + " indexNumber = " + indexNumber);
        this.indexNumber = indexNumber;
        setMagicType(magicType, mediaType, -1);
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * Maps 1 to "photo" and 2 to "video"; every other value, including -1, gives an empty string.
     */
    public final String getCameraTypeName(int cameraType) {
        if(cameraType == 1) {
            MediaUtils.logInfo(TAG, "cameraType = PHOTO");
            return "photo";
        } else if(cameraType == 2) {
            MediaUtils.logInfo(TAG, "cameraType = VIDEO");
            return "video";
        } else {
            return "";
        }
    }

    /**
     * Observer handed to the active helper. onLoadSuccess repeats the cached-path display steps of
     * setMagicType for a freshly loaded list; onLoadFailed shows the retry view.
     */
    public final NativeHomeCell.MagicObserver tabCallback = new NativeHomeCell.MagicObserver() {

        @Override
        public void onLoadSuccess(List<SSZMediaMagicTable> result) {
            MediaUtils.logInfo(TAG, "showLoadingCompletedState");
            // The pager is made visible before the null check, so a null result leaves it visible
            // with the pages it already had.
            loadingView.setVisibility(INVISIBLE);
            loadingFailedView.setVisibility(INVISIBLE);
            magicViewPager.setVisibility(VISIBLE);
            if (result!= null) {
                MediaUtils.logInfo(TAG, "displayMagicData: magicData size = " + result.size() + " mMagicType = " + magicType + " mCameraType = " + cameraType + " mDefaultSelectMagic != null? " + (selectedMagic != null));
                if(magicType == 0) {
                    if (cameraType == 1) {
                        selectedMagic = defaultPhotoMagic;
                    } else if (cameraType == 2) {
                        selectedMagic = defaultVideoMagic;
                    }
                } else {
                    editSelectMagic = selectedMagic;
                }
                if (selectedMagic != null) {
                    magicEffectSelectCallback.applyMagic(selectedMagic, false, false);
                } else {
                    magicEffectSelectCallback.clearAppliedMagic();
                }
                // Same ArrayList requirement as the cached path: the helper must deliver an
                // ArrayList, or this cast throws.
                pagerAdapter.setItems((ArrayList<SSZMediaMagicTable>) result);

                if(selectedMagic != null && (shouldScrollToDefaultMagic || selectedMagic.isShouldScrollToDefaultMagic())) {
                    MediaUtils.logInfo(TAG, "updateTabSelectionForTargetMagic default magic");
                    updateTabSelectionForTargetMagic(result, selectedMagic);
                } else if(recommendedMagic != null) {
                    MediaUtils.logInfo(TAG, "updateTabSelectionForTargetMagic recommended magic");
                    updateTabSelectionForTargetMagic(result, recommendedMagic);
                } else {
                    MediaUtils.logInfo(TAG, "updateTabSelectionIfBrowsingHistoryCached");
                    // Reads the outer magicType and cameraType fields, so it uses the pair that is
                    // current when the load finishes.
                    MagicEffectMemoryCache.BrowsingHistory browsingHistory = MagicEffectMemoryCache.getInstance().getBrowsingHistory(magicType, cameraType);
                    MediaUtils.logInfo(TAG, "updateTabSelectionIfBrowsingHistoryCached: browsingHistory != null? " + (browsingHistory != null));
                    if(browsingHistory != null) {
                        for (int i = 0; i < magicTabLayout.getTabCount(); i++) {
                            TabLayout.Tab tab = magicTabLayout.getTabAt(i);
                            if (tab == null) {
                                continue;
                            }
                            if (TextUtils.equals(tab.getText(), browsingHistory.path)) {
                                tab.select();
                            }
                        }
                    }
                }

                // Same gallery rule as the cached path: it shows only for camera mode with a pick,
                // and otherwise a visible widget is hidden.
                if(magicType == 0 && selectedMagic != null) {
                    MediaUtils.logInfo(TAG, "displayGallerySmallWidget checkAndSelectVideoBGMagic");
                    checkAndSelectVideoBGMagic(selectedMagic, false);
                } else if (galleryWidget.getVisibility() == VISIBLE) {
                    MediaUtils.logInfo(TAG, "displayGallerySmallWidget hide");
                    galleryWidget.hide();
                } else {
                    MediaUtils.logInfo(TAG, "displayGallerySmallWidget do nothing");
                }
            }
        }

        @Override
        public void onLoadFailed() {
            loadingView.setVisibility(INVISIBLE);
            loadingFailedView.setVisibility(VISIBLE);
            magicViewPager.setVisibility(INVISIBLE);
        }
    };

    public SSZMediaMagicEffectEntity getEditSelectMagic() {
        return editSelectMagic;
    }

    /**
     * Undoes what this view set up: it detaches the helper observer, clears the helper's listener
     * map, and removes the gallery widget's EventBus, trimmer (id 3) and album listeners before
     * releasing the album manager.
     */
    public void release() {
        MediaUtils.logInfo(TAG, "release");
        if (tabHelper != null) {
            tabHelper.magicObserver = null;
            MediaUtils.logInfo("MagicEffectHelper", "unregisterAllTabCallback");
            // The map belongs to the helper held by the shared memory cache, so clearing it
            // affects that helper and not only this view.
            Map<String, NativeHomeCell.MagicEffectListener> tabCallbackMap = tabHelper.magicListCacheMap;
            if (tabCallbackMap != null) {
                tabCallbackMap.clear();
            }
        }
        SSZMediaGallerySamllWidget widget = galleryWidget;
        if (widget != null) {
            if (EventBus.getDefault().isRegistered(widget)) {
                EventBus.getDefault().unregister(widget);
            }
            TrimmerHelper.getInstance().removeListener(3, widget.trimmerListener);
            AlbumManager albumManager = widget.albumManager;
            if (albumManager != null) {
                albumManager.listeners.remove(widget.albumChangeListener);
                widget.albumManager.release();
            }
        }
    }

    /**
     * Held by every fragment as its MagicSelectCallback. The weak reference lets the view be
     * collected while fragments still hold the provider; once it is gone, getSegmentNumber returns
     * 0.
     */
    public static class SegmentNumberProvider implements MagicEffectListFragment.MagicSelectCallback {
        public WeakReference<MagicEffectSelectView> view;
        public SegmentNumberProvider(MagicEffectSelectView view) {
            this.view = new WeakReference<>(view);
        }
        @Override
        public int getSegmentNumber() {
            if (view.get() != null) {
                return view.get().segmentNumber;
            }
            return 0;
        }
    }

    /**
     * Camera mode compares against defaultVideoMagic for camera type 2 and against
     * defaultPhotoMagic for any other type; edit mode compares against editSelectMagic.
     */
    public String getMagicInfoActionType() {
        MediaUtils.logInfo(TAG, "getMagicInfoActionType: mMagicType = " + magicType);
        if(magicType == 0) {
            SSZMediaMagicEffectEntity defaultMagic = cameraType == 2 ? defaultVideoMagic : defaultPhotoMagic;
            return resolveActionType(defaultMagic);
        }
        return resolveActionType(editSelectMagic);
    }

    /**
     * Compares selectedMagic with targetMagic. No selection but a target gives "add"; both present
     * gives "" for equal uuids and "edit" otherwise; a null target gives "cancel", even when
     * nothing is selected. Example: selected uuid "a", target "b" gives "edit". A non-null
     * selection needs a non-null uuid.
     */
    public final String resolveActionType(SSZMediaMagicEffectEntity targetMagic) {
        String result;
        if(selectedMagic == null && targetMagic != null) {
            result = "add";
        } else if(selectedMagic != null && targetMagic != null) {
            result = selectedMagic.getUuid().equals(targetMagic.getUuid()) ? "" : "edit";
        } else {
            result = "cancel";
        }
        MediaUtils.logInfo(TAG, "getMagicInfoActionType: result = " + result);
        return result;
    }

    /**
     * Non-static inner class, so createFragment and bindFragment read the view's current
     * magicType, cameraType, jobId and effect fields at the time each page is built.
     */
    public class MagicTabPagerAdapter extends BaseFragmentPagerAdapter<SSZMediaMagicTable> implements MagicPagerListener {

        public SegmentNumberProvider segmentProvider;
        /**
         * Keyed by tab id, so pages with the same tab id share one fragment, and fragments survive
         * setItems. cancelMagicSelection and the clear methods walk this map.
         */
        public Map<String, MagicEffectListFragment> fragmentCache = new HashMap<>();

        public MagicTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ((SSZMediaMagicTable)dataList.get(position)).getMagicName();
        }

        /**
         * Builds a fragment only for an unseen tab id. Both branches rebind the fragment to the
         * current effects, so a reused page still reflects a changed default or recommendation.
         */
        @Override
        public Fragment createFragment(Object data, int position) {
            // 根据位置获取对应的项目数据
            SSZMediaMagicTable item = (SSZMediaMagicTable) data;

            // 获取参考ID和标签名称
            String magicReferenceId = ((SSZMediaMagicTable) dataList.get(position)).getMagicTabId();
            String magicTabName = ((SSZMediaMagicTable) dataList.get(position)).getMagicName();

            // 查找缓存的Fragment
            MagicEffectListFragment fragment = fragmentCache.get(magicReferenceId);

            if (fragment == null) {
                MediaUtils.logInfo(TAG, "createFragment: create new fragment, position = " + position + " magicReferenceId = " + magicReferenceId + " magicTabName = " + magicTabName);
                // 创建新的Fragment实例
                fragment = new MagicEffectListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("magic_type", magicType);
                bundle.putString("magic_tab_name", magicTabName);
                bundle.putString("magic_tab_id", magicReferenceId);
                bundle.putString("jobid", jobId);
                bundle.putInt("camera_type", cameraType);
                // "position" gets resourceIndexNumber, the same value as "resource_index_number",
                // and not the page position.
                bundle.putInt("position", resourceIndexNumber);
                bundle.putInt("resource_index_number", resourceIndexNumber);
                fragment.setArguments(bundle);
                fragment.magicSelectCallback = segmentProvider;
                fragment.selectViewListener = this;
                NativeHomeCell helper = tabHelper;
                // The fields are filled from the arguments here, before registerMagicCallback
                // runs, instead of waiting for the fragment lifecycle to read them.
                Bundle arguments = fragment.getArguments();
                if (arguments != null) {
                    fragment.magicType = arguments.getInt("magic_type");
                    fragment.magicTabId = arguments.getString("magic_tab_id");
                    fragment.magicTabName = arguments.getString("magic_tab_name");
                }
                MediaUtils.logInfo("MagicEffectListFragment", "setMagicHelper: magicType = " + fragment.magicType + " magicTabId = " + fragment.magicTabId + " magicTabName = " + fragment.magicTabName);
                // With no helper, the fragment gets no resource manager and no registered
                // callback.
                if (helper != null) {
                    fragment.magicResourceManager = helper;
                    fragment.registerMagicCallback();
                    MagicEffectListAdapter listAdapter = fragment.magicListAdapter;
                    if (listAdapter != null) {
                        listAdapter.magicHelper = helper;
                    }
                }
                // 绑定到页面并缓存
                bindFragment(magicReferenceId, fragment, position);
                fragmentCache.put(magicReferenceId, fragment);
            } else {
                MediaUtils.logInfo(TAG, "createFragment: reuse fragment, position = " + position + " magicReferenceId = " + magicReferenceId + " magicTabName = " + magicTabName);
                // 绑定到页面
                bindFragment(magicReferenceId, fragment, position);
            }

            // Returns the map entry, which is the fragment just bound in either branch.
            return fragmentCache.get(magicReferenceId);
        }


        // 绑定Fragment到页面
        public final void bindFragment(String magicReferenceId, MagicEffectListFragment fragment, int position) {

            // 设置默认选中的魔法
            if (magicType == 0 && cameraType == 1 && defaultPhotoMagic != null && !TextUtils.isEmpty(defaultPhotoMagic.getTabId())) {
                applyMagicToFragment(magicReferenceId, fragment, position, defaultPhotoMagic);
            } else if (magicType == 0 && cameraType == 2 && defaultVideoMagic != null && !TextUtils.isEmpty(defaultVideoMagic.getTabId())) {
                applyMagicToFragment(magicReferenceId, fragment, position, defaultVideoMagic);
            } else if (magicType == 1 && editSelectMagic != null && !TextUtils.isEmpty(editSelectMagic.getTabId())) {
                applyMagicToFragment(magicReferenceId, fragment, position, editSelectMagic);
            } else if (selectedMagic != null && !TextUtils.isEmpty(selectedMagic.getTabId())) {
                applyMagicToFragment(magicReferenceId, fragment, position, selectedMagic);
            } else {
                fragment.defaultSelectMagic = null;
                fragment.shouldScrollToSelected = false;
            }

            // 设置推荐特效
            if(recommendedMagic != null && !TextUtils.isEmpty(recommendedMagic.getTabId()) && recommendedMagic.getTabId().equals(magicReferenceId)) {
                fragment.setRecommendedMagic(recommendedMagic);
            } else {
                fragment.setRecommendedMagic(null);
            }
        }

        // 应用魔法到Fragment
        public final void applyMagicToFragment(String magicReferenceId, MagicEffectListFragment fragment, int position, SSZMediaMagicEffectEntity magic) {
            if (magic.getTabId().equals(magicReferenceId)) {
                fragment.defaultSelectMagic = magic;
                if(shouldScrollToDefaultMagic == true || magic.isShouldScrollToDefaultMagic() == true) {
                    MediaUtils.logInfo("MagicEffectListFragment", "setShouldScrollToDefaultMagic");
                    fragment.shouldScrollToSelected = true;
                }
            } else {
                fragment.defaultSelectMagic = null;
                fragment.shouldScrollToSelected = false;
            }
        }

        // 取消特效选择
        public void cancelMagicSelection(SSZMediaMagicEffectEntity magic) {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MediaUtils.logInfo(TAG, "onMagicCancelButtonClicked magic");
                    if(magicEffectSelectCallback != null) {
                        magicEffectSelectCallback.clearAppliedMagic();
                    }

                    if(cameraType == 1) {
                        if(defaultPhotoMagic != null) {
                            // The local media is detached before the reference is dropped, so this
                            // entity object no longer carries the chosen media if it is shown
                            // again.
                            defaultPhotoMagic.setMediaGalleryBgInfo(null);//重新置为空
                        }
                        defaultPhotoMagic = null;
                    } else if(cameraType == 2) {
                        if(defaultVideoMagic != null) {
                            defaultVideoMagic.setMediaGalleryBgInfo(null);//重新置为空
                        }
                        defaultVideoMagic = null;
                    } else {
                        editSelectMagic = null;
                    }
                    // A null entity always takes the hide branch of checkAndSelectVideoBGMagic.
                    checkAndSelectVideoBGMagic(null, true);
                }
            });

            // Each cached fragment must already have its list adapter, because it is dereferenced
            // here. Integer.MIN_VALUE marks that no selection request is pending.
            for (String magicReferenceId : fragmentCache.keySet()) {
                MagicEffectListFragment fragment = fragmentCache.get(magicReferenceId);
                fragment.clearMagicSelection();
                MediaUtils.logInfo("MagicEffectListFragment", "cancelExpectingSelection");
                MagicEffectListAdapter listAdapter = fragment.magicListAdapter;
                MediaUtils.logDebug("MagicEffectListAdapter", "Magic cancelExpectingSelection");
                listAdapter.lastRequestedPosition = Integer.MIN_VALUE;
            }
        }

        // 实现清除所有Magic选择
        public void clearAllMagicSelection() {
            MediaUtils.logInfo(TAG, "clearAllMagicSelection");
            for (String magicReferenceId : fragmentCache.keySet()) {
                MagicEffectListFragment fragment = fragmentCache.get(magicReferenceId);
                fragment.clearMagicSelection();
            }
        }

        /** The view's select callback, to which the tab lists hand their clicks. */
        public MagicEffectSelectCallback getMagicEffectCallback() {
            return magicEffectSelectCallback;
        }

        /** Clears the selection of every tab before a new pick is marked. */
        public void resetPreviousState() {
            clearAllMagicSelection();
        }

        /** Rebinds every tab's list so the selection marks follow the adapters' positions. */
        public void refreshSelectionState() {
            for (MagicEffectListFragment fragment : fragmentCache.values()) {
                if (fragment != null && fragment.magicListAdapter != null) {
                    fragment.magicListAdapter.notifyDataSetChanged();
                }
            }
        }

        /** Drops the selection every tab's adapter still waits for. */
        public void resetExpectedSelection() {
            for (MagicEffectListFragment fragment : fragmentCache.values()) {
                if (fragment != null && fragment.magicListAdapter != null) {
                    fragment.magicListAdapter.lastRequestedPosition = Integer.MIN_VALUE;
                }
            }
        }

        /**
         * A picked effect whose files are now in place: it becomes the selection and is applied
         * as a click.
         */
        public void onNewMagicSelectedReadyToUse(SSZMediaMagicEffectEntity entity) {
            // Passes tryUnlock true and isDefaultMagic false, as a direct user pick does.
            selectedMagic = entity;
            if (magicEffectSelectCallback != null) {
                magicEffectSelectCallback.applyMagic(entity, true, false);
            }
        }

        /**
         * Clears the recommendation in this view and in each cached fragment, without rebinding
         * the lists.
         */
        public void clearRecommendedMagic() {
            MediaUtils.logInfo(TAG, "clearRecommendedMagic");
            recommendedMagic = null;
            if (fragmentCache != null) {
                for (String tabId : fragmentCache.keySet()) {
                    if (tabId != null) {
                        MagicEffectListFragment fragment = fragmentCache.get(tabId);
                        if(fragment != null) {
                            MediaUtils.logInfo("MagicEffectListFragment", "clearRecommendedMagic");
                            fragment.recommendedMagic = null;
                        }
                    }
                }
            }
        }

        /**
         * Clears the view-wide flag and each fragment's scroll request, so a later bindFragment
         * only sets scrolling again for an entity whose own flag is set.
         */
        public void clearScrollToDefaultMagicFlag() {
            MediaUtils.logInfo(TAG, "clearScrollToDefaultMagicFlag");
            shouldScrollToDefaultMagic = false;
            if (fragmentCache != null) {
                for (String tabId : fragmentCache.keySet()) {
                    if (tabId != null) {
                        MagicEffectListFragment fragment = fragmentCache.get(tabId);
                        if(fragment != null) {
                            fragment.shouldScrollToSelected = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * What the magic panel tells its page. Only applyMagic and clearAppliedMagic must be given;
     * the other events do nothing and intercept nothing unless a page takes them.
     */
    public interface MagicEffectSelectCallback {
        /**
         * In this file tryUnlock is true for user-driven applies (triggerMagic, a ready pick) and
         * false when a pick is restored after a load; isDefaultMagic is always false here.
         */
        void applyMagic(SSZMediaMagicEffectEntity entity, boolean tryUnlock, boolean isDefaultMagic);

        void clearAppliedMagic();

        /**
         * Unless a page overrides it, every effect counts as not applicable.
         */
        default boolean isMagicApplicable(SSZMediaMagicEffectEntity magic) {
            return false;
        }

        default void onLocalMediaSelected(SSZMediaMagicEffectEntity magic) {
        }

        default void onMagicCleared(SSZMediaMagicEffectEntity entity) {
        }

        default void onMagicSelected(SSZMediaMagicEffectEntity entity) {
        }

        /**
         * Also defaults to false for every effect and camera type.
         */
        default boolean canApplyMagic(SSZMediaMagicEffectEntity magic, int cameraType) {
            return false;
        }

        default void setPanelVisible(boolean isShow) {
        }

        default void showCenterToast(String content, boolean isShow) {
        }

        /** A picked effect that comes with its own music. */
        default void onMagicWithMusic(SSZMediaMagicEffectEntity entity) {
        }

        /** True keeps the list from selecting the effect at position. */
        default boolean interceptSelect(SSZMediaMagicEffectEntity entity, int position) {
            return false;
        }

        /** True keeps the list from deselecting the effect. */
        default boolean interceptDeselect(SSZMediaMagicEffectEntity entity) {
            return false;
        }

        default void onTabChanged(String tabId, boolean byClick) {
        }

        default void onMagicDownloaded(SSZMediaMagicEffectEntity entity) {
        }
    }

    /**
     * Marker type with no methods; the pager adapter implements it and hands itself to each
     * fragment as selectViewListener.
     */
    public interface MagicPagerListener {

    }

    /**
     * The host context must be a FragmentActivity: the adapter below casts getContext() to
     * FragmentActivity and throws otherwise.
     */
    public MagicEffectSelectView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.media_sdk_layout_magic_select, this);
        clearMagicImageView = view.findViewById(R.id.image_clear_magic);
        magicViewPager = view.findViewById(R.id.vp);
        contentContainer = view.findViewById(R.id.rl_content_container);
        magicTabLayout = view.findViewById(R.id.tab_magic);
        loadingView = view.findViewById(R.id.loading_view);
        loadingView.setTvColor(R.color.media_sdk_a5ffffff);
        loadingFailedView = view.findViewById(R.id.loading_failed_view);
        loadingFailedText = view.findViewById(R.id.loading_failed);
        retryButton = view.findViewById(R.id.tv_retry);

        galleryWidget = view.findViewById(R.id.v_gallery_small_widget);

        trackReporter =TrackHelper.tracker;
        loadingFailedText.setText(AppKitTools.getString(R.string.media_sdk_magic_loading_failed));
        retryButton.setText(AppKitTools.getString(R.string.media_sdk_btn_retry));
        clearMagicImageView.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        MagicTabSelectedListener tabSelectedListener = new MagicTabSelectedListener(this);
        magicTabLayout.addOnTabSelectedListener(tabSelectedListener);
        galleryWidget.setMediaGallerySmallWidgetCallback(this);

        // Created before the adapter so that the same provider can be handed to it and then to
        // every fragment.
        segmentProvider = new SegmentNumberProvider(this);


        // 计算内容容器高度
        View item = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_item_magic_effect, null, false);
        int widthSpec = MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, MeasureSpec.AT_MOST);
        item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.measure(widthSpec, heightSpec);

        double singleItemHeight = item.getMeasuredHeight();
        double result = singleItemHeight * 2.5;

        ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
        lp.height = (int)result;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        contentContainer.setLayoutParams(lp);

        // Page changes and tab changes each get their own listener bound to this view.
        magicViewPager.addOnPageChangeListener(new MagicPageChangeListener(this));
        pagerAdapter = new MagicTabPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager());
        pagerAdapter.segmentProvider = segmentProvider;
        magicViewPager.setAdapter(pagerAdapter);
        // Builds the tabs from the adapter's page titles, so every tab's text is the table's magic
        // name. updateTabSelectionForTargetMagic and the browsing-history match both depend on
        // this.
        magicTabLayout.setupWithViewPager(magicViewPager);
    }

    /**
     * Re-applies the stored default for camera type 1 or 2 with tryUnlock true, and makes it the
     * selection; with no default the host's effect is cleared. Any other type does nothing.
     */
    public void triggerMagic(int cameraType) {
        if(cameraType == 1 ) {
            MediaUtils.logInfo(TAG, "triggerMagic type = PHOTO");
            if(defaultPhotoMagic != null) {
                MediaUtils.logInfo(TAG, "triggerMagic type = PHOTO, applyMagic");
                selectedMagic = defaultPhotoMagic;
                magicEffectSelectCallback.applyMagic(selectedMagic, true, false);
            } else {
                MediaUtils.logInfo(TAG, "triggerMagic type = PHOTO, clearAppliedMagic");
                magicEffectSelectCallback.clearAppliedMagic();
            }
        } else if(cameraType == 2) {
            MediaUtils.logInfo(TAG, "triggerMagic type = VIDEO");
            if(defaultVideoMagic != null) {
                MediaUtils.logInfo(TAG, "triggerMagic type = VIDEO, applyMagic");
                selectedMagic = defaultVideoMagic;
                magicEffectSelectCallback.applyMagic(selectedMagic, true, false);
            } else {
                MediaUtils.logInfo(TAG, "triggerMagic type = VIDEO, clearAppliedMagic");
                magicEffectSelectCallback.clearAppliedMagic();
            }
        }
    }

    public void setRecommendedMagic(SSZMediaMagicEffectEntity recommendedMagic) {
        this.recommendedMagic = recommendedMagic;
    }

    public void setDefaultPhotoMagic(SSZMediaMagicEffectEntity defaultPhotoMagic) {
        this.defaultPhotoMagic = defaultPhotoMagic;
    }

    public void setDefaultVideoMagic(SSZMediaMagicEffectEntity defaultVideoMagic) {
        this.defaultVideoMagic = defaultVideoMagic;
    }

    public void setMagicEffectSelectCallback(MagicEffectSelectCallback magicEffectSelectCallback) {
        this.magicEffectSelectCallback = magicEffectSelectCallback;
    }

    public void togglePanel(boolean isShow) {
        MediaUtils.logInfo(TAG, "togglePanel: isShow = " + isShow + " mMagicEffectSelectCallback != null? " + (this.magicEffectSelectCallback != null));
        if (this.magicEffectSelectCallback != null) {
            this.magicEffectSelectCallback.setPanelVisible(isShow);
        }
    }

    public void setResourceIndexNumber(int resourceIndexNumber) {
        this.resourceIndexNumber = resourceIndexNumber;
    }

    /**
     * Camera mode compares the video default for camera type 2 and the photo default otherwise;
     * edit mode compares editSelectMagic, each against selectedMagic.
     */
    public boolean checkChange() {
        MediaUtils.logInfo(TAG, "checkChange: mMagicType = " + magicType);
        if(magicType == 0) {
            return isMagicChanged(cameraType == 2 ? defaultVideoMagic : defaultPhotoMagic);
        } else {
            return isMagicChanged(editSelectMagic);
        }
    }

    /**
     * Exactly one side null counts as a change, both null as none; otherwise the magic ids are
     * compared. Example: ids "x" and "x" give false, and "x" with null gives true. Both entities
     * need a media model with a magic id.
     */
    public final boolean isMagicChanged(SSZMediaMagicEffectEntity targetMagic) {
        boolean ret = false;
        if (selectedMagic == null || targetMagic == null) {
            ret = !(selectedMagic == null && targetMagic == null);
        } else {
            ret = !targetMagic.getMediaMagicModel().getMagicId().equals(selectedMagic.getMediaMagicModel().getMagicId());
        }
        MediaUtils.logInfo(TAG, "checkChange: ret = " + ret);
        return ret;
    }

    /**
     * Only camera mode acts. It attaches the picked gallery media to the default for camera type 1
     * or 2, which must be non-null, and hands that default to the host; edit mode ignores the
     * call.
     */
    public void onUseLocalMedia(SSZMediaGalleryBgInfo localMedias) {
        MediaUtils.logInfo(TAG, "onUseLocalMedia: mMagicEffectSelectCallback != null? " + (magicEffectSelectCallback != null) + " mMagicType = " + magicType + " mCameraType = " + cameraType);
        if(magicEffectSelectCallback != null) {
            if(magicType == 0) {
                if(cameraType == 1) {
                    defaultPhotoMagic.setMediaGalleryBgInfo(localMedias);
                    magicEffectSelectCallback.onLocalMediaSelected(defaultPhotoMagic);
                } else if(cameraType == 2) {
                    defaultVideoMagic.setMediaGalleryBgInfo(localMedias);
                    magicEffectSelectCallback.onLocalMediaSelected(defaultVideoMagic);
                }
            }
        }
    }

    /**
     * Two passes: first the target's tab id is looked up in the tables and its tab name is set
     * from the match, then the tab whose title equals that name is selected. With no matching
     * table, the name already on the target is used.
     */
    public void updateTabSelectionForTargetMagic(List<SSZMediaMagicTable> magicTabData, SSZMediaMagicEffectEntity targetMagic) {

        if (magicTabData == null || targetMagic == null || magicTabLayout == null) {
            MediaUtils.logInfo(TAG, "updateTabSelectionForTargetMagic: magicTabData == null? " + (magicTabData == null) + " targetMagic == null? " + (targetMagic == null) + " mMagicTab == null? " + (magicTabLayout == null));
            return;
        }

        MediaUtils.logInfo(TAG, "updateTabSelectionForTargetMagic: magicTabData size = " + magicTabData.size() + " tab count: " + (magicTabLayout == null? "null tabLayout" : magicTabLayout.getTabCount()));

        for (SSZMediaMagicTable mediaMagicTable : magicTabData) {
            if (mediaMagicTable == null || mediaMagicTable.getMagicTabId() == null) {
                continue;
            }
            if(mediaMagicTable.getMagicTabId().equals(targetMagic.getTabId())) {
                targetMagic.setTabName(mediaMagicTable.getMagicName());
                break;
            }
        }

        // 遍历所有标签，选中目标标签
        for (int i = 0; i < magicTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = magicTabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            if (tab.getText() != null && tab.getText().equals(targetMagic.getTabName())) {
                tab.select();
            }
        }
    }

    /**
     * Shows the small gallery only for an entity with magic mode 2, a positive album media type
     * and the album feature toggle on, and only when storage read permission is granted; every
     * other case hides it. isInteractionClick clears the previous gallery pick and allows the
     * upload toast.
     */
    public final void checkAndSelectVideoBGMagic(SSZMediaMagicEffectEntity entity, boolean isInteractionClick){
        SSZMediaCameraConfig cameraConfig = StickerUtils.getCameraConfig(jobId);
        galleryWidget.setJobId(jobId);
        galleryWidget.setSegmentNumber(segmentNumber);
        if(cameraConfig != null) {
            galleryWidget.setMinDuration(cameraConfig.getMinDuration());
            galleryWidget.setMaxDuration(cameraConfig.getMaxDuration());
        }
        int albumMediaType = entity != null ? entity.getAlbumMediaType() : 0;
        MediaUtils.logInfo(TAG,"checkAndSelectVideoBGMagic: " + "needReset = " + isInteractionClick + " cameraConfig != null? " + (cameraConfig != null) + " albumMediaType = " + albumMediaType);
        if (entity != null && entity.getMagicMode() == 2 && FeatureToggle2.isMagicAlbumEnabled() && albumMediaType > 0) {
            galleryWidget.setMediaType(albumMediaType);
            SSZMediaGallerySamllWidget widget = galleryWidget;
            // 0 is PackageManager.PERMISSION_GRANTED.
            boolean canShow = ContextCompat.checkSelfPermission(widget.getContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0;
            if (canShow) {
                // Register the album change listener only once per widget
                if (!widget.albumListenerRegistered) {
                    // Double-checked creation of the shared AlbumManager, so concurrent callers
                    // get a single instance.
                    if (AlbumManager.instance == null) {
                        synchronized (AlbumManager.class) {
                            if (AlbumManager.instance == null) {
                                AlbumManager.instance = new AlbumManager();
                            }
                        }
                    }
                    AlbumManager albumManager = AlbumManager.instance;
                    widget.albumManager = albumManager;
                    // First-time setup of the shared manager: a change handler, the listener list,
                    // and observers on the external image store (descendants included) and the
                    // internal one (no descendants).
                    if (!albumManager.initialized) {
                        albumManager.changeHandler = new AlbumManager.ChangeHandler(albumManager);
                        albumManager.initialized = true;
                        albumManager.listeners = new ArrayList<>();
                        albumManager.contentResolver = albumManager.context.getContentResolver();
                        albumManager.externalObserver = new AlbumFileObserver(null);
                        albumManager.internalObserver = new AlbumFileObserver(null);
                        albumManager.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, albumManager.externalObserver);
                        albumManager.contentResolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, albumManager.internalObserver);
                        albumManager.externalObserver.callback = new ExternalAlbumObserver(albumManager);
                        albumManager.internalObserver.callback = new InternalAlbumObserver(albumManager);
                    }
                    SSZMediaGallerySamllWidget.AlbumChangeListener albumChangeListener = widget.new AlbumChangeListener();
                    widget.albumChangeListener = albumChangeListener;
                    AlbumManager widgetAlbumManager = widget.albumManager;
                    if (!widgetAlbumManager.listeners.contains(albumChangeListener)) {
                        widgetAlbumManager.listeners.add(albumChangeListener);
                    }
                    widget.albumListenerRegistered = true;
                }
                widget.setVisibility(VISIBLE);
                // The widget keeps the entity so its own callbacks know which effect the chosen
                // media belongs to.
                widget.magicEntity = entity;
                if (entity.getMediaMagicModel() != null) {
                    MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
                    int businessId = StickerUtils.parseBusinessIdInt(widget.jobId);
                    String fromSource = TrackPageUtils.getPrePageTag(widget.jobId, "");
                    String magicId = entity.getMediaMagicModel().getMagicId();
                    String mediaTypeName = widget.mediaType == 1 ? "photo" : "video";
                    BkgdMagicLocalMediaImpressionTask impressionTask = new BkgdMagicLocalMediaImpressionTask(reporter, businessId,
                            "video_create_page", fromSource, widget.jobId, magicId, mediaTypeName);
                    // The impression event is sent only when the reporter's track type supports
                    // V2.
                    SSZTrackTypeUtils.isSupportV1(reporter.trackType);
                    if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                        impressionTask.invoke();
                    }
                }
                // Cursor and load state are kept per media type; a missing state counts as 0.
                Cursor cursor = widget.cursorMap.get(widget.mediaType);
                Integer loadState = widget.loadStateMap.get(widget.mediaType);
                if (loadState == null) {
                    loadState = 0;
                }
                // A normal show restores the entity's earlier pick (position and path); an
                // interaction click, or an entity with no gallery info, resets it to position -1
                // and an empty path.
                if (entity.getMediaGalleryBgInfo() != null && !isInteractionClick) {
                    GalleryAdapter galleryAdapter = widget.galleryAdapter;
                    SSZLocalMedia localMedia = entity.getMediaGalleryBgInfo().getLocalMedia();
                    if (localMedia != null) {
                        galleryAdapter.selectedPosition = localMedia.getPosition();
                        galleryAdapter.selectedPath = localMedia.getPath();
                    }
                } else {
                    GalleryAdapter galleryAdapter = widget.galleryAdapter;
                    galleryAdapter.selectedPosition = -1;
                    galleryAdapter.selectedPath = "";
                }
                widget.galleryAdapter.callback = widget.mediaGallerySmallWidgetCallback;
                // State 2 reuses the stored cursor, or shows the empty view when it is null or has
                // no rows. State 0 shows the loading view and starts loadMedia. Any other state
                // leaves the views as they are.
                if (loadState.intValue() == 2) {
                    if (cursor != null && cursor.getCount() > 0) {
                        widget.galleryAdapter.swapCursor(cursor);
                        widget.contentView.setVisibility(VISIBLE);
                        widget.emptyView.setVisibility(GONE);
                        widget.loadingView.setVisibility(GONE);
                    } else {
                        widget.showEmptyView();
                    }
                } else if (loadState.intValue() == 0) {
                    widget.contentView.setVisibility(VISIBLE);
                    widget.emptyView.setVisibility(GONE);
                    widget.loadingView.setVisibility(VISIBLE);
                    widget.loadMedia(widget.mediaType);
                }
                // Listener id 3 and the EventBus registration are removed again in release(); the
                // isRegistered check keeps repeat calls from registering twice.
                TrimmerHelper.getInstance().addListener(3, widget.trimmerListener);
                if (!EventBus.getDefault().isRegistered(widget)) {
                    EventBus.getDefault().register(widget);
                }
            } else {
                widget.hide();
            }

            if(canShow) {
                MediaUtils.logInfo(TAG,"checkAndSelectVideoBGMagic: can show");
                // The toast shows only for an interaction click; album media type 2 picks the
                // video text and any other type the photo text.
                if(magicEffectSelectCallback != null && isInteractionClick) {
                    MediaUtils.logInfo(TAG,"checkAndSelectVideoBGMagic: showCenterToast");
                    String content = entity.getAlbumMediaType() == 2 ? AppKitTools.getString(R.string.media_sdk_toast_magic_trigger_uploading_video) : AppKitTools.getString(R.string.media_sdk_toast_magic_trigger_uploading_photo);
                    magicEffectSelectCallback.showCenterToast(content, true);
                } else {
                    MediaUtils.logInfo(TAG,"checkAndSelectVideoBGMagic: can not showCenterToast");
                }
            } else {
                MediaUtils.logInfo(TAG,"checkAndSelectVideoBGMagic: can not show");
            }
        } else {
            // The entity fails a show condition, or is null, as it is after a cancel.
            MediaUtils.logInfo(TAG,"checkAndSelectVideoBGMagic: hide");
            galleryWidget.hide();
        }
    }
}
