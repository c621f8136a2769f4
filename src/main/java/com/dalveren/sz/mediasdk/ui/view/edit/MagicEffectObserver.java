/*
 * Observes magic-effect changes and calls the page's onEditStart on each change. The changed
 * entity value itself is ignored.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import androidx.lifecycle.Observer;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;

public final class MagicEffectObserver implements Observer<SSZMediaMagicEffectEntity> {

    public final BaseEditFragment page;

    public MagicEffectObserver(BaseEditFragment page) {
        this.page = page;
    }

    @Override
    public void onChanged(SSZMediaMagicEffectEntity effectEntity) {
        page.onEditStart();
    }
}
