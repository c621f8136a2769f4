/*
 * Declares the operations a caller uses to drive a magic-effect panel: readiness and
 * initialisation, clearing, reloading and resetting effects, toggling beauty, flash and magic,
 * selecting filters, tabs and pages, and tuning level, mask alpha and per-effect intensity. The
 * three toggles and setRefreshEnabled each return a boolean result.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediasdk.magic.MediaMagicBehavior;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolIconBean;

import java.util.HashMap;

public interface MagicEffectControl {

    boolean isReady();

    void initMagic();

    void clearEffects();

    void reloadEffects();

    void setTabIndex(int tabIndex);

    int getMaxCount();

    int getCategory();

    boolean setBeautyEnabled(boolean enabled);

    boolean setFlashEnabled(boolean enabled);

    boolean setMagicEnabled(boolean enabled);

    int getSelectedIndex();

    void applyEffectBean(ToolIconBean bean);

    boolean applyMagicState(MediaMagicBehavior effect);

    boolean isEffectApplied(SSZMediaMagicEffectEntity effect);

    boolean hasEffects();

    void updateEffectName(String name, boolean withCache);

    boolean isDownloading();

    void resetMagic();

    void setLevel(float level);

    boolean setRefreshEnabled(boolean isRefresh);

    void setEffectIndex(int index);

    void refreshMagic(int progress, boolean isAuto, boolean isShow, boolean reShow);

    void setMaskAlpha(int progress);

    void selectFilter(String effectId);

    void clearSelection();

    String getEffectId();

    void setPageIndex(int index);

    int getProgress();

    String getMediaType();

    void clearState();

    /**
     * Keys are Integer ids and values Float intensities, the same types setIntensity takes as
     * magicId and number.
     */
    HashMap<Integer, Float> getIntensityMap();

    void setIntensity(int magicId, float number);

    boolean isSelected(SSZMediaMagicEffectEntity effect);
}
