package com.dalveren.sz.mediasdk.mediatemplate;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;

/**
 * Plain stand-in for the native media-template renderer (libmediatemplate): it keeps the
 * template's json path, effect type and effect size that callers set, and draws nothing. The
 * native engine parses the template into its timeline; without it the timeline stays empty.
 */
public class SSZMediaTemplateRender extends AbstractMediaRenderer {

    private String jsonPath;
    private int effectType;
    private int effectWidth;
    private int effectHeight;

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setEffectSize(int width, int height) {
        this.effectWidth = width;
        this.effectHeight = height;
    }
}
