/*
 * Hosts a three-tab ViewPager2 (all, video, photo) linked to a TabLayout, with one
 * MediaPickGalleryFragment per tab. setCursors must run first: it builds the GalleryPagerAdapter
 * and attaches the tab mediator, and until then the setters only store their values.
 * createFragment copies the stored mode, selection, folder and cursors into each fragment as it
 * builds it. Setters push later changes into fragments already built, through the adapter's weak
 * references. The view also answers the fragments' GalleryConfigProvider calls by delegating to
 * the pick callback with fixed defaults, and reports tab views and switches to tracking.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.LibraryMediaTabSwitchTrack;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TemplateLibraryMediaTabSwitchTask;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 相册横滑
 * is viewPager's container
 */
public class MediaPickGalleryGroupView extends LinearLayout implements MediaPickGalleryFragment.GalleryConfigProvider {
    /**
     * Assigned 0 in the static initializer at the end of the class.
     */
    public static final int DEFAULT_TAB;
    public int mode;
    public EventTracker trackHelper;
    public View rootView;
    public ViewPager2 viewPager;
    public TabLayoutMediator tabMediator;
    public GalleryPagerAdapter pagerAdapter;
    public MediaPickGalleryView.PickCallback galleryListener;
    public SSZMediaGlobalConfig globalConfig;
    public List<SSZLocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Cursors by key; createFragment reads key 3 for the all tab, 5 for the photo tab and 4 for
     * the video tab.
     */
    public HashMap<Integer, Cursor> cursors;
    public int galleryType = 0;
    public SSZLocalMediaFolder selectedFolder;
    public boolean hasTracked = false;
    /**
     * Read by getCurretnTab: 1 is reported as video, 2 as photo and anything else as all, matching
     * the pager positions built in createFragment.
     */
    public int tabIndex;
    public int maxCount;
    public String subPageName;

    public MediaPickGalleryGroupView(final Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView();
    }

    public final void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout
                .media_sdk_layout_gallery_group, this, true);

        TabLayout tabLayout = rootView.findViewById(R.id.tabs_gallery);
        viewPager = rootView.findViewById(R.id.viewpager_gallery);
        // The mediator is only created here; setCursors attaches it once a pager adapter exists.
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, new GalleryTabStrategy());
        viewPager.registerOnPageChangeCallback(new GalleryPageChangeCallback(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the callback and adapter dropped, the update methods return early after detachment
        // and the config getters fall back to their defaults.
        galleryListener = null;
        pagerAdapter = null;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    /**
     * Also the source for the GalleryConfigProvider getters below.
     */
    public void setGalleryImageSelectedListener(MediaPickGalleryView.PickCallback listener) {
        this.galleryListener = listener;
    }

    public void setRouteSubPageName(String subPageName) {
        this.subPageName = subPageName;
    }

    /**
     * The list is stored even without an adapter so that fragments built later get it; fragments
     * already built receive this same list instance, not a copy, and the pager is then told its
     * data changed.
     */
    public void setSelectedMedia(List<SSZLocalMedia> selectedMedia) {
        this.selectedMedia = selectedMedia;
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.fragmentRefs.size(); i++) {
            WeakReference<MediaPickGalleryFragment> ref = pagerAdapter.fragmentRefs.valueAt(i);
            if(ref != null){
                MediaPickGalleryFragment fragment = ref.get();
                if (fragment != null){
                    fragment.selectedMedia = selectedMedia;
                    if(fragment.galleryView != null){
                        fragment.galleryView.setSelectedMedia(selectedMedia);
                    }
                }
            }
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /** Redraws the grids of the tabs already created. */
    public void refresh() {
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.fragmentRefs.size(); i++) {
            WeakReference<MediaPickGalleryFragment> ref = pagerAdapter.fragmentRefs.valueAt(i);
            MediaPickGalleryFragment fragment = ref != null ? ref.get() : null;
            if (fragment != null && fragment.galleryView != null) {
                fragment.galleryView.refreshList();
            }
        }
    }

    /** Hides the gallery; the album fragment shows it again. */
    public void dismiss() {
        setVisibility(View.GONE);
    }

    public void setGalleryType(int galleryType) {
        this.galleryType = galleryType;
    }

    /**
     * Each call builds a fresh adapter with an empty fragmentRefs, so fragments from the previous
     * adapter are no longer tracked. The view's context must be a FragmentActivity or the cast
     * fails.
     */
    public void setCursors(HashMap<Integer, Cursor> map) {
        this.cursors = map;
        pagerAdapter = new GalleryPagerAdapter((FragmentActivity) rootView.getContext());
        viewPager.setAdapter(pagerAdapter);

        // TabLayoutMediator throws if it is attached twice, so only the first call attaches it.
        if (!tabMediator.isAttached()) {
            tabMediator.attach();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (pagerAdapter == null) {
            return;
        }
        // Loops over the three positions and looks each one up by key, since fragmentRefs is keyed
        // by pager position.
        for (int i = 0; i < pagerAdapter.getItemCount(); i++) {
            WeakReference<MediaPickGalleryFragment> ref = pagerAdapter.fragmentRefs.get(i);
            MediaPickGalleryFragment pickGalleryFragment = ref != null ? ref.get() : null;
            if (pickGalleryFragment != null) {
                pickGalleryFragment.mode = mode;
                if(pickGalleryFragment.galleryView != null){
                    pickGalleryFragment.galleryView.setMode(mode);
                }
            }
        }
    }

    /**
     * Sends the job id, the current tab name and the template id, using an empty template id when
     * there is no callback; globalConfig must be set whenever trackHelper is.
     */
    public void reportCurrentTab() {
        if(trackHelper != null){
            String currentTab = getCurretnTab();
            String templateId = galleryListener != null ? galleryListener.getTemplateId() : "";
            trackHelper.reportTripleTextC(globalConfig.getJobId(), currentTab, templateId);
        }
    }

    /**
     * galleryType 1 reports against the template library page and 0 against the video library
     * page. Other types send nothing. An event is sent only when the reporter's track type supports V2
     * tracking.
     */
    public static void trackTabSwitch(MediaPickGalleryGroupView view, boolean isSwipe) {
        // Both branches build the same fields; the business id and the previous page tag both come
        // from the job id, and the tag also uses subPageName.
        if (view.galleryType == 1) {
            MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
            int businessId = TrackPageUtils.getBusinessId(view.globalConfig.getJobId());
            String pageName = TrackPageUtils.getPrePageTag(view.globalConfig.getJobId(), view.subPageName);
            String jobId = view.globalConfig.getJobId();
            // isSwipe selects the action label: scroll for a swipe, click for a tab tap.
            String action = isSwipe ? "scroll" : "click";
            String currentTab = view.getCurretnTab();
            TemplateLibraryMediaTabSwitchTask task = new TemplateLibraryMediaTabSwitchTask(reporter, businessId,
                    "template_library_page", pageName, jobId, action, currentTab);
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                task.invoke();
            }
        }
        if (view.galleryType == 0) {
            MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
            int businessId = TrackPageUtils.getBusinessId(view.globalConfig.getJobId());
            String pageName = TrackPageUtils.getPrePageTag(view.globalConfig.getJobId(), view.subPageName);
            String jobId = view.globalConfig.getJobId();
            String action = isSwipe ? "scroll" : "click";
            String currentTab = view.getCurretnTab();
            LibraryMediaTabSwitchTrack track = new LibraryMediaTabSwitchTrack(reporter, businessId,
                    "video_library_page", pageName, jobId, action, currentTab);
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                track.invoke();
            }
        }
    }

    private String getCurretnTab() {
        return tabIndex == 1 ? "video" : tabIndex == 2 ? "photo" : "all";
    }

    /**
     * The previous folder's loader type is copied onto the new one so that it survives folder
     * changes; on the first call the new folder keeps its own.
     */
    public void setSelectedFolder(SSZLocalMediaFolder folder) {
        if (selectedFolder != null) {
            folder.setLoaderType(selectedFolder.getLoaderType());
        }
        this.selectedFolder = folder;
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.fragmentRefs.size(); i++) {
            WeakReference<MediaPickGalleryFragment> ref = pagerAdapter.fragmentRefs.valueAt(i);
            if(ref != null){
                MediaPickGalleryFragment fragment = ref.get();
                if (fragment != null){
                    fragment.selectedFolder = folder;
                    if(fragment.galleryView != null){
                        fragment.galleryView.setSelectFolder(folder);
                    }

                }
            }
        }
    }

    /**
     * Splits the list once: media whose type MediaSdkConfig maps to 2 go to videoList, everything
     * else to imageList. Example: 2 videos and 3 photos give the all tab 5 items, the tab of type
     * 2 two items and the tab of type 1 three items. Only fragments already built receive lists;
     * createFragment hands none to new ones.
     */
    public void setLocalMediaList(ArrayList<SSZLocalMedia> mediaList) {
        if (mediaList == null) {
            return;
        }
        ArrayList<SSZLocalMedia> imageList = new ArrayList<>();
        ArrayList<SSZLocalMedia> videoList = new ArrayList<>();
        for (SSZLocalMedia media : mediaList) {
            if (MediaSdkConfig.getMediaType(media.getPictureType()) == 2) {
                videoList.add(media);
            } else {
                imageList.add(media);
            }
        }
        for (int i = 0; i < pagerAdapter.fragmentRefs.size(); i++) {
            WeakReference<MediaPickGalleryFragment> ref = pagerAdapter.fragmentRefs.valueAt(i);
            if(ref != null){
                MediaPickGalleryFragment fragment = ref.get();
                if (fragment != null){
                    switch (fragment.tabType) {
                        case 0:
                            fragment.setMediaList(mediaList);
                            break;
                        case 1:
                            fragment.setMediaList(imageList);
                            break;
                        case 2:
                            fragment.setMediaList(videoList);
                            break;
                    }
                }
            }
        }
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Each config getter defers to the pick callback; without one, this returns an empty template
     * id.
     */
    @Override
    public String getTemplateId() {
        if (galleryListener != null) {
            return galleryListener.getTemplateId();
        } else {
            return "";
        }

    }

    /**
     * Without a callback, the fragments see a maximum selection of 0 and a total count of 0.
     */
    @Override
    public int getMaxSelectNum() {
        if (galleryListener != null) {
            return galleryListener.getMaxSelectNum();
        } else {
            return 0;
        }
    }

    @Override
    public int getTotalSelectCount() {
        if (galleryListener != null) {
            return galleryListener.getTotalSelectCount();
        } else {
            return 0;
        }
    }

    /**
     * Without a callback there is no upper duration limit, and the lower limit is 0.
     */
    @Override
    public long getGalleryViewMaxDuration() {
        if (galleryListener != null) {
            return galleryListener.getGalleryViewMaxDuration();
        } else {
            return Long.MAX_VALUE;
        }
    }

    @Override
    public long getGalleryViewMinDuration() {
        if (galleryListener != null) {
            return galleryListener.getGalleryViewMinDuration();
        } else {
            return 0L;
        }
    }

    public void setMaxCount(int count) {
        this.maxCount = count;
    }

    /**
     * Builds one MediaPickGalleryFragment per tab on demand and keeps weak handles to them, so the
     * group view can update fragments after they are created.
     */
    public class GalleryPagerAdapter extends FragmentStateAdapter {

        /**
         * Weak references let built fragments be collected without the adapter holding them, which
         * is why every reader checks ref.get() for null.
         */
        public final SparseArray<WeakReference<MediaPickGalleryFragment>>
                fragmentRefs = new SparseArray<>();

        public GalleryPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            int type;
            String title;
            // Tab type differs from position: position 0 is type 0 (all), position 1 is type 2
            // (video) and position 2 is type 1 (photo); any other position falls back to type 0
            // with no title.
            switch (position) {
                case 0:
                    type = 0;
                    title = AppKitTools.getString(R.string.media_sdk_title_all);
                    break;
                case 1:
                    type  = 2;
                    title = AppKitTools.getString(R.string.media_sdk_title_video);
                    break;
                case 2:
                    type = 1;
                    title = AppKitTools.getString(R.string.media_sdk_title_photo);
                    break;
                default:
                    type = 0;
                    title = "";
                    break;
            }
            MediaPickGalleryGroupView groupView = MediaPickGalleryGroupView.this;
            SSZMediaGlobalConfig globalConfig = groupView.globalConfig;
            int gType = groupView.galleryType;
            int mCount = groupView.maxCount;
            MediaPickGalleryFragment fragment = new MediaPickGalleryFragment();
            // Arguments carry position, config, type, title, gallery type and max count;
            // groupView, tabType and position are also set directly on the instance.
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putParcelable("config", globalConfig);
            bundle.putInt("type", type);
            bundle.putString("title", title);
            bundle.putInt("gallery_type", gType);
            bundle.putInt("max_count", mCount);
            fragment.setArguments(bundle);
            fragment.groupView = groupView;
            fragment.tabType = type;
            fragment.position = position;
            // A new fragment is handed the currently selected folder; the galleryView checks guard
            // against a view that does not exist yet.
            if (selectedFolder != null) {
                fragment.selectedFolder = selectedFolder;
                if (fragment.galleryView != null) {
                    fragment.galleryView.setSelectFolder(selectedFolder);
                }
            }
            // Recorded under its position so that the group's setters can reach this fragment
            // later.
            fragmentRefs.put(position, new WeakReference<>(fragment));

           //同步需要的数据到工具Fragment
            if (cursors != null) {
                // Keyed by tab type, not position; a missing key passes null to setCursor.
                switch (type) {
                    case 0:
                        fragment.setCursor(cursors.get(3));
                        break;
                    case 1:
                        fragment.setCursor(cursors.get(5));
                        break;
                    case 2:
                        fragment.setCursor(cursors.get(4));
                        break;
                }
            }
            // Mode and selected media are copied here, so a fragment built after setMode or
            // setSelectedMedia still starts with the current values.
            fragment.mode = mode;
            if (fragment.galleryView != null) {
                fragment.galleryView.setMode(mode);
            }

            fragment.selectedMedia = selectedMedia;
            if (fragment.galleryView != null) {
                fragment.galleryView.setSelectedMedia(selectedMedia);
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            // Always three tabs, matching the three cases in createFragment.
            return 3;
        }
    }

    static {
        DEFAULT_TAB = 0;
    }
}
