/*
 * Combines a MagicEffectControl and a ToolPanel behind one object that implements both interfaces,
 * so listeners and views reach either side through one reference. Each method forwards only to the
 * side that owns it, checking that side for null first. When the side is absent, void calls do
 * nothing and queries return a fixed default of false, 0, -1, "" or null, depending on the method.
 * Both fields are public and reassignable, and listeners also read them directly.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.magic.MediaMagicBehavior;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolIconBean;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicEffectControl;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolPanel;

import java.util.HashMap;
import java.util.List;

/**
 * Forwards calls to the wrapped effect control and tool panel, returning defaults when either is absent.
 */
public class ToolDelegate implements MagicEffectControl, ToolPanel {

    /**
     * Receives effect, selection, magic, beauty, flash and state calls; null is allowed and turns
     * them into no-ops or defaults.
     */
    public MagicEffectControl primaryView;
    /**
     * Receives visibility, loading, icon lookup, reset, refresh and event calls; null is allowed
     * in the same way.
     */
    public ToolPanel secondaryView;


    public ToolDelegate(
            MagicEffectControl primaryView,
            ToolPanel secondaryView
    ) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }


    @Override
    public void setEffectIndex(int effectIdx) {
        if (primaryView != null) {
            primaryView.setEffectIndex(effectIdx);
        }
    }

    @Override
    public boolean isEffectApplied(SSZMediaMagicEffectEntity entity) {
        return primaryView != null && primaryView.isEffectApplied(entity);
    }

    @Override
    public void setIntensity(int category, float intensity) {
        if (primaryView != null) {
            primaryView.setIntensity(category, intensity);
        }
    }

    @Override
    public void selectFilter(String config) {
        if (primaryView != null) {
            primaryView.selectFilter(config);
        }
    }

    @Override
    public boolean isItemEnabled(int idx) {
        // Item-enabled queries go to the panel, not to the effect control.
        return secondaryView != null && secondaryView.isItemEnabled(idx);
    }

    @Override
    public boolean setRefreshEnabled(boolean enabled) {
        return primaryView != null && primaryView.setRefreshEnabled(enabled);

    }

    @Override
    public void setPageIndex(int idx) {
        if (primaryView != null) {
            primaryView.setPageIndex(idx);
        }
    }

    @Override
    public int getSelectedIndex() {
        // The default of 0 cannot be told apart from a control whose first item is selected.
        return primaryView != null ? primaryView.getSelectedIndex() : 0;
    }

    @Override
    public BaseToolView getIcon(int category, int tabIndex) {
        // Returns null when there is no panel, so callers must handle null.
        return secondaryView == null ? null : secondaryView.getIcon(category, tabIndex);
    }

    @Override
    public boolean isDownloading() {
        return primaryView != null && primaryView.isDownloading();
    }

    @Override
    public void clearEffects() {
        if (primaryView != null) {
            primaryView.clearEffects();
        }
    }

    @Override
    public void reloadEffects() {
        if (primaryView != null) {
            primaryView.reloadEffects();
        }
    }

    @Override
    public void setTabIndex(int idx) {
        if (primaryView != null) {
            primaryView.setTabIndex(idx);
        }
    }

    @Override
    public boolean setMagicEnabled(boolean enabled) {
        // Returns false both when there is no control and when the control refuses;
        // TimerToggleListener checks this before updating its button.
        return primaryView != null && primaryView.setMagicEnabled(enabled);
    }

    @Override
    public boolean applyMagicState(MediaMagicBehavior state) {
        return primaryView != null && primaryView.applyMagicState(state);
    }

    @Override
    public boolean hasEffects() {
        return primaryView != null && primaryView.hasEffects();
    }

    /**
     * Loading is a panel concern; SpeedToggleListener drives it from the speed toggle.
     */
    @Override
    public void setLoading(boolean loading) {
        if (secondaryView != null) {
            secondaryView.setLoading(loading);
        }
    }

    @Override
    public String getEffectId() {
        // The "" default gives the tracking helpers a non-null string when there is no control.
        return primaryView != null ? primaryView.getEffectId() : "";
    }

    @Override
    public void updateEffectName(String name, boolean isEffectBottomName) {
        if (primaryView != null) {
            primaryView.updateEffectName(name, isEffectBottomName);
        }
    }

    @Override
    public void reset() {
        if (secondaryView != null) {
            secondaryView.reset();
        }
    }

    @Override
    public void setMaskAlpha(int maskAlpha) {
        if (primaryView != null) {
            primaryView.setMaskAlpha(maskAlpha);
        }
    }

    @Override
    public void refreshMagic(int mediaId, boolean isActivityCreatedFirst, boolean isOtherBeautyValueExists, boolean saveState) {
        if (primaryView != null) {
            primaryView.refreshMagic(mediaId, isActivityCreatedFirst, isOtherBeautyValueExists, saveState);
        }
    }


    @Override
    public int getMaxCount() {
        return primaryView != null ? primaryView.getMaxCount() : 0;
    }

    @Override
    public void onEvent(int event, Object args) {
        if (secondaryView != null) {
            secondaryView.onEvent(event, args);
        }
    }


    @Override
    public void resetMagic() {
        if (primaryView != null) {
            primaryView.resetMagic();
        }
    }

    @Override
    public void refresh() {
        if (secondaryView != null) {
            secondaryView.refresh();
        }
    }

    @Override
    public List<BaseToolView> getIcons(int stateFilter, int modeFilter) {
        // Returns null rather than an empty list when there is no panel.
        return secondaryView != null ? secondaryView.getIcons(stateFilter, modeFilter) : null;
    }

    @Override
    public void applyEffectBean(ToolIconBean bean) {
        if (primaryView != null) {
            primaryView.applyEffectBean(bean);
        }
    }

    @Override
    public void clearSelection() {
        if (primaryView != null) {
            primaryView.clearSelection();
        }
    }

    @Override
    public boolean setBeautyEnabled(boolean enable) {
        return primaryView != null && primaryView.setBeautyEnabled(enable);
    }

    @Override
    public boolean setFlashEnabled(boolean enabled) {
        return primaryView != null && primaryView.setFlashEnabled(enabled);
    }

    @Override
    public void setLevel(float level) {
        if (primaryView != null) {
            primaryView.setLevel(level);
        }
    }

    @Override
    public int getCategory() {
        // The -1 default never matches MagicClickListener's category-3 check, so taps proceed.
        return primaryView != null ? primaryView.getCategory() : -1;
    }

    @Override
    public void initMagic() {
        if (primaryView != null) {
            primaryView.initMagic();
        }
    }

    @Override
    public HashMap<Integer, Float> getIntensityMap() {
        return primaryView != null ? primaryView.getIntensityMap() : null;
    }

    @Override
    public boolean isSelected(SSZMediaMagicEffectEntity entity) {
        return primaryView != null && primaryView.isSelected(entity);
    }

    @Override
    public int getProgress() {
        // Progress defaults to -1 while getMaxCount defaults to 0, so the two defaults differ.
        return primaryView != null ? primaryView.getProgress() : -1;
    }


    @Override
    public void show() {
        if (secondaryView != null) {
            secondaryView.show();
        }
    }

    @Override
    public void hide() {
        if (secondaryView != null) {
            secondaryView.hide();
        }
    }

    @Override
    public boolean isShowing() {
        return secondaryView != null && secondaryView.isShowing();
    }

    @Override
    public String getMediaType() {
        return primaryView != null ? primaryView.getMediaType() : "";
    }

    @Override
    public void clearState() {
        if (primaryView != null) {
            primaryView.clearState();
        }
    }

    @Override
    public boolean isReady() {
        return primaryView != null && primaryView.isReady();
    }

    @Override
    public int getCurrentState() {
        // 0 when there is no panel; GalleryEntranceView.showContent treats 0 as the state that
        // allows showing.
        return (secondaryView != null) ? secondaryView.getCurrentState() : 0;
    }

    @Override
    public void notifyEvent(int event, Object args) {
        if (secondaryView != null) {
            secondaryView.notifyEvent(event, args);
        }
    }

}
