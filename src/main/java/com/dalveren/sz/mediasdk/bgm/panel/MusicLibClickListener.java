/*
 * Moves the library's selected track into trimming when clicked. The selection comes from the
 * adapter's selectedPosition, and the panel's music manager decides whether the track's file
 * exists. If the file is missing, the adapter's selection and pending state are cleared, the panel
 * callback and postMusicEvent are told that nothing is selected, and a toast is shown. If the file
 * exists, its path is filled in and the panel's music state is updated. The music panel is then
 * hidden, the edit view's trim view slides in through a shared animator, and a trim click is
 * reported.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.edit.music.MusicEditView;
import com.dalveren.sz.mediasdk.ui.view.edit.music.TrimStartAnimatorListener;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class MusicLibClickListener implements View.OnClickListener {

    public final MusicLibPanelView musicLibPanelView;

    public MusicLibClickListener(MusicLibPanelView musicLibPanelView) {
        this.musicLibPanelView = musicLibPanelView;
    }

    // Opens the trim view for the selected music, or drops the item when its file is missing.
    @Override
    public void onClick(View v) {
        MusicLibPanelView panelView = this.musicLibPanelView;
        MediaUtils.logInfo("MusicLibPanelView", "handleMusicTrim");
        MusicLibAdapter adapter = panelView.musicAdapter;
        if (adapter == null) {
            MediaUtils.logWarning("MusicLibPanelView", " handleMusicTrim: null == mAdapter return");
        } else {
            int selectedPosition = adapter.selectedPosition;
            // Position 0 is treated like -1, no selection, so the first list entry is never
            // trimmed from this click.
            if (selectedPosition != -1 && selectedPosition != 0) {
                MusicInfo musicInfo = adapter.getMusicList().get(selectedPosition);
                if (!panelView.musicManager.isMusicExist(musicInfo)) {
                    // Only items the panel does not hold in its own musicList are removed from the
                    // adapter's list; others stay listed but unselected.
                    if (!panelView.musicList.contains(musicInfo)) {
                        panelView.musicAdapter.getMusicList().remove(musicInfo);
                    }
                    panelView.musicAdapter.clearSelection();
                    panelView.musicAdapter.clearPendingState();
                    // One refresh after the removal and both clears redraws the list with no
                    // selected or pending row.
                    panelView.musicAdapter.notifyDataSetChanged();
                    MusicLibPanelView.MusicLibPanelCallback callback = panelView.callback;
                    if (callback != null) {
                        ((MusicPanelView.MusicLibCallbackImpl) callback).onMusicSelect(null, -1);
                    }
                    panelView.postMusicEvent(null);
                    ToastUtils.showToast(panelView.getContext(),
                            AppKitTools.getString(R.string.media_sdk_music_doc_invalid), 0, false);
                    MediaUtils.logWarning("MusicLibPanelView",
                            " handleMusicTrim: \u97f3\u4e50\u6587\u4ef6\u4e0d\u5b58\u5728 return");
                } else {
                    // A path already set is kept; the manager is asked only when it is null or
                    // empty.
                    if (TextUtils.isEmpty(musicInfo.musicPath)) {
                        musicInfo.musicPath = panelView.musicManager.getMusicPath(musicInfo);
                    }
                    panelView.updateMusicState(musicInfo);
                    MusicLibPanelView.MusicLibPanelCallback callback = panelView.callback;
                    if (callback != null) {
                        MusicPanelView.MusicLibCallbackImpl libCallback = (MusicPanelView.MusicLibCallbackImpl) callback;
                        MediaUtils.logInfo("MusicPanelView", "handleTurn2Trim: " + musicInfo.toString());
                        // If the panel or edit view has been collected, the slide-in is skipped
                        // but the trim click is still reported below.
                        if (libCallback.panelRef.get() != null && libCallback.panelRef.get().musicPanelCallback != null) {
                            MusicEditView.PanelCallback panelCallback = (MusicEditView.PanelCallback) libCallback.panelRef.get().musicPanelCallback;
                            if (panelCallback.ownerRef.get() != null) {
                                MusicEditView editView = panelCallback.ownerRef.get();
                                editView.hideMusicPanel(true);
                                MediaUtils.logInfo("SSZEditMusicView", "showMusicTrimView");
                                // Created once per edit view and reused: it moves trimView from
                                // 148 dp below its place up to translation 0 in 300 ms.
                                if (editView.trimAnimator == null) {
                                    editView.trimAnimator = ObjectAnimator.ofFloat(editView.trimView, "translationY",
                                            MediaUtils.dpToPx(editView.context, 148), 0.0f);
                                    editView.trimAnimator.setDuration(300L);
                                }
                                // Clearing first leaves only the listener for this track;
                                // listeners added on earlier clicks would otherwise also run on
                                // the next start.
                                editView.trimAnimator.removeAllListeners();
                                editView.trimAnimator.addListener(new TrimStartAnimatorListener(editView, musicInfo));
                                // A slide that is already running is not restarted, though its
                                // listener now belongs to the newly clicked track.
                                if (!editView.trimAnimator.isRunning()) {
                                    editView.trimAnimator.start();
                                }
                            }
                        }
                    }
                    MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
                    String businessId = SSZMediaManager.getInstance().getBusinessId(panelView.jobId);
                    String jobId = panelView.jobId;
                    EditMediaParams editMediaParams = panelView.editMediaParams;
                    // Local tracks report author id "0", and a missing editMediaParams gives an
                    // empty sub page name for the previous-page tag.
                    reporter.reportMusicTrimClick(businessId, "video_edit_page",
                            TrackPageUtils.getPrePageTag(jobId, editMediaParams == null ? "" : editMediaParams.getRouteSubPageName()),
                            panelView.jobId, "", musicInfo.musicId, musicInfo.title,
                            musicInfo.isLocalMusic ? "0" : musicInfo.authorId, String.valueOf(musicInfo.rank),
                            TrackPageUtils.getMusicSourceType(musicInfo.isLocalMusic));
                }
            } else {
                MediaUtils.logWarning("MusicLibPanelView",
                        " handleMusicTrim: \u5f53\u524d\u6ca1\u6709\u9009\u62e9music return");
            }
        }
    }
}
