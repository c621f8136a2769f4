package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.editpage.stickerduration.StickerDurationListener;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.trimframeview.MediaTrimFrameView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerPlugin;
import com.dalveren.sz.mediasdk.ui.view.edit.text.TextStickerPlugin;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The single sticker duration page (SSZMediaStickerDurationActivity): top bar, the video with the
 * stickers laid over it, and the frame strip whose range is the focused sticker's time window.
 * Each sticker shows only while the play position lies inside its own range. The multi-sticker
 * page uses editpage.stickerduration.SSZStickerDurationView instead.
 */
public class SSZStickerDurationView extends LinearLayout implements StickerDurationListener {

    /** Marker for the page callbacks handed in by the activity. */
    public interface DurationListener {
    }

    public interface VideoClickListener {
        void onClickToPlay();
    }

    public interface StickerSelectListener {
        void onSelectChanged(boolean selected, StickerVm vm);
    }

    /** Holds the player the page drives, so helpers reach the current one. */
    public static class PlayerHolder {
        public SSZBusinessVideoPlayer player;
    }

    /** Applies a sticker's new range while the strip handles are touched and released. */
    public static class StickerTrimController {
        public final SSZStickerDurationView view;
        public boolean touching;

        public StickerTrimController(SSZStickerDurationView view) {
            this.view = view;
        }

        public void setTouching(boolean touching, StickerVm vm) {
            this.touching = touching;
            if (touching && vm != null && vm.getStickerView() != null) {
                vm.getStickerView().setSelected(true);
            }
        }

        /** Stores left..right on the sticker's trim params and marks the page edited. */
        public void updateDuration(StickerVm vm, long left, long right, boolean refresh) {
            touching = false;
            if (vm == null || view.stickerTrimParams == null) {
                return;
            }
            for (SSZMediaStickerTrimParam param : view.stickerTrimParams) {
                if (param != null && vm.equals(param.getStickerVm()) && param.getTrimVideoParams() != null) {
                    TrimVideoParams params = param.getTrimVideoParams();
                    if (params.getChooseLeftTime() != left || params.getChooseRightTime() != right) {
                        params.setChooseLeftTime(left);
                        params.setChooseRightTime(right);
                        view.edited = true;
                        view.hasChangedStickers.remove(vm);
                        view.hasChangedStickers.add(vm);
                    }
                }
            }
            if (refresh) {
                view.durationRefresher.start();
                view.updateStickerVisibility((int) view.trimFrameView.getPlayPos(), false, true);
            }
        }
    }

    /** Shows the focused sticker's chosen duration in the tip; stopped while the strip scrolls. */
    public static class DurationRefresher {
        public final SSZStickerDurationView view;
        public boolean running;

        public DurationRefresher(SSZStickerDurationView view) {
            this.view = view;
        }

        public void start() {
            running = true;
            TrimVideoParams params = view.stickerTrimVideoParams;
            if (params != null && view.selectedStickerVm != null) {
                long duration = view.trimFrameView.getChooseRightTime() - view.trimFrameView.getChooseLeftTime();
                String seconds = new java.text.DecimalFormat("#0.0").format(duration / 1000.0);
                String text = view.getContext().getString(getTimeFormat(view, true), seconds);
                view.post(new StickerDurationRefreshTask(view, view.selectedStickerVm, text));
            }
        }

        public void stop() {
            running = false;
        }
    }

    public String jobId;
    public SSZBusinessVideoPlayer player;
    public final PlayerHolder playerHolder = new PlayerHolder();
    public final MediaTrimTopView topBarView;
    public final MediaTrimFrameView trimFrameView;
    public final FrameLayout playerView;
    public final RelativeLayout stickerContainer;
    public final RelativeLayout sourceView;
    public final TextView durationTipView;
    public TrimVideoParams trimVideoParams;
    public TrimVideoParams stickerTrimVideoParams;
    public String videoSource;
    public StickerVm selectedStickerVm;
    public List<SSZMediaStickerTrimParam> stickerTrimParams;
    public MediaEditBottomBarEntity mediaEditBottomBarEntity;
    public DurationListener listener;
    public DurationListener actionListener;
    public VideoClickListener videoClickListener;
    public StickerSelectListener stickerSelectListener;
    public final DurationStickerManager stickerManager;
    public final StickerTrimController stickerTrimController = new StickerTrimController(this);
    public final DurationRefresher durationRefresher = new DurationRefresher(this);
    public final List<StickerVm> hasChangedStickers = new ArrayList<>();
    public float stickerScale = 1.0F;
    public boolean edited;
    public boolean wasPlaying;
    public boolean destroyed;
    public boolean thumbTouched;
    public boolean autoResumeVideoPlay;

    public SSZStickerDurationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.media_sdk_view_sticker_duration, this);
        topBarView = findViewById(R.id.trim_top_view);
        trimFrameView = findViewById(R.id.trim_frame_view);
        playerView = findViewById(R.id.video_container);
        stickerContainer = findViewById(R.id.photo_sticker_container);
        sourceView = findViewById(R.id.lyt_video_root);
        durationTipView = findViewById(R.id.tv_duration_tip);
        topBarView.setMediaTopViewCallback(new TrimTopActionListener(this));
        trimFrameView.setMediaFrameViewListener(new StickerDurationTrimListener(this));
        stickerManager = new DurationStickerManager(context, new DurationStickerManager.StickerActionHandler(
                new DurationStickerManager.StickerContainerCallback(this)));
        stickerManager.registerPlugin(new TextStickerPlugin<Object>(true));
        stickerManager.registerPlugin(new GifStickerPlugin<Object>());
        stickerSelectListener = new StickerSelectListener() {
            @Override
            public void onSelectChanged(boolean selected, StickerVm vm) {
                if (!selected) {
                    durationTipView.setVisibility(View.GONE);
                }
            }
        };
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /** videoParams is the video's chosen range; stickerParams the focused sticker's window. */
    public void setTrimParams(TrimVideoParams videoParams, TrimVideoParams stickerParams) {
        this.trimVideoParams = videoParams;
        this.stickerTrimVideoParams = stickerParams;
        this.videoSource = videoParams != null ? videoParams.getVideoPath() : null;
    }

    public void setCurrentStickerVm(StickerVm vm) {
        this.selectedStickerVm = vm;
    }

    public void setSSZMediaStickerTrimParams(List<SSZMediaStickerTrimParam> params) {
        this.stickerTrimParams = params;
    }

    public void setMediaEditBottomBarEntity(MediaEditBottomBarEntity entity) {
        this.mediaEditBottomBarEntity = entity;
    }

    public void setMediaTrimViewAction(DurationListener action) {
        this.actionListener = action;
    }

    public void setOnMediaTrimViewListener(DurationListener listener) {
        this.listener = listener;
    }

    public void setEffect(SSZRenderAbleInfo renderAbleInfo) {
        if (player != null) {
            player.setEffectInfo(renderAbleInfo);
        }
    }

    public List<StickerVm> getHasChangedStickers() {
        return hasChangedStickers;
    }

    public float getStickerScale() {
        return stickerScale;
    }

    public void pausePlay() {
        if (player != null) {
            player.pause();
        }
        trimFrameView.pausePlay();
    }

    public static void startPlay(SSZStickerDurationView view) {
        view.trimFrameView.setNeedDrawThumb(true);
        view.trimFrameView.resumePlay();
        view.player.play();
        if (view.selectedStickerVm != null) {
            view.stickerSelectListener.onSelectChanged(true, view.selectedStickerVm);
        }
    }

    /** Seeks the player to the strip's play line and redraws the stickers for that time. */
    public static void syncPlayerPosition(SSZStickerDurationView view) {
        long position = view.trimFrameView.getPlayPos();
        if (view.player != null) {
            view.player.seekWithDelay(position, false);
        }
        view.updateStickerVisibility((int) position, false, true);
    }

    /** Text stickers use the text strings, others the sticker strings; seconds below a minute. */
    public static int getTimeFormat(SSZStickerDurationView view, boolean isSecond) {
        StickerVm vm = view.selectedStickerVm;
        if (vm != null && StickerType.Text.code == vm.type) {
            return isSecond ? R.string.media_sdk_duration_text_selected_second
                    : R.string.media_sdk_duration_text_selected_minute;
        }
        return isSecond ? R.string.media_sdk_duration_sticker_selected_second
                : R.string.media_sdk_duration_sticker_selected_minute;
    }

    /** Shows text in the duration tip while vm is the focused sticker. */
    public void applyDurationText(StickerVm vm, String text) {
        if (destroyed || vm == null || vm != selectedStickerVm) {
            return;
        }
        durationTipView.setText(text);
        durationTipView.setVisibility(View.VISIBLE);
    }

    /** A sticker's file (e.g. a downloaded GIF) is ready: redraw it for the current time. */
    public void onStickerPathGenerated(StickerVm vm, String path) {
        MediaUtils.logInfo("StickerDurationView", "sticker path generated " + path);
        long position = player != null ? player.getCurrentPosition() : 0L;
        updateStickerVisibility((int) position, false, true);
    }

    /**
     * Shows each sticker only while time lies inside its range (bounds inclusive). The focused
     * sticker uses the strip's current range, or its saved range when show is set.
     */
    public void updateStickerVisibility(int time, boolean show, boolean force) {
        if (stickerTrimParams == null) {
            return;
        }
        for (SSZMediaStickerTrimParam param : stickerTrimParams) {
            StickerVm vm = param.getStickerVm();
            if (vm == null || vm.getStickerView() == null || (!vm.hasInit && !force)) {
                continue;
            }
            TrimVideoParams params = param.getTrimVideoParams();
            long start = params != null ? params.getChooseLeftTime() : 0L;
            long end = params != null ? params.getChooseRightTime() : Long.MAX_VALUE;
            if (vm == selectedStickerVm && !show && trimFrameView.getChooseRightTime() > 0L) {
                start = trimFrameView.getChooseLeftTime();
                end = trimFrameView.getChooseRightTime();
            }
            vm.getStickerView().setVisibility(time >= start && time <= end ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void showDurationHandle(StickerVm vm) {
        if (vm == selectedStickerVm && vm.getStickerView() != null) {
            vm.getStickerView().setSelected(true);
        }
    }

    @Override
    public void hideDurationHandle(StickerVm vm) {
        // Called once a sticker view is laid out (StickerLayoutTask set hasInit): place it in time.
        long position = player != null ? player.getCurrentPosition() : 0L;
        updateStickerVisibility((int) position, false, false);
    }

    @Override
    public void setDurationEditable(boolean editable, StickerVm vm) {
        if (vm != null && vm.getStickerView() != null) {
            vm.getStickerView().setSelected(editable && vm == selectedStickerVm);
        }
    }

    @Override
    public void onDurationChanged(StickerVm vm) {
        if (vm == null) {
            return;
        }
        hasChangedStickers.remove(vm);
        hasChangedStickers.add(vm);
        edited = true;
    }

    @Override
    public void onDurationConfirmed(StickerVm vm) {
        onDurationChanged(vm);
    }

    @Override
    public RelativeLayout getSourceView() {
        return sourceView;
    }

    @Override
    public ViewGroup getItemContainer() {
        return stickerContainer;
    }
}
