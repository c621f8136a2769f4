/*
 * Contract through which the compression flow reads what it needs from a job's edit data: the
 * serializable entity, stitched audio, video info, source paths, duet, voiceover, render entity
 * and source tag. fillPathMd5 is the one member that writes back onto that data.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.adapter;

import com.dalveren.sz.mediasdk.data.SSZMediaVideoInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.player.bean.MediaDuetEntity;

import java.io.Serializable;
import java.util.List;

public interface CompressModelAdapter {
    Serializable getSerializableEntity();

    SSZStitchAudioEntity getStitchAudioEntity();

    SSZMediaVideoInfo getMediaVideoInfo();

    List<String> getPaths();

    MediaDuetEntity getDuetEntity();

    List<SSZMediaVoiceoverData> getVoiceoverList();

    void fillPathMd5();

    String getFromSource();

    MediaRenderEntity getMediaRenderEntity();
}
