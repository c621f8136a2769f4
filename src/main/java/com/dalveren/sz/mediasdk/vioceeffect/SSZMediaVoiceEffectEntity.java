package com.dalveren.sz.mediasdk.vioceeffect;

/**
 * One voice effect of the voice effect panel: its type code (0 is "none"), its icon, its shown
 * name and whether it is the selected one.
 */
public class SSZMediaVoiceEffectEntity {

    private final int type;

    private final int iconRes;

    private final String name;

    private boolean select;

    public SSZMediaVoiceEffectEntity(int type, int iconRes, String name) {
        this(type, iconRes, name, false);
    }

    public SSZMediaVoiceEffectEntity(int type, int iconRes, String name, boolean select) {
        this.type = type;
        this.iconRes = iconRes;
        this.name = name;
        this.select = select;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
