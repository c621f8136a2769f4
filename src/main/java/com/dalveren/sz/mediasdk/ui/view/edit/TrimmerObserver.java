/*
 * Observes trimmer entity changes and calls the page's onEditStart on each one, ignoring the new
 * trimmer value.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import androidx.lifecycle.Observer;

import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;

public final class TrimmerObserver implements Observer<SSZTrimmerEntity> {

    public final BaseEditFragment page;

    public TrimmerObserver(BaseEditFragment page) {
        this.page = page;
    }

    @Override
    public void onChanged(SSZTrimmerEntity trimmerEntity) {
        page.onEditStart();
    }
}
