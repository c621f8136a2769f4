/*
 * TabLayout listener for the magic panel that logs the tab position on select, unselect and
 * reselect and changes no state.
 */
package com.dalveren.sz.mediasdk.magic;

import com.google.android.material.tabs.TabLayout;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class MagicTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public MagicTabSelectedListener(MagicEffectSelectView magicEffectSelectView){

    }

    // Tab selected
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        MediaUtils.logDebug("MagicEffectSelectView", "Magic TAB onTabSelected: " + tab.getPosition());
    }

    // Tab unselected
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        MediaUtils.logDebug("MagicEffectSelectView", "Magic TAB onTabUnselected: " + tab.getPosition());
    }

    // Tab reselected
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        MediaUtils.logDebug("MagicEffectSelectView", "Magic TAB onTabReselected: " + tab.getPosition());
    }
}
