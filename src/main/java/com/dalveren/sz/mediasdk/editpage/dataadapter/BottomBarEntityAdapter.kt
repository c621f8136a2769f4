/*
 * Adapts a single MediaEditBottomBarEntity to EditPageDataSource by reading and writing the
 * wrapped entity's fields directly, so a setter's change is seen at once by the matching getter
 * and by anyone else holding the entity. The adapter keeps no state of its own. Because the entity
 * carries one media path, the path accessors present one-element views and ignore index arguments.
 * A few answers are fixed constants rather than entity fields: isMute is false, the duet entity is
 * null and the bgm volume is 1.
 */
package com.dalveren.sz.mediasdk.editpage.dataadapter

import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity
import com.dalveren.sz.player.bean.MediaDuetEntity

class BottomBarEntityAdapter(val modelEntity: MediaEditBottomBarEntity) : EditPageDataSource {

    override fun getFilePaths(): ArrayList<String> {
        // A null path still yields a one-element list, holding an empty string, so callers always
        // receive exactly one entry and never an empty list.
        return arrayListOf(modelEntity.path ?: "")
    }

    override fun getFilePath(): String {
        return modelEntity.coverPath
    }

    override fun setFromSource(value: String) {
        modelEntity.fromSource = value
    }

    override fun getVideoSize(): IntArray {
        return modelEntity.renderSize
    }

    override fun setCoverPath(value: String) {
        modelEntity.coverPath = value
    }


    override fun getExtraData(): Any {
        // Returns the wrapped entity itself rather than a copy, so a caller that casts it back
        // edits the same object this adapter reads from.
        return modelEntity
    }

    override fun getRenderEntity(): MediaRenderEntity? {
        return modelEntity.mediaRenderEntity
    }

    override fun getVoiceoverList(): List<SSZMediaVoiceoverData> {
        return modelEntity.voiceoverList
    }

    override fun setMusicInfo(data: MusicInfo?) {
        modelEntity.musicInfo = data
    }

    override fun setMagicEffect(effect: SSZMediaMagicEffectEntity?) {
        modelEntity.magicEffectEntity = effect
    }

    override fun getVideoDuration(): Long {
        return modelEntity.duration
    }

    override fun getAudioDuration(): Long {
        return modelEntity.endClipTime
    }

    override fun getRecordDuration(): Long {
        return modelEntity.startClipTime
    }

    override fun getFromSource(): String? {
        return modelEntity.fromSource
    }

    override fun getUserId(): String {
        // A null userId is turned into an empty string so the non-null return type of the
        // interface holds.
        return modelEntity.userId ?: ""
    }

    override fun isMute(): Boolean {
        return false
    }

    override fun isVoiceoverEnabled(): Boolean {
        return modelEntity.isMute
    }

    override fun getDuetEntity(): MediaDuetEntity? {
        return null
    }

    override fun getMusicInfo(): MusicInfo? {
        return modelEntity.musicInfo
    }

    override fun getStitchAudio(): SSZStitchAudioEntity? {
        return modelEntity.stitchAudioEntity
    }

    override fun isUseVideoSound(): Boolean {
        return modelEntity.isKeepVideoSound
    }

    override fun getStitchVolume(): Float {
        return modelEntity.volume
    }

    override fun getDuetVolume(): Float {
        return modelEntity.stitchAudioEntity.stitchAudio.volume
    }

    override fun getBgmVolume(): Float {
        return 1F
    }

    override fun getOriginalVolume(): Float {
        // With no music info set, this falls back to full volume 1F.
        return modelEntity.musicInfo?.volume ?: 1F
    }

    override fun getMusicType(): Int {
        return modelEntity.voiceEffectType
    }

    override fun getEffectIndex(jobId: String): Int {
        // The jobId is not used; the result is recomputed by the entity on every call, unlike
        // ComposeEntityAdapter, which caches its size after the first job.
        return modelEntity.calculateAndGetVideoWidth()
    }

    override fun indexOfPath(jobId: String): Int {
        // As in getEffectIndex, the jobId is ignored and the entity performs the calculation each
        // time.
        return modelEntity.calculateAndGetVideoHeight()
    }

    override fun getMagicEffect(): SSZMediaMagicEffectEntity? {
        return modelEntity.magicEffectEntity
    }

    override fun getTransitionEffects(): ArrayList<SSZTransitionEffectData>? {
        return modelEntity.transitionEffectList
    }

    override fun setStitchAudio(entity: SSZStitchAudioEntity?) {
        modelEntity.stitchAudioEntity = entity
    }

    override fun setVoiceoverList(value: List<SSZMediaVoiceoverData>) {
        modelEntity.voiceoverList = value
    }

    override fun setVoiceEffectType(type: Int) {
        modelEntity.voiceEffectType = type
    }

    override fun setSourcePath(index: Int, path: String) {
        // The index is ignored because the entity stores one path, so every index overwrites that
        // same path.
        modelEntity.path = path
    }

    override fun setTransitionEffects(transitionEffectList: ArrayList<SSZTransitionEffectData>) {
        modelEntity.transitionEffectList = transitionEffectList
    }

    override fun getPathAt(index: Int): String? {
        // Every index returns the same pathMd5, which matches the one-element list from
        // getFilePaths.
        return modelEntity.pathMd5
    }
}
