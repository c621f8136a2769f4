/*
 * Adapts an SSZEditPageComposeEntity, which holds a list of medias and a nested audioAttribute, to
 * EditPageDataSource. Path accessors map over or index into medias, and the cover path is read
 * from and written to the first media only. Audio flags, volumes and the voice effect type are
 * read from and written to audioAttribute, while music, effects and voiceovers are stored on the
 * entity itself. The adapter's only state is renderSizeCache, which the first getRenderSizeForJob
 * call fills from ExportSizeHelper.getComposeSize; getEffectIndex and indexOfPath both read from
 * it.
 */
package com.dalveren.sz.mediasdk.editpage.dataadapter

import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData
import com.dalveren.sz.mediasdk.export.utils.ExportSizeHelper
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity
import com.dalveren.sz.player.bean.MediaDuetEntity

class ComposeEntityAdapter(val modelEntity: SSZEditPageComposeEntity) : EditPageDataSource {

    // Lazily computed export size for the compose entity
    var renderSizeCache: IntArray? = null

    override fun getFilePaths(): ArrayList<String> {
        // Produces one entry per media, in list order, so its positions line up with the indexes
        // taken by setSourcePath and getPathAt.
        return modelEntity.medias.mapTo(ArrayList()) { it.path }
    }

    override fun getFilePath(): String {
        // Through getOrNull, an empty medias list gives an empty string instead of throwing.
        return modelEntity.medias.getOrNull(0)?.coverPath ?: ""
    }

    override fun setFromSource(value: String) {
        modelEntity.fromSource = value
    }

    override fun getVideoSize(): IntArray {
        return modelEntity.getRenderSize()
    }

    override fun setCoverPath(value: String) {
        // When medias is empty, the safe call skips the assignment and the cover path is not
        // stored anywhere.
        modelEntity.medias.getOrNull(0)?.coverPath = value
    }

    override fun getExtraData(): Any {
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
        return modelEntity.videoMillisecondDuration
    }

    override fun getAudioDuration(): Long {
        return modelEntity.videoMillisecondDuration
    }


    override fun getRecordDuration(): Long {
        return 0
    }

    override fun getFromSource(): String? {
        return modelEntity.fromSource
    }

    override fun getUserId(): String {
        return modelEntity.userId ?: ""
    }

    override fun isMute(): Boolean {
        return true
    }

    override fun isVoiceoverEnabled(): Boolean {
        return modelEntity.audioAttribute.isMute
    }

    override fun getDuetEntity(): MediaDuetEntity? {
        return modelEntity.mediaDuetEntity
    }

    override fun getMusicInfo(): MusicInfo? {
        return modelEntity.musicInfo
    }

    override fun getStitchAudio(): SSZStitchAudioEntity? {
        return modelEntity.stitchAudioEntity
    }

    override fun isUseVideoSound(): Boolean {
        return modelEntity.audioAttribute.isKeepVideoSound
    }

    override fun getStitchVolume(): Float {
        return modelEntity.audioAttribute.originalVolume
    }

    override fun getDuetVolume(): Float {
        return modelEntity.audioAttribute.stitchVolume
    }
    override fun getBgmVolume(): Float {
        return modelEntity.audioAttribute.duetVolume
    }
    override fun getOriginalVolume(): Float {
        return modelEntity.audioAttribute.bgmVolume
    }

    override fun getMusicType(): Int {
        return modelEntity.audioAttribute.voiceEffectType
    }

    override fun getEffectIndex(jobId: String): Int {
        val size = getRenderSizeForJob(jobId)
        // For example, a cached size of [1080, 1920] returns 1080, while an array with fewer than
        // two elements returns 720.
        return if (size.size < 2) 720 else size[0]
    }

    override fun indexOfPath(jobId: String): Int {
        val size = getRenderSizeForJob(jobId)
        // For example, [1080, 1920] returns 1920, and an array shorter than two returns 1280, so
        // together with getEffectIndex the fallback is 720 by 1280.
        return if (size.size < 2) 1280 else size[1]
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
        modelEntity.audioAttribute.voiceEffectType = type
    }

    override fun setSourcePath(index: Int, path: String) {
        // Unlike the getOrNull reads above, this indexes medias directly, so the index must lie
        // within the list; a null element at that index skips the write.
        modelEntity.medias[index]?.path = path
    }

    override fun setTransitionEffects(transitionEffectList: ArrayList<SSZTransitionEffectData>) {
        modelEntity.transitionEffectList = transitionEffectList
    }

    override fun getPathAt(index: Int): String? {
        // This read indexes medias directly in the same way: the index must be in range, and a
        // null element yields null.
        return (modelEntity.medias[index])?.pathMd5
    }

    /**
     * Calls ExportSizeHelper.getComposeSize only when the cache is empty, then returns that same
     * array on every later call. Because of this, the jobId given on later calls has no effect on
     * the result, and the size stays fixed for the life of the adapter even if the entity changes.
     */
    fun getRenderSizeForJob(jobId: String): IntArray {
        if (renderSizeCache == null) {
            renderSizeCache = ExportSizeHelper.getComposeSize(jobId, modelEntity)
        }
        return renderSizeCache!!
    }
}
