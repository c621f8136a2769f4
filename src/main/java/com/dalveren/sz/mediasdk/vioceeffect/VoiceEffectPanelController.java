/*
 * Controls the voice effect panel inside an edit layer. It finds the panel view and routes user
 * selections to a VoiceEffectSelectHandler. It also slides the panel away and copies page
 * identifiers into the view for impression tracking. VoiceEffectAnimatorListener reads and sets
 * panelShown.
 */
package com.dalveren.sz.mediasdk.vioceeffect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;
import com.dalveren.sz.mediasdk.ui.view.edit.EditPageContext;
import com.dalveren.sz.mediasdk.ui.view.edit.IntHolder;

import org.greenrobot.eventbus.EventBus;

public class VoiceEffectPanelController extends EditPageContext {

    /**
     * Set to true by VoiceEffectAnimatorListener on the first animation end; this class never sets
     * it back to false.
     */
    public boolean panelShown;
    public VoiceEffectView effectView;

    public VoiceEffectPanelController(Context context, EditLayer layer) {
        super(context, layer);
        this.editLayer = layer;
        effectView = layer.findViewById(R.id.panel_voice_effect);
        effectView.setVoiceEffectSelectListener(new VoiceEffectSelectHandler(this));
    }

    /**
     * Slides the panel down by its own height over 300 ms. On start, the disable-multi-finger view
     * is set to GONE if present. On end, an IntHolder is posted on the default EventBus and the
     * panel becomes GONE. If getHeight() is still 0 because the panel was never laid out, the
     * slide covers no distance but the end callback still runs.
     */
    public void hidePanel() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(effectView,
                "translationY",
                0f,
                effectView.getHeight());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (editLayer.getDisableMultiFingerView() != null) {
                    editLayer.getDisableMultiFingerView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                EventBus.getDefault().post(new IntHolder(0x00000002));
                effectView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    /**
     * Copies tag, identifier and the route sub-page name into the view so impression reports carry
     * them. params must be non-null, or getRouteSubPageName throws.
     */
    public void applyTrackParams(EditMediaParams params) {
        effectView.pageType = tag;
        effectView.pageId = identifier;
        effectView.routeSubPage = params.getRouteSubPageName();
    }
}
