/*
 * Plain holder of a magic effect's entity, selection flag, progress value and listener; it has no
 * behaviour of its own.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;

public class MagicEffectState {
    public boolean isSelected;
    public MagicEffectListener effectListener;
    public SSZMediaMagicEffectEntity effectEntity;
    public float progress;

    public interface MagicEffectListener {

    }
}
