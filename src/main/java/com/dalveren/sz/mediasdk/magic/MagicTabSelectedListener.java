package com.dalveren.sz.mediasdk.magic;

import com.google.android.material.tabs.TabLayout;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * Only logs tab selection changes. None of the three callbacks changes any state.
 */
public class MagicTabSelectedListener implements TabLayout.d {

    public MagicTabSelectedListener(MagicEffectSelectView magicEffectSelectView){

    }

    // Tab selected
    @Override
    public void a(TabLayout.g tab) {
        MediaUtils.d("MagicEffectSelectView", "Magic TAB onTabSelected: " + tab.d);
    }

    // Tab unselected
    @Override
    public void b(TabLayout.g tab) {
        MediaUtils.d("MagicEffectSelectView", "Magic TAB onTabUnselected: " + tab.d);
    }

    // Tab reselected
    @Override
    public void c(TabLayout.g tab) {
        MediaUtils.d("MagicEffectSelectView", "Magic TAB onTabReselected: " + tab.d);
    }
}
