/*
 * Callback contract that reports a change to one asset, with a duration and three flags marking
 * which aspects changed.
 */
package com.dalveren.sz.mediasdk.trim.listener;

import com.dalveren.sz.mediasdk.trim.timelinetrim.project.asset.SSZAsset;

public interface AssetChangeListener {

    void onAssetChanged(
            SSZAsset asset,
            int duration,
            boolean statusChanges,
            boolean frameChanger,
            boolean isTimeLineChange);
}
