/*
 * Native side of a video virtual view: a FrameLayout stacking a player container under a
 * placeholder image. setParams stores the values, destroys any old Player and, when autoplay is on
 * and a url or mmsData exists, creates a new one. A controller calls start and stop, and the
 * player reports back through the NativePlayCallback methods. The placeholder is hidden and
 * onStart is reported only once both a start request and a first frame have happened. The
 * videoStarted flag makes pause and release reports follow a reported start.
 */
package com.dalveren.leego.vaf.virtualview.view.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalveren.impression.ImpressionTracker;
import com.dalveren.impression.delegate.VirtualImpressionView;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.Helper.ImpressionBinderKt;
import com.dalveren.leego.vaf.virtualview.core.IContainer;
import com.dalveren.leego.vaf.virtualview.core.IView;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;
import com.dalveren.leego.vaf.virtualview.view.image.NativeImage;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.player.playerview.NativePlayCallback;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

public class NVideoImpl extends FrameLayout implements PlayerHandler, IView, IContainer, NativePlayCallback, VirtualImpressionView.RebindableImpressionView {
    private FrameLayout playerViewContainer;
    private ImageView imgPlaceholder;
    private final NativeImage nativeImage;
    private StatusListener statusListener;
    private Player player;
    /**
     * Set by start() and cleared by stop(), init() and destroyVideoPlayer(), so repeated start
     * calls do nothing until a stop.
     */
    private boolean videoStartActionHappenedAlready = false;
    private boolean canBeAutoPlayed;

    private String url;
    private String placeHolderUrl;
    private boolean mute;
    private boolean loop;
    private String ubtOperation;
    private String mmsData;
    private int sceneId;
    private NVideo virtualView;
    private VafContext context;
    private ViewCache cache;
    private int parentLevel;
    /**
     * True only between the onStart report and the next pause or release, so those two events are
     * reported at most once per start.
     */
    private boolean videoStarted;
    private String module;
    private boolean firstFrameReady = false;

    /**
     * 构造函数
     *
     * @param context  context
     * @param viewCache viewCache
     */
    public NVideoImpl(VafContext context, ViewCache viewCache) {
        super(context.forViewConstruction());
        PlayerUtils.initWith(context.forViewConstruction());
        this.context = context;
        this.cache = viewCache;
        nativeImage = new NativeImage(context, viewCache);
        addViews(context.forViewConstruction());
    }

    private void addViews(Context forViewConstruction) {
        playerViewContainer = new FrameLayout(forViewConstruction);
        imgPlaceholder = (ImageView) nativeImage.getNativeView();
        // The placeholder is added after the container so it draws on top of the player; -1 is
        // MATCH_PARENT, making both fill this layout.
        addView(playerViewContainer, new LayoutParams(-1, -1));
        addView(imgPlaceholder, new LayoutParams(-1, -1));
        imgPlaceholder.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private Player createPlayer() {
        // Player keeps these values in final fields, so a change of url or flags needs a new
        // Player; that is why setParams destroys the old one and init creates another.
        return new Player(getPlayerViewContainer(), url, mute, loop, mmsData, sceneId, this);
    }

    private VideoInfo generateVideoInfo() {
        // Position and duration are 0 when no player exists.
        return new VideoInfo(url, mute, loop, ubtOperation, getCurrentPosition(), getDuration());
    }

    private boolean isVideoCard() {
        return canBeAutoPlayed();
    }

    private boolean needVideo() {
        boolean hasUrl = !TextUtils.isEmpty(url);
        // The literal string "null" counts as no mmsData. For example, autoplay on with url "" and
        // mmsData "null" gives false, so no player is made.
        boolean hasMmsData = !TextUtils.isEmpty(mmsData) && !"null".equals(mmsData);
        return canBeAutoPlayed() && (hasUrl || hasMmsData);
    }

    private void setOverlayVisibility(int visibility) {
        // Overlay changes only once a virtual view is linked and autoplay is on.
        if (virtualView != null && isVideoCard()) {
            ViewBase overlayLayout = virtualView.getOverlayLayout();
            if (overlayLayout != null) {
                overlayLayout.setVisibility(visibility);
            }
        }
    }

    private void setPlaceHolderUrl(String placeHolderUrl) {
        this.placeHolderUrl = placeHolderUrl;
        nativeImage.setSrc(placeHolderUrl);
        setPlaceholderVisible(true);
    }

    private void setPlaceholderVisible(boolean visible) {
        imgPlaceholder.setVisibility(visible ? View.VISIBLE : View.GONE);
        // virtual view visibility values, not android.view.View ones
        setOverlayVisibility(visible ? 1 : 2);
    }

    private void videoStarted() {
        // Called from both start() and onFirstFrameReady(), so whichever of the two happens second
        // triggers the report. Example: start() before the first frame leaves the placeholder up,
        // then onFirstFrameReady completes it.
        if (videoStartActionHappenedAlready && firstFrameReady) {
            videoStarted = true;
            setPlaceholderVisible(false);
            if (statusListener != null) {
                statusListener.onStart(generateVideoInfo(), context, virtualView);
            }
        }
    }

    public boolean canBeAutoPlayed() {
        return canBeAutoPlayed;
    }

    @Override
    public boolean checkAndRebindImpression(ImpressionTracker impression) {
        // Binds the impression on the virtual view and always answers false.
        ImpressionBinderKt.checkAndBindImpression(virtualView, impression);
        return false;
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        // Needs setVirtualView to have run first; the bounds are stored on the virtual view before
        // the native view is laid out.
        virtualView.setLTRB(l, t, r, b);
        layout(l, t, r, b);
    }

    @Override
    public void destroyVideoPlayer() {
        // Works with no player too: the placeholder is shown either way.
        if (player != null) {
            player.destroyVideoPlayer();
        }
        setPlaceholderVisible(true);
        // onRelease is sent only if onStart was reported, and before the flags reset so it carries
        // the current position and duration.
        if (statusListener != null && videoStarted) {
            statusListener.onRelease(generateVideoInfo(), context, virtualView);
        }
        firstFrameReady = false;
        videoStartActionHappenedAlready = false;
        player = null;
        videoStarted = false;
    }

    @Override
    public void destroy() {
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    public long getCurrentPosition() {
        if (player != null) {
            return player.getPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    public FrameLayout getPlayerViewContainer() {
        return playerViewContainer;
    }

    @Override
    public void attachViews() {
    }

    @Override
    public View getHolderView() {
        return this;
    }

    @Override
    public ViewBase getVirtualView() {
        return virtualView;
    }

    @Override
    public int getType() {
        // Always 0.
        return 0;
    }

    @Override
    public void init() {
        // Flags reset even when no video is needed, so a later first frame alone cannot trigger
        // videoStarted.
        this.videoStartActionHappenedAlready = false;
        firstFrameReady = false;
        if (!needVideo()) return;
        // Removes any existing player first, so the container holds at most one player view.
        destroyVideoPlayer();
        player = createPlayer();
        player.init();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (needVideo()) {
            // Registration with PlayingControllerConfig happens only if a video is needed at
            // attach time; detach undoes it under the same check.
            PlayingControllerConfig.bind(this, module);
        }
    }

    @Override
    public void onBufferEnd() {
    }

    @Override
    public void onBuffering() {
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
        // Every layout pass notifies PlayingControllerConfig with this view's module and parent
        // level.
        PlayingControllerConfig.videosAdded2ViewTree(module, parentLevel, context);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int height) {
        onMeasure(widthMeasureSpec, height);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (needVideo()) {
            destroyVideoPlayer();
            PlayingControllerConfig.unbind(this, module);
        }
    }

    @Override
    public void onEnd() {
        if (statusListener != null) {
            statusListener.onComplete(generateVideoInfo(), context, virtualView);
        }
    }

    @Override
    public void onError(int i, String s) {
    }

    @Override
    public void onFirstFrameReady() {
        this.firstFrameReady = true;
        videoStarted();
    }

    @Override
    public void onPause() {
        if (statusListener != null && videoStarted) {
            statusListener.onPause(generateVideoInfo(), context, virtualView);
        }
        // Cleared even when nothing was reported, so a later destroyVideoPlayer sends no onRelease
        // for this playback.
        videoStarted = false;
    }

    @Override
    public void onPlaying() {
    }

    @Override
    public void onProgress(int i, int i1) {
    }

    @Override
    public void onVideoUrlChanged(UrlResult urlResult) {
    }

    @Override
    public void seek2(int position) {
        if (player != null) {
            player.seek2(position);
        }
    }

    public void setCanBeAutoPlayed(boolean canBeAutoPlayed) {
        this.canBeAutoPlayed = canBeAutoPlayed;
    }

    public void setParams(String url, String placeholderUrl, boolean mute, boolean loop, boolean autoPlay, String mmsData, int sceneId, String module, int parentLevel, String ubtOperation) {
        // Destroy runs with the previous fields, so any onRelease describes the old video. The
        // placeholder step also runs before canBeAutoPlayed is updated, so its overlay change uses
        // the previous autoplay value.
        destroyVideoPlayer();
        setPlaceHolderUrl(placeholderUrl);

        setCanBeAutoPlayed(autoPlay);
        this.url = url;
        this.mute = mute;
        this.loop = loop;
        this.mmsData = mmsData;
        this.sceneId = sceneId;
        this.module = module;
        this.parentLevel = parentLevel;
        this.ubtOperation = ubtOperation;
        // init runs after every field is set, so needVideo and createPlayer see the new values.
        init();
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public void setVirtualView(ViewBase virtualView) {
        // Only an NVideo is accepted; any other ViewBase throws ClassCastException.
        this.virtualView = (NVideo) virtualView;
    }

    @Override
    public void start() {
        if (!videoStartActionHappenedAlready) {
            // Creates the player lazily, for example after destroyVideoPlayer. If no video is
            // needed and no player exists, nothing happens and the flag stays false.
            if (needVideo() && player == null) {
                init();
            }
            if (player != null) {
                videoStartActionHappenedAlready = true;
                player.start();
                videoStarted();
            }
        }
    }

    @Override
    public void stop() {
        // Acts only after a start. Player.stop pauses and rewinds, and the placeholder covers the
        // player again.
        if (videoStartActionHappenedAlready) {
            videoStartActionHappenedAlready = false;
            if (player != null) {
                player.stop();
            }
            setPlaceholderVisible(true);
        }
    }
}
