package com.dalveren.design.tooltip;

import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;

/**
 * A bubble over an anchor view. The caller adds tooltipView's arrow and content views to the
 * activity's content frame and attaches them; dismiss fades them out (or drops them at once) and
 * removes them.
 */
public class Tooltip implements View.OnAttachStateChangeListener {
    public final TooltipConfig config;
    public final TooltipPopup tooltipView;
    public TooltipStatus.State state = TooltipStatus.State.NOT_SHOWN;

    public Tooltip(TooltipConfig config) {
        this.config = config;
        this.tooltipView = new TooltipPopup(config.targetView.getContext(), config);
        tooltipView.setAttachStateListener(this);
        if (config.clickable) {
            tooltipView.setClickCallback(() -> {
                if (config.listener != null) {
                    config.listener.onClick();
                }
                return Unit.INSTANCE;
            });
        }
    }

    public boolean isShowing() {
        return state == TooltipStatus.State.SHOWING || state == TooltipStatus.State.SHOWN;
    }

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean animated) {
        if (state == TooltipStatus.State.DISMISSED || state == TooltipStatus.State.DISMISSING) {
            return;
        }
        if (animated && isShowing()) {
            state = TooltipStatus.State.DISMISSING;
            tooltipView.animateFade(false, () -> {
                remove();
                return Unit.INSTANCE;
            });
        } else {
            tooltipView.cancelFade();
            remove();
        }
    }

    private void remove() {
        state = TooltipStatus.State.DISMISSED;
        removeFromParent(tooltipView.getTextView());
        removeFromParent(tooltipView.getArrowView());
        if (config.listener != null) {
            config.listener.onDismissed();
        }
    }

    private static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (config.listener != null) {
            config.listener.onDetached();
        }
    }
}
