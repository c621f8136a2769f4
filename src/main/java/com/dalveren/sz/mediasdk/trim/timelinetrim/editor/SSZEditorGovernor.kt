package com.dalveren.sz.mediasdk.trim.timelinetrim.editor

import com.dalveren.sz.mediasdk.trim.timelinetrim.const_.SSZTrimConstants
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.ActionType
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.asset.SSZAsset

/**
 * The project: its assets in timeline order, played end to end. Every change (an asset added,
 * deleted or trimmed on one side) goes to the updater given with loadProject. Times are seconds.
 */
class SSZEditorGovernor : SSZIEditor {

    private val assetList = ArrayList<SSZAsset>()
    private var updater: SSZEditorUpdater? = null

    private val onAssetChanged: (SSZAsset, ActionType) -> Unit = { asset, actionType ->
        updater?.notifyChanged(listOf(SSZEditorData.Event(asset.id, actionType)))
    }

    override fun loadProject(updater: SSZEditorUpdater, assets: List<out SSZAsset>) {
        assetList.forEach { it.changeListener = null }
        assetList.clear()
        this.updater = updater
        assetList.addAll(assets)
        assetList.forEach { it.changeListener = onAssetChanged }
        updater.notifyChanged(assetList.map { SSZEditorData.Event(it.id, ActionType.Add) })
    }

    /** Inserts the asset before the one playing at the given project time, or at the end. */
    override fun addAssetAt(asset: SSZAsset, time: Double) {
        val target = getAssetByTime(time)
        val index = if (target == null) assetList.size else assetList.indexOf(target)
        assetList.add(index, asset)
        asset.changeListener = onAssetChanged
        updater?.notifyChanged(listOf(SSZEditorData.Event(asset.id, ActionType.Add)))
    }

    override fun deleteAsset(id: Long) {
        val asset = getAsset(id) ?: return
        assetList.remove(asset)
        asset.changeListener = null
        updater?.notifyChanged(listOf(SSZEditorData.Event(id, ActionType.Delete)))
    }

    override fun getAsset(id: Long): SSZAsset? = assetList.firstOrNull { it.id == id }

    override fun getAssetByTime(time: Double): SSZAsset? {
        var start = 0.0
        for (asset in assetList) {
            val end = start + asset.duration
            if (time >= start && time < end) {
                return asset
            }
            start = end
        }
        return null
    }

    override fun getAssets(): List<SSZAsset> = assetList

    override fun getProjectDuration(): Double = assetList.sumOf { it.duration }

    /** How much longer the project may get before it reaches the total maximum. */
    fun getAvailableMaxDuration(): Double = SSZTrimConstants.TOTAL_MAX_DURATION - getProjectDuration()

    /** How much shorter the project may get before it reaches the total minimum. */
    fun getAvailableMinDuration(): Double = getProjectDuration() - SSZTrimConstants.TOTAL_MIN_DURATION
}
