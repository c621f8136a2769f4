/*
 * Validates a draft's background music before the draft is reused. The music is removed on the
 * main thread, and the holder flagged as having an unavailable resource, in three cases: a trim
 * shorter than the job's minimum local music length, a missing local file, or a local file whose
 * MD5 differs from the stored one. A local file that passes only gets its trim hash key filled in.
 * Online music is looked up through the job's draft-box provider according to resourceState. Local
 * music and drafts without music end with state 7.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.draftbox.data.SSZDraftBoxResource;
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;

import java.io.File;
import java.util.ArrayList;

public class MusicRequest extends DraftBoxBaseRequest {
    /**
     * Created only when the draft has music. execute treats null as nothing to check, and cancel
     * releases it.
     */
    public MusicHelper musicProcessor;

    public MusicRequest(String jobId, EditPageDataSource draftEntity, ResourceDownloader holder) {
        super(jobId, draftEntity, holder);
        // Reads draftEntity before any null check, so the constructor needs a non-null draft.
        if (draftEntity.getMusicInfo() != null) {
            musicProcessor = new MusicHelper();
        }
    }

    @Override
    public void execute() {
        if (draftEntity != null && draftEntity.getMusicInfo() != null && musicProcessor != null) {
            long clipDuration = draftEntity.getMusicInfo().getTrimTime();
            long minDuration = StickerUtils.getMusicConfig(jobId).getLocalMusicMinDuration();
            // A trim time of 0 or less skips this check. For example, with a minimum of 3000, a
            // trim of 2000 drops the music while 3000 keeps it.
            if (clipDuration > 0 && clipDuration < minDuration) {
                holder.setHasUnavailableResource(true);
                handleResourceNotExists();
                return;
            }

            //做本地music检测
            if (draftEntity.getMusicInfo().isLocalMusic) {
                File musicFile = new File(draftEntity.getMusicInfo().musicPath);

                if (!musicFile.exists()) {
                    holder.setHasUnavailableResource(true);
                    handleResourceNotExists();
                    return;
                } else {
                    String md5 = MediaUtils.getFileMd5(draftEntity.getMusicInfo().musicPath);
                    //music md5校验不通过的时候，丢弃此音乐
                    if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(draftEntity.getMusicInfo().md5)) {
                        holder.setHasUnavailableResource(true);
                        handleResourceNotExists();
                        return;
                    }
                }

                // Runs only after the file passes both checks. Control then falls through to the
                // state 7 refresh below.
                ensureTrimHashKey();
            } else {
                // Unlike effects and magic, state 2 is not set here before the provider call, so
                // another execute in state 1 or 4 sends another request.
                switch (resourceState) {
                    case 2: {
                        //do nothing
                        break;
                    }
                    case 1:
                    case 4: {
                        MediaUtils.logInfo("SSZDraftBoxMusicRequest", "requestResources mEntity=" + draftEntity.getExtraData());
                        MusicInfo musicInfo = draftEntity.getMusicInfo();
                        SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);
                        MediaUtils.logInfo("SSZDraftBoxMusicRequest", "musicinfo id=" + musicInfo.musicId);
                        if (mediaJob != null && mediaJob.getDraftBoxProvider() != null) {
                            ArrayList<SSZDraftBoxResource> draftBoxResources = new ArrayList<>();
                            draftBoxResources.add(new SSZDraftBoxResource(musicInfo.musicId, ""));
                            mediaJob.getDraftBoxProvider().getMusicInfos(draftBoxResources, new MusicResultCallback(this, musicInfo));
                        } else {
                            MediaUtils.logInfo("SSZDraftBoxMusicRequest", "mediaJob = null || getDraftBoxProvider = null");
                            refreshResourceState(4, true);
                        }
                        break;
                    }
                    case 3:
                    case 6: {
                        MediaUtils.logInfo("SSZDraftBoxMusicRequest", "downloadResources");
                        // For online music, states 3 and 6 finish with state 7 and keep the music.
                        refreshResourceState(7, true);
                        break;
                    }
                    case 7: {   //do nothing
                        break;
                    }
                }
                return;
            }
        }

        refreshResourceState(7, true);
    }

    @Override
    public void cancel() {
        if (musicProcessor != null) {
            musicProcessor.release();
        }
    }

    @Override
    public String getTag() {
        return "music";
    }

    public final void ensureTrimHashKey() {
        if (draftEntity.getMusicInfo() != null &&
                draftEntity.getMusicInfo().trimAudioParams != null) {
            // Only an empty hash key is filled: local music gets the file's MD5 and online music
            // its musicId.
            if (TextUtils.isEmpty(draftEntity.getMusicInfo().trimAudioParams.getHashKey())) {

                String hashkey;
                if (draftEntity.getMusicInfo().isLocalMusic) {
                    hashkey = MediaUtils.getFileMd5(draftEntity.getMusicInfo().musicPath);
                } else {
                    hashkey = draftEntity.getMusicInfo().musicId;
                }
                draftEntity.getMusicInfo().trimAudioParams.setHashKey(hashkey);
            }
        }
    }

    public final void handleResourceNotExists() {
        MediaUtils.logInfo("SSZDraftBoxMusicRequest", "handleResourceNotExists");

        if (!holder.cancelled) {
            holder.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    draftEntity.setMusicInfo(null);
                    refreshResourceState(7, true);
                }
            });
        }
    }
}
