/*
 * Hosts a two-page panel, the music library page and the volume page, in a ViewPager whose tabs
 * take their titles from string resources. Each page gets a nested callback that reaches this
 * panel through a WeakReference and forwards events to the edit page found via musicPanelCallback,
 * cast to MusicEditView.PanelCallback. Selecting music writes the track and its trim offsets into
 * the edit entity and rebinds the player controller, and cancelling clears the track. Volume drags
 * update the entity, the selected music and the player. Edit parameters set here are also handed
 * to the library page, while business and job ids are only stored.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.edit.EditPageContext;
import com.dalveren.sz.mediasdk.ui.view.edit.EditPanelController;
import com.dalveren.sz.mediasdk.ui.view.edit.music.MusicEditView;
import com.dalveren.sz.mediasdk.ui.viewpager.WrapContentNoScrollViewPager;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicPanelView extends RelativeLayout {
    /**
     * Indexed by page position, so its order must match the order in which pages are added to
     * pagerViews: library first, then volume.
     */
    public final String[] tabTitles;

    public MusicPanelPagerAdapter pagerAdapter;
    public WrapContentNoScrollViewPager viewPager;
    public TabLayout mTabLayout;
    public MusicLibPanelView musicLibPanelView;
    public MusicVolumePanelView musicVolumePanelView;

    /**
     * Typed as an empty interface, yet both nested callbacks cast it to
     * MusicEditView.PanelCallback; while it is null they skip forwarding events to the edit page.
     */
    public MusicPanelCallback musicPanelCallback;
    public EventTracker trackReporter;

    public String mBusinessId;
    public String mJobId;
    public String mExtraText;
    public int mPageIndexNumber;
    public String secondaryText;

    public boolean hasReportVolumeChange = false;

    public EditMediaParams editMediaParams;

    public MusicPanelView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        tabTitles = new String[]{AppKitTools.getString( R.string.media_sdk_music_panel_tab_music), AppKitTools.getString(R.string.media_sdk_music_panel_tab_volume)};
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // With attachToRoot true the layout is added under this view and the returned root is this
        // view, so the lookups below search the inflated children.
        View root = layoutInflater.inflate(R.layout.media_sdk_layout_music_panel, this, true);
        viewPager = root.findViewById(R.id.vp);
        mTabLayout = root.findViewById(R.id.tl_music_panel);
        List<View> pagerViews = new ArrayList<>();
        musicLibPanelView = new MusicLibPanelView(getContext());
        // Each page callback holds this panel only through a WeakReference, so the pages do not
        // keep the panel reachable.
        musicLibPanelView.setMusicLibPanelViewCallback(new MusicPanelView.MusicLibCallbackImpl(this));
        musicVolumePanelView = new MusicVolumePanelView(getContext(), null);
        musicVolumePanelView.setMusicVolumePanelCallback(new MusicPanelView.VolumePanelCallbackImpl(this));
        // Add order fixes the page indices: 0 is the library page and 1 the volume page, the
        // values getCurrentPagerIndex returns and tabTitles is indexed by.
        pagerViews.add(musicLibPanelView);
        pagerViews.add(musicVolumePanelView);
        pagerAdapter = new MusicPanelPagerAdapter(pagerViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new MusicPanelPageChangeListener(this));
        // With autoRefresh false the tabs are built once from the adapter's getPageTitle and are
        // not rebuilt when the adapter's data changes.
        mTabLayout.setupWithViewPager(viewPager, false);
        trackReporter = TrackHelper.tracker;
    }

    public void setBusinessId(String businessId) {
        this.mBusinessId = businessId;
    }

    public void setJobId(String mJobId) {
        this.mJobId = mJobId;
    }

    public void setEditMediaParams(EditMediaParams editMediaParams) {
        this.editMediaParams = editMediaParams;
        if (editMediaParams != null) {
            MediaUtils.logInfo("MusicPanelView", "setEditMediaParams: " + editMediaParams.toString());
        } else {
            MediaUtils.logInfo("MusicPanelView", "setEditMediaParams: null");
        }
        // The same params object, null included, is handed on to the library page.
        musicLibPanelView.setEditMediaParams(editMediaParams);
    }

    public int getCurrentPagerIndex() {
        // Falls back to 0, the library page, when the pager is missing.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    public void setMusicPanelCallback(MusicPanelCallback musicPanelCallback) {
        this.musicPanelCallback = musicPanelCallback;
    }

    public void setOriginalVolume(float rate) {
        // Passing false makes setSeekEnable pick the original-sound bar, so this enables that bar
        // before setting its progress; a rate of 0.5 becomes progress 50.
        musicVolumePanelView.setSeekEnable(false);
        musicVolumePanelView.setOriginalVolume(rate);
    }

    public int getOriginalSeekBarProgress() {
        return musicVolumePanelView != null ? musicVolumePanelView.getOriginalSeekBarProgress() : 0;
    }

    public int getMusicSeekBarProgress() {
        return musicVolumePanelView != null ? musicVolumePanelView.getMusicSeekBarProgress() : 0;
    }

    public float getMusicVolume() {
        // Music bar progress over 100, or 1.0 while that bar is disabled; see
        // MusicVolumePanelView.getMusicVolume.
        return musicVolumePanelView.getMusicVolume();
    }

    public interface MusicPanelCallback {

    }

    public boolean getHasReportVolumeChange() {
        return hasReportVolumeChange;
    }

    public class MusicPanelPagerAdapter extends PagerAdapter {

        public final List<View> pageViews;

        public MusicPanelPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            // A null page list yields zero pages.
            return pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as its key, so identity comparison
            // matches a key to its view.
            return o == view;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = pageViews.get(position);
            // The same view objects are reused for every instantiation; destroyItem detaches them
            // so a later addView does not meet a view that still has a parent.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Valid only for positions 0 and 1, the two titles.
            return tabTitles[position];
        }

    }

    /**
     * Casts musicPanelCallback to MusicEditView.PanelCallback; any other implementation
     * throws ClassCastException.
     */
    public static class MusicLibCallbackImpl implements MusicLibPanelView.MusicLibPanelCallback {

        /**
         * Weak, so the callback does not keep the panel alive.
         */
        public final WeakReference<MusicPanelView> panelRef;

        public MusicLibCallbackImpl(MusicPanelView musicPanelView) {
            this.panelRef = new WeakReference<>(musicPanelView);
        }

        /**
         * Branches on musicInfo: null clears the edit page's music, state 6 applies the track with
         * its trim params and reports the use, and any other state leaves the entity's music as it
         * was. Whenever an owner is live the trimmed flag is reset, and whenever the panel is live
         * the music bar is set to tmpVolume.
         */
        public void onMusicSelect(MusicInfo musicInfo, int index) {
            if (panelRef.get() != null) {
                MusicPanelView panelView = panelRef.get();
                // Stays 0 when there is no panel callback or owner, so the music bar then drops to
                // 0.
                float tmpVolume = 0.0f;
                if (panelView.musicPanelCallback != null) {
                    MusicEditView.PanelCallback callback = (MusicEditView.PanelCallback) panelView.musicPanelCallback;
                    if (callback.ownerRef.get() != null) {
                        // Read before any change below, so the bar shows the entity's music volume
                        // as it was when the selection arrived; 0.8 shows as progress 80.
                        tmpVolume = callback.ownerRef.get().entity.getMusicVolume();
                    }
                    MediaUtils.logInfo("MusicPanelCallbackImpl", "handleMusicSelect");
                    if (callback.ownerRef.get() != null) {
                        EditPageContext editView = callback.ownerRef.get();
                        callback.ownerRef.get().entity.setMusicTrimmed(false);
                        if (editView != null) {
                            if (musicInfo == null) {
                                editView.entity.setMusicInfo(null);
                                editView.getPickEditView().bindEntity(callback.ownerRef.get().entity);
                            } else if (musicInfo.state == 6) {
                                if (editView.entity.getTrimmerEntity() != null) {
                                    // The track's own trim params replace the trimmer's; when the
                                    // track has none, the offsets below are skipped and the
                                    // trimmer keeps null audio params.
                                    editView.entity.getTrimmerEntity().setTrimAudioParams(musicInfo.trimAudioParams);
                                    if (editView.entity.getTrimmerEntity().getTrimAudioParams() != null) {
                                        // align the music with the left edge of the trimmed video
                                        long playOffset = editView.entity.getTrimmerEntity() != null
                                                && editView.entity.getTrimmerEntity().getTrimVideoParams() != null
                                                ? editView.entity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime() : 0L;
                                        // Example: a trimmed video whose chosen left time is 2000
                                        // gives a music play offset of 2000, while the selection
                                        // start and its trimmer offset go back to 0 and no later
                                        // reset of the selection start is requested.
                                        editView.entity.getTrimmerEntity().getTrimAudioParams().setMusicPlayTimeOffsetVideo(playOffset);
                                        editView.entity.getTrimmerEntity().getTrimAudioParams().setSelectionStartByTrimmerOffsetTime(0L);
                                        editView.entity.getTrimmerEntity().getTrimAudioParams().setNeedRestSelectionStartTime(false);
                                        editView.entity.getTrimmerEntity().getTrimAudioParams().setSelectionStart(0L);
                                    }
                                }
                                // The music is stored only after its trim params are in place;
                                // then the player is rebound to the entity, reset and its panel
                                // hidden.
                                editView.entity.setMusicInfo(musicInfo);
                                editView.getPickEditView().bindEntity(editView.entity);
                                editView.getPickEditView().reset();
                                editView.getPickEditView().hidePanel();
                                TextUtils.isEmpty(callback.ownerRef.get().initMusicId);
                                // initMusicId follows the last applied selection and is
                                // overwritten each time.
                                callback.ownerRef.get().initMusicId = musicInfo.musicId;
                                EditMediaParams params = callback.ownerRef.get().editParams;
                                // The owner's tag and identifier fill the business-id and job-id
                                // slots, matching the argument order of the trim-click report in
                                // MusicLibClickListener.
                                MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicUse(callback.ownerRef.get().tag, "video_edit_page",
                                        TrackPageUtils.getPrePageTag(callback.ownerRef.get().identifier, params == null ? "" : params.getRouteSubPageName()),
                                        callback.ownerRef.get().identifier, "", musicInfo.musicId, musicInfo.title,
                                        musicInfo.isLocalMusic ? "0" : musicInfo.authorId, String.valueOf(musicInfo.rank),
                                        TrackPageUtils.getMusicSourceType(musicInfo.isLocalMusic));
                            }
                        }
                    }
                }
                panelView.musicVolumePanelView.setVolumeProgress(true, tmpVolume);
            }

        }

        /**
         * musicInfo must be non-null here, since it is dereferenced for the report.
         * Missing edit params report an empty sub page name.
         */
        public void onMusicCancel(MusicInfo musicInfo) {
            if (panelRef.get() != null && panelRef.get().musicPanelCallback != null) {
                MusicEditView.PanelCallback callback = (MusicEditView.PanelCallback) panelRef.get().musicPanelCallback;
                MediaUtils.logInfo("MusicPanelCallbackImpl", "handleMusicCancelSelect");
                if (callback.ownerRef.get() != null) {
                    EditPageContext editView = callback.ownerRef.get();
                    if (editView != null) {
                        // Only the music is cleared; unlike onMusicSelect, the trimmed flag and
                        // the volume bar are left as they are.
                        editView.entity.setMusicInfo(null);
                        editView.getPickEditView().bindEntity(editView.entity);
                        // Unlike the use report, the cancel report also carries the track duration
                        // as a string.
                        MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicCancelSelect(editView.tag, "video_edit_page",
                                TrackPageUtils.getPrePageTag(editView.identifier, editView.editParams == null ? "" : editView.editParams.getRouteSubPageName()),
                                editView.identifier, "", musicInfo.musicId, musicInfo.title,
                                musicInfo.isLocalMusic ? "0" : musicInfo.authorId, String.valueOf(musicInfo.rank),
                                TrackPageUtils.getMusicSourceType(musicInfo.isLocalMusic), String.valueOf(musicInfo.duration));
                    }
                }
            }
        }

        /**
         * Forwards a rate to the chosen bar, which truncates rate times 100, so 0.25 becomes
         * progress 25.
         */
        public void updateVolumeProgress(boolean isMusic, float rate) {
            if (panelRef != null && panelRef.get().musicVolumePanelView != null) {
                panelRef.get().musicVolumePanelView.setVolumeProgress(isMusic, rate);
            }
        }

        public void setVolumeSeekEnabled(boolean isMusic, boolean enable) {
            if (panelRef.get() != null && panelRef.get().musicVolumePanelView != null) {
                if (isMusic)
                    panelRef.get().musicVolumePanelView.setSeekEnable(enable);
                else
                    panelRef.get().musicVolumePanelView.setSeekDisable(enable);
            }
        }
    }

    /**
     * Casts musicPanelCallback to MusicEditView.PanelCallback, like MusicLibCallbackImpl.
     */
    public static class VolumePanelCallbackImpl implements MusicVolumePanelView.VolumePanelCallback {

        /**
         * Weak, so a collected panel makes both change handlers return at once.
         */
        public final WeakReference<MusicPanelView> activityRef;

        public VolumePanelCallbackImpl(MusicPanelView musicPanelView) {
            this.activityRef = new WeakReference<>(musicPanelView);
        }

        @Override
        public void onMusicVolumeChanged(float rate, boolean fromUser) {
            if (activityRef.get() == null) {
                return;
            }
            if (activityRef.get().musicPanelCallback == null) {
                return;
            }
            MusicEditView.PanelCallback callback = (MusicEditView.PanelCallback) activityRef.get().musicPanelCallback;
            MediaUtils.logInfo("MusicPanelCallbackImpl", "handleBGMVolume rate = " + rate + "  fromUser = " + fromUser);
            if (callback.ownerRef.get() != null) {
                EditPageContext editView = callback.ownerRef.get();
                // Only user drags are saved as the entity's music volume and flagged as changed;
                // programmatic updates still reach the selected music and the player below.
                if (fromUser) {
                    editView.entity.setMusicVolume(rate);
                    editView.entity.setMusicVolumeChanged(true);
                }
                // With no selected music the player volume is left alone.
                if (editView != null && editView.entity.getMusicInfo() != null) {
                    editView.entity.getMusicInfo().volume = rate;
                    EditPanelController player = editView.getPickEditView();
                    if (player != null) {
                        player.setVolume(rate);
                    }
                }
            }
        }

        @Override
        public void onOriginalVolumeChanged(float rate, boolean fromUser) {
            if (activityRef.get() == null) {
                return;
            }
            if (activityRef.get().musicPanelCallback == null) {
                return;
            }
            MusicEditView.PanelCallback callback = (MusicEditView.PanelCallback) activityRef.get().musicPanelCallback;
            MediaUtils.logInfo("MusicPanelCallbackImpl", "change originalVolume rate = " + rate);
            if (callback.ownerRef.get() != null) {
                EditPageContext editView = callback.ownerRef.get();
                if (editView != null) {
                    // fromUser is not checked here: every original-volume change is stored and
                    // flagged.
                    editView.entity.setVolume(rate);
                    editView.entity.setVolumeChanged(true);
                    // The rate reaches the player controller only while the entity keeps the
                    // video's own sound.
                    if (editView.getPickEditView() != null && editView.entity.isKeepVideoSound()) {
                        editView.getPickEditView().setSpeed(rate);
                    }
                }
            }
        }

        @Override
        public void onMusicVolumeStart(float rate) {
            // nothing to do when dragging starts
        }

        @Override
        public void onOriginalVolumeStart(float rate) {
            // nothing to do when dragging starts
        }
    }
}
