/*
 * Tracks the state of the magic recommendation popup beside the magic tool icon and reacts to
 * camera tool events. A mode mismatch, the panel being shown, stop and resume each set
 * pendingRecommend. The panel, stop, resume and back events also remove the popup through
 * hidePopup. hidePopup acts only while popupHidden is false and then sets it, so later calls
 * return at once. Most of the remaining tool events are forwarded to the static helpers in
 * ToolViewEvents with this controller as the target.
 */
package com.dalveren.sz.mediasdk.magic;

import android.animation.AnimatorSet;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.CameraRecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.RecordFinishState;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewEvents;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListener;
import com.dalveren.sz.mediasdk.widget.tips.TipBuilder;

public class MagicRecommendController implements ToolViewListener, BaseToolView.VisibilityChangeListener {

    public BaseToolView toolIcon;
    public View rootView;

    public AppCompatImageView iconAnimationView;
    public TextView recommendTextView;

    public MagicRecommendListener callback;
    public MagicPanelHelper panelHelper;
    public TipBuilder.TipView popupView;
    public ToolDelegate toolWrapper;
    public AnimatorSet animatorSet;
    public final AccelerateDecelerateInterpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
    public boolean needsRefresh = false;
    /**
     * Set to true once setMagicEffect receives non-null magic info; no shown method sets it back
     * to false.
     */
    public boolean magicSelected = false;
    public String recommendSource;

    /**
     * Set by onProgressChanged on a mode mismatch and by the panel-shown, stop and resume events.
     */
    public boolean pendingRecommend = false;
    /**
     * Cleared by reset and hidePopup. onBackPressed copies it into touchDownPending before hiding.
     */
    public boolean pendingShow;
    public boolean touchDownPending;
    /**
     * Once true, hidePopup does nothing for the rest of this controller's life.
     */
    public boolean popupHidden = false;

    public boolean popupShowing = false;


    public interface MagicRecommendListener {

    }

    /**
     * rootView must contain the animation icon and recommendation text ids, because both views are
     * looked up once here and kept.
     */
    public MagicRecommendController(BaseToolView toolIcon, View rootView,
                                    MagicPanelHelper panelHelper) {
        new LinearInterpolator();
        this.toolIcon = toolIcon;
        this.rootView = rootView;
        this.iconAnimationView = rootView.findViewById(R.id.iv_magic_icon_animation);
        this.recommendTextView = rootView.findViewById(R.id.tv_magic_recommendation_pop);
        ViewStub vsStar = rootView.findViewById(R.id.vs_stars);
        ViewStub vsChoky = rootView.findViewById(R.id.vs_choky);

        MediaUtils.dpToPx(rootView.getContext(), 4);
        this.panelHelper = panelHelper;
    }

    /**
     * Clears the show and touch-down flags and the source, and leaves pendingRecommend,
     * magicSelected and popupHidden untouched.
     */
    public void reset() {
        this.pendingShow = false;
        this.touchDownPending = false;
        this.recommendSource = null;
    }

    @Override
    public void setToolWrapper(ToolDelegate toolWrapper) {
        this.toolWrapper = toolWrapper;
    }

    // Maps a camera mode label to the mode type checked by the tool icon
    public final int modeToType(String cameraMode) {
        // Null or empty labels map to 0, as do unknown labels. For example, "video" gives 2,
        // "photo" gives 1 and "template" gives 4.
        if (TextUtils.isEmpty(cameraMode)) {
            return 0;
        }
        switch (cameraMode) {
            case "template":
                return 4;
            case "photo":
                return 1;
            case "video":
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public void onProgressChanged(int newMode) {
        // Acts only for tool type 1 with a wrapper set. For example, if the media type is "photo",
        // it maps to 1, and pendingRecommend becomes true when matchesSupportMode(1) is false.
        if (toolIcon != null && toolWrapper != null && toolIcon.getToolType() == 1) {
            if (!toolIcon.matchesSupportMode(modeToType(toolWrapper.getMediaType()))) {
                pendingRecommend = true;
            }
        }
        MediaUtils.logInfo("MagicRecommend", "onChangeCameraMode: no pending recommended magic");
    }

    /**
     * immediate=true calls dismiss() on the popup; otherwise the view is detached from its parent
     * directly. A null popup returns early without setting popupHidden, so a later call can still
     * hide a popup that appears afterwards.
     */
    public final void hidePopup(boolean immediate, String source) {
        if (!popupHidden) {
            if (popupView == null) {
                return;
            }
            MediaUtils.logInfo("MagicRecommend", "hidePopSimple, source: " + source);
            if (immediate) {
                popupView.dismiss();
            } else {
                // The assignment requires TipView to be a FrameLayout, which lets the view be
                // removed from its parent without going through dismiss.
                FrameLayout frameLayout = popupView;
                if (frameLayout.getParent() != null) {
                    ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
                }
            }
            popupView = null;
            pendingShow = false;
            popupHidden = true;
        }
    }

    @Override
    public void onSelectionChanged(int type, boolean shown) {
        // Only the shown case acts; hiding the panel leaves the controller's state unchanged.
        if (shown) {
            pendingRecommend = true;
            hidePopup(false, "toggle panel");
        }
    }

    @Override
    public void onBackPressed() {
        // pendingShow is saved before hidePopup clears it, so its value at this moment survives in
        // touchDownPending.
        touchDownPending = pendingShow;
        hidePopup(true, "onTouchDown");
    }

    @Override
    public void setMagicEffect(MediaMagicBehavior magicInfo) {
        // Null magic info leaves magicSelected as it was.
        if (magicInfo != null) {
            magicSelected = true;
        }
    }

    @Override
    public void onStop() {
        // Stop detaches the popup view without dismissing it, while resume below dismisses it
        // immediately.
        pendingRecommend = true;
        hidePopup(false, "onStop");
    }

    @Override
    public void onResume() {
        pendingRecommend = true;
        hidePopup(true, "onRecordStart");
    }

    @Override
    public void onPlayStart() {
        ToolViewEvents.onPlayStart(this);
    }

    @Override
    public void onRegionAdapted(AdaptRegion region) {
        ToolViewEvents.onRegionAdapted(this, region);
    }

    @Override
    public void onPause() {
        ToolViewEvents.onPause(this);
    }

    @Override
    public void onShow() {
        ToolViewEvents.onShow(this);
    }

    @Override
    public void onHide() {
        ToolViewEvents.onHide(this);
    }

    @Override
    public void onIconSelected(CameraRecordFinishState toolBean) {
        ToolViewEvents.onIconSelected(this, toolBean);
    }

    @Override
    public void onCustomEvent(int itemId, Object value) {
        ToolViewEvents.onCustomEvent(this, itemId, value);
    }

    @Override
    public void onStateChanged(int key, Object value) {
        ToolViewEvents.onStateChanged(this, key, value);
    }

    @Override
    public void onReset() {
        ToolViewEvents.onReset(this);
    }

    @Override
    public void onRefresh() {
        ToolViewEvents.onRefresh(this);
    }

    @Override
    public void onRelease() {
        ToolViewEvents.onRelease(this);
    }

    @Override
    public void onTemplateSelected(RecordFinishState toolBean) {
        ToolViewEvents.onTemplateSelected(this, toolBean);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        ToolViewEvents.onVisibilityChanged(this, visible);
    }

    @Override
    public void onMusicSelected(MusicInfo musicInfo) {
        ToolViewEvents.onMusicSelected(this, musicInfo);
    }

}
