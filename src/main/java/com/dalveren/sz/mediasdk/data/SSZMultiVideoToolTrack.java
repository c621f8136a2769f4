/*
 * Builds one JSON usage report for a multi-segment video creation, keyed by the creation id passed
 * as uid. makeUsageJson picks fromCamera when the usage holds a camera-page record and fromAlbum
 * otherwise. Both builders look up the compose entity that EditPageDataHolder holds for that uid,
 * fill a set of named JsonArrays (basic info, music, magic, trimmer, stickers and more), and
 * attach them to a single JsonObject that makeUsageJson serializes. The public static getters turn
 * possibly-null entities into 0/1 flags or strings, and the builders call them while filling the
 * basic-info record. Every builder works only on local variables, so no state carries over between
 * calls.
 */
package com.dalveren.sz.mediasdk.data;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder;
import com.dalveren.sz.mediasdk.editpage.entity.SSZAudioAttributeEntity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.fragment.TrackDataBySegment;
import com.dalveren.sz.mediasdk.ui.view.bottombar.entity.SSZCameraFuncInfoEntity;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.player.bean.MediaDuetEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Stateless holder of static helpers; nothing here needs an instance or any call order beyond the
 * entity lookup inside each builder.
 */
public class SSZMultiVideoToolTrack {
    /**
     * Log tag for the missing-entity and missing-camera-info messages written by both builders.
     */
    private static final String TAG = "SSZMultiVideoToolTrack";

    /**
     * Builds the report for videos picked from the album: one edit-page magic item, one trimmer
     * item per segment, a single music item, effect, sticker and text items from
     * SSZMediaPageToolTrack, and one basic-info record. The sticker step reads edit.get(0) without
     * a check, so usage.getEdit() must hold at least one element whenever the entity exists.
     */
    private static JsonObject fromAlbum(String uid, SSZMediaToolUsage usage) {
        String editMagicIds = "";

        // Only the first element of this list is used, as the source of sticker and text info.
        List<SSZMediaPageToolUsage> edit = usage.getEdit();

        // beautify_info, speed_info, timer_info and timer_to_pause_info are never filled on this
        // path, yet they are still attached below, so the album report carries them as empty
        // arrays.
        JsonObject all = new JsonObject();
        JsonArray creation_basic_info = new JsonArray();
        JsonArray beautify_info = new JsonArray();
        JsonArray music_info = new JsonArray();
        JsonArray magic_info = new JsonArray();
        JsonArray effect_info = new JsonArray();
        JsonArray speed_info = new JsonArray();
        JsonArray trimmer_info = new JsonArray();
        JsonArray timer_info = new JsonArray();
        JsonArray text_info = new JsonArray();
        JsonArray sticker_info = new JsonArray();
        JsonArray timer_to_pause_info = new JsonArray();

        // With no entity for this uid the method returns an object with no keys at all, which
        // makeUsageJson serializes as an empty JSON object.
        SSZEditPageComposeEntity entity = EditPageDataHolder.Companion.getInstance().getComposeEntity(uid);
        if (entity == null) {
            MediaUtils.logInfo(TAG, "多段DB上报，entity为空");
            return all;
        }

        // Video length used below to drop music whose offset lies past the end, and as the window
        // end for effects, stickers and voiceover.
        long videoDuration = entity.getVideoMillisecondDuration();

        // magic info
        JsonArray cameraMagicList = new JsonArray();

        // Only the edit-page magic can exist on this path, so its rank is always 0; its uuid, or
        // "" when null, also fills edit_magic_id in the basic info.
        SSZMediaMagicEffectEntity magicEffect = entity.getMagicEffectEntity();
        if (magicEffect != null) {
            JsonObject magic_item = new JsonObject();
            magic_item.addProperty("creation_id", uid);
            magic_item.addProperty("magic_id", magicEffect.getUuid() == null ? "" : magicEffect.getUuid());
            editMagicIds = magicEffect.getUuid() == null ? "" : magicEffect.getUuid();
            magic_item.addProperty("magic_tab", magicEffect.getTabName() == null ? "" : magicEffect.getTabName());
            magic_item.addProperty("magic_creator_id", magicEffect.getCreatorId() == null ? "" : magicEffect.getCreatorId());
            magic_item.addProperty("rank", 0);
            magic_item.addProperty("used_page", "video_edit_page");
            magic_info.add(magic_item);
        }

        // One slot per segment; each slot receives that segment's length after trimming, which is
        // later formatted into multiple_video_seg_cnt_duration.
        int range = entity.getMedias().size();
        long[] segvideoDuration = new long[range];
        // length duration info
        boolean isTrim = false;
        long realDuration;
        long beginTime;
        long endTime;
        // Each segment's window defaults to [0, duration] and becomes [clipLeft, clipRight] when a
        // trim entity exists. Example: duration 10000 and clips 2000..7500 give begin 2000, end
        // 7500 and length 5500. A null segment still yields a trimmer item with 0 and 0.
        for (int i = 0; i < range; i++) {
            SSZEditPageMediaEntity editPageMedia = (SSZEditPageMediaEntity) entity.getMedias().get(i);
            if (editPageMedia != null) {
                realDuration = editPageMedia.getDuration();
                beginTime = 0;
                endTime = realDuration;
                // OR-ing the flags means a single trimmed segment is enough to report
                // is_use_trimmer as 1.
                isTrim |= editPageMedia.isTrim();
                if (editPageMedia.getSingleMediaTrimEntity() != null) {
                    beginTime = (long) editPageMedia.getSingleMediaTrimEntity().getClipLeftTime();
                    endTime = (long) editPageMedia.getSingleMediaTrimEntity().getClipRightTime();
                    // The length is cast after subtracting the raw clip values, so with fractional
                    // clip times it can differ by one from end minus begin. For example,
                    // 100.6..200.4 gives begin 100 and end 200, but a length of 99.
                    realDuration = (long) (editPageMedia.getSingleMediaTrimEntity().getClipRightTime() - editPageMedia.getSingleMediaTrimEntity().getClipLeftTime());
                }
            } else {
                realDuration = 0;
                beginTime = 0;
                endTime = realDuration;
            }

            // Rank is the segment index, so trimmer items keep the segment order of
            // entity.getMedias().
            JsonObject jsonObject = new JsonObject();
            segvideoDuration[i] = realDuration;
            jsonObject.addProperty("creation_id", uid);
            jsonObject.addProperty("begin_time", beginTime);
            jsonObject.addProperty("end_time", endTime);
            jsonObject.addProperty("rank", i);
            trimmer_info.add(jsonObject);
        }

        // music info
        String usedPage = "video_edit_page";
        // usedPage starts as the edit page and is cleared when there is no music, so an empty
        // used_page means no music was reported.
        MusicInfo musicInfo = entity.getMusicInfo();
        String id = "";
        String md5 = "";
        String musicMagicId = "";
        int isTrimmed = 0;
        int musicTime = 0;
        int startTrim = 0; // 音乐在视频中的起始偏移
        int endTrim = 0; // 音乐裁剪结束位置
        if (musicInfo != null) {
            id = musicInfo.musicId == null ? "" : musicInfo.musicId;
            // startTrim is where the music begins inside the video, and musicTime is where the
            // selection starts inside the song. endTrim is selectionStart plus trimDuration;
            // without trim params it is the shorter of song and video. Example: selection 3000 and
            // trim 15000 give 18000; with no params, a 60000 song on a 20000 video gives 20000.
            startTrim = musicInfo.trimAudioParams == null ? 0 : (int) musicInfo.trimAudioParams.getMusicPlayTimeOffsetVideo();
            musicTime = musicInfo.trimAudioParams == null ? 0 : (int) musicInfo.trimAudioParams.getSelectionStart();
            endTrim = musicInfo.trimAudioParams == null ? Math.min(musicInfo.durationMs, (int) videoDuration) : (int) (musicInfo.trimAudioParams.getSelectionStart() + musicInfo.trimAudioParams.getTrimDuration());
            // Only a non-zero selection start counts as trimmed; a selection that begins at 0 but
            // is shorter than the song reports is_trimmed 0.
            isTrimmed = musicTime == 0 ? 0 : 1;
            md5 = MediaUtils.getFileMd5(musicInfo.musicPath);

            // The music magic id is attached only when the edit-page magic's own music id equals
            // the chosen music id and its uuid is set.
            SSZMediaMagicEffectEntity entityMagic = entity.getMagicEffectEntity();
            if (entityMagic != null) {
                if (!TextUtils.isEmpty(entityMagic.getMusicId()) && entityMagic.getMusicId().equals(id)) {
                    if (entityMagic.getUuid() != null) {
                        musicMagicId = entityMagic.getUuid();
                    }
                }
            }
        } else {
            usedPage = "";
        }

        // 如果 musicstarttime >= videoDuration 则删除所有音乐信息
        if (startTrim >= videoDuration) {
            // Music whose offset is at or past the video end can never be heard, so every music
            // field is reset. The reset also runs when there is no music and the duration is 0,
            // where it changes nothing.
            usedPage = "";
            musicTime = 0;
            id = "";
            md5 = "";
            musicMagicId = "";
            isTrimmed = 0;
            startTrim = 0;
            endTrim = 0;
        }

        // A music item is written even when no music was used, with empty id, md5 and used_page
        // and zero times.
        JsonObject music_item = new JsonObject();
        music_item.addProperty("creation_id", uid);
        music_item.addProperty("music_id", id);
        music_item.addProperty("is_trimmed", isTrimmed);
        music_item.addProperty("music_start_time", startTrim);
        music_item.addProperty("trim_start", musicTime);
        music_item.addProperty("trim_end", endTrim);
        music_item.addProperty("music_md5", md5);
        // magic_id is omitted rather than written empty when the music did not come from a
        // matching magic.
        if (!TextUtils.isEmpty(musicMagicId)) {
            music_item.addProperty("magic_id", musicMagicId);
        }
        music_item.addProperty("used_page", usedPage);
        music_info.add(music_item);

        // effect info
        JsonArray effectIds = SSZMediaPageToolTrack.uploadEffectInfo(entity.getTransitionEffectList(), uid, 0, videoDuration, effect_info);

        // sticker and text info
        SSZMediaPageToolTrack.uploadStickerAndTextInfo(edit.get(0).getStickerInfoList(), uid, videoDuration, 0, videoDuration, sticker_info, text_info);

        // basic info
        JsonObject basic_item = new JsonObject();
        // A single basic-info record sums up the creation; several of its flags are derived from
        // arrays filled above, so it must be built after them.
        basic_item.addProperty("creation_id", uid);
        String templateId = getTemplateId(usage);
        // template_id is left out entirely when getTemplateId returns "".
        if (!TextUtils.isEmpty(templateId)) {
            basic_item.addProperty("template_id", templateId);
        }
        basic_item.addProperty("voice_effect_id", getVoiceEffectType(entity));
        basic_item.addProperty("music_id", id);
        // cameraMagicList is never filled on this path, so camera_magic_id is the text of an empty
        // Gson array, "[]".
        basic_item.addProperty("camera_magic_id", String.valueOf(cameraMagicList));
        basic_item.addProperty("edit_magic_id", editMagicIds);

        // effect_id holds the JSON text of the ids returned by uploadEffectInfo, and is_use_effect
        // is 1 exactly when that array is non-empty.
        basic_item.addProperty("effect_id", String.valueOf(effectIds));
        // The album path has no camera-page beauty data, so the beauty flag is fixed at 0.
        basic_item.addProperty("is_use_beautify", 0);
        SSZCameraFuncInfoEntity cameraInfoEntity = entity.getCameraEditInfoEntity();
        // A null camera info is only logged; each camera-info getter below then falls back to 0.
        if (cameraInfoEntity == null) {
            MediaUtils.logWarning(TAG, "SSZCameraFuncInfoEntity is NULL");
        }
        basic_item.addProperty("is_use_timer", getUseTimerState(cameraInfoEntity));
        List<SSZMediaVoiceoverData> voiceoverList = entity.getVoiceoverList();
        // The voiceover check uses the window 0 to videoDuration, so only voiceovers that overlap
        // the video count.
        int isUseVoiceover = getUseVoiceoverStateToDB(voiceoverList, 0, videoDuration);
        basic_item.addProperty("is_use_voice_over", isUseVoiceover);
        basic_item.addProperty("is_use_effect", effectIds.size() > 0 ? 1 : 0);
        basic_item.addProperty("is_use_trimmer", isTrim ? 1 : 0);
        basic_item.addProperty("is_use_edit_magic", getUseEditMagicState(entity));
        basic_item.addProperty("is_use_camera_magic", getUseCameraMagicState(cameraInfoEntity));
        // The text and sticker flags depend on uploadStickerAndTextInfo having filled text_info
        // and sticker_info just above.
        basic_item.addProperty("is_use_text", text_info.size() > 0 ? 1 : 0);
        basic_item.addProperty("is_use_sticker", sticker_info.size() > 0 ? 1 : 0);
        basic_item.addProperty("is_use_speed", getUseSpeedState(cameraInfoEntity));
        basic_item.addProperty("is_use_timer_to_pause", getUseTimerToPauseState(cameraInfoEntity));
        basic_item.addProperty("media_source", getFromSource(entity));
        // Both builders set this flag to 1 because each report describes a multi-video creation.
        basic_item.addProperty("is_create_from_multiple_videos", 1);
        basic_item.addProperty("multiple_video_seg_cnt", range);
        String rangeTime = SSZMediaPageToolTrack.getMultiVideoSegmentDuration(segvideoDuration);
        basic_item.addProperty("multiple_video_seg_cnt_duration", rangeTime);
        basic_item.addProperty("seg_cnt", getCameraSegCount(cameraInfoEntity));
        String createdAppVersion = SSZMediaPageToolTrack.uploadAppVersion();
        basic_item.addProperty("app_version", createdAppVersion);
        basic_item.addProperty("os", "Android");
        creation_basic_info.add(basic_item);

        // Once an entity exists, all eleven keys are always attached, including the empty ones.
        all.add("creation_basic_info", creation_basic_info);
        all.add("beautify_info", beautify_info);
        all.add("music_info", music_info);
        all.add("magic_info", magic_info);
        all.add("effect_info", effect_info);
        all.add("speed_info", speed_info);
        all.add("trimmer_info", trimmer_info);
        all.add("timer_info", timer_info);
        all.add("text_info", text_info);
        all.add("sticker_info", sticker_info);
        all.add("timer_to_pause_info", timer_to_pause_info);

        return all;
    }

    /**
     * Builds the report for camera-recorded videos in two stages. It first gathers camera-page
     * data (beauty, magic, music, speed, timer and timer-to-pause), then reads the edit-page
     * compose entity. There it adds the edit magic ranked after the camera magics, lets the
     * edit-page music override or refine the camera music, fills placeholder items into empty
     * arrays, and adds volume and layout info for stitch and duet creations. Like fromAlbum, it
     * needs usage.getEdit() to hold at least one element.
     */
    private static JsonObject fromCamera(String uid, SSZMediaToolUsage usage) {
        // 1. camera用户信息
        SSZMediaPageToolUsage cameraUsage = usage.getCamera(); // camera用户信息记录
        List<SSZMediaPageToolUsage> edit = usage.getEdit();

        // 2. 过程信息
        ArrayList<String[]> magicIdPairsInVideoCreationPage = new ArrayList<>();

        // Unlike the album path, this path also prepares layout_info and volume_info, which are
        // attached only for duet or stitch creations.
        JsonObject all = new JsonObject();
        JsonArray creation_basic_info = new JsonArray();
        JsonArray beautify_info = new JsonArray();
        JsonArray music_info = new JsonArray();
        JsonArray magic_info = new JsonArray();
        JsonArray effect_info = new JsonArray();
        JsonArray speed_info = new JsonArray();
        JsonArray trimmer_info = new JsonArray();
        JsonArray timer_info = new JsonArray();
        JsonArray text_info = new JsonArray();
        JsonArray sticker_info = new JsonArray();
        JsonArray timer_to_pause_info = new JsonArray();
        JsonArray layout_info = new JsonArray();
        JsonArray volume_info = new JsonArray();

        // The set removes duplicate camera magic ids while cameraMagicIds keeps them in first-seen
        // order; magic_info still gets one item per list entry, duplicates and empty ids included.
        HashSet<Object> cameraMagicIdsSet = new HashSet<>();
        JsonArray cameraMagicIds = new JsonArray();
        // Only the default-beauty builder can set this flag; it is later OR-ed with the camera
        // info's own beauty flag.
        boolean isUseBeautify = false;

        // 视频创作页 magic 数量，编辑页 magic 的 rank 接在其后
        int count = 0;
        // The camera page's music and trim params are kept so they can be compared with the edit
        // page's music once the entity is loaded.
        MusicInfo lastUsedMusicInfo = null;
        TrimAudioParams lastTrimParam = null;
        // Stays empty unless camera-page music is found; the music merge below tests it to decide
        // whether camera music is in play.
        String usedPage = "";
        String musicId = "";
        String musicMd5 = "";
        String music_magic_id = "";
        int musicTime = 0;
        int isTrimmed = 0;
        int startTrim = 0; // 音乐在视频中的起始偏移

        // 3.2 单段视频创作页信息
        if (cameraUsage != null) {
            // 3.2.1 视频创作页，自定义美颜信息
            TrackDataBySegment tracks = cameraUsage.getTrackDataBySegment();
            // Beauty items are built only when segment tracks exist, carry a beautify list and
            // isRealCloseBeauty is non-zero.
            if (tracks != null && tracks.getBeautifyList() != null) {
                //生成美颜需要上报信息
                if (tracks.isRealCloseBeauty() != 0) {
                    // The report type chooses the builder: 1 uses the default builder, whose
                    // result is the only one that sets isUseBeautify, 3 uses
                    // buildMMCBeautyInfoJson and 2 uses buildSTBeautyInfoJson. Any other value
                    // adds nothing.
                    int reportType = SSZMediaPageToolTrack.getBeautyReportType(tracks);
                    if (reportType == 1) {
                        isUseBeautify = SSZMediaPageToolTrack.buildDefaultBeautyInfoJson(tracks, beautify_info, uid);
                    } else if (reportType == 3) {
                        SSZMediaPageToolTrack.buildMMCBeautyInfoJson(tracks, beautify_info, uid);
                    } else if (reportType == 2) {
                        SSZMediaPageToolTrack.buildSTBeautyInfoJson(tracks, beautify_info, uid);
                    }
                }
            }

            // 3.2.2 视频创作页，自定义Magic信息
            if (tracks != null && tracks.getMagicList() != null) {
                // A null entry still produces an item with empty strings. count grows once per
                // entry, so the edit-page magic later takes the next rank; two camera magics get
                // ranks 0 and 1 and the edit magic gets 2.
                for (SSZMediaMagicEffectEntity magic_effect_entity : tracks.getMagicList()) {
                    String magic_id = magic_effect_entity != null && magic_effect_entity.getUuid() != null ? magic_effect_entity.getUuid() : "";
                    String magic_music_id = magic_effect_entity != null && magic_effect_entity.getMusicId() != null ? magic_effect_entity.getMusicId() : "";
                    if (!TextUtils.isEmpty(magic_id)) {
                        if (!cameraMagicIdsSet.contains(magic_id)) {
                            cameraMagicIdsSet.add(magic_id);
                            cameraMagicIds.add(magic_id);
                        }
                    }
                    // Pairs of magic id and magic music id are kept in recording order, but only
                    // the first pair is consulted for the music magic id.
                    magicIdPairsInVideoCreationPage.add(new String[]{magic_id, magic_music_id});

                    JsonObject magic_item = new JsonObject();
                    magic_item.addProperty("creation_id", uid);
                    magic_item.addProperty("magic_id", magic_id);
                    // magic_type appears only on camera-page magic items; edit-page and
                    // placeholder items omit it.
                    magic_item.addProperty("magic_type", magic_effect_entity == null ? "" : magic_effect_entity.getMagicTypeStr());
                    magic_item.addProperty("magic_tab", magic_effect_entity != null && magic_effect_entity.getTabName() != null ? magic_effect_entity.getTabName() : "");
                    magic_item.addProperty("magic_creator_id", magic_effect_entity != null && magic_effect_entity.getCreatorId() != null ? magic_effect_entity.getCreatorId() : "");
                    magic_item.addProperty("rank", count);
                    magic_item.addProperty("used_page", "video_create_page");
                    magic_info.add(magic_item);

                    count++;
                }
            }

            // 3.2.3 视频创作页，音乐信息
            lastUsedMusicInfo = cameraUsage.getLastUsedMusicInfo();
            // Offset, selection start and trimmed flag are derived as in fromAlbum; the trim end
            // is computed later, after the video duration is known.
            if (lastUsedMusicInfo != null) {
                musicId = lastUsedMusicInfo.musicId == null ? "" : lastUsedMusicInfo.musicId;
                // Read here so the music magic check below can require a priority of 2.
                int musicPriority = cameraUsage.getMusicPriority();
                startTrim = lastUsedMusicInfo.trimAudioParams == null ? 0 : (int) lastUsedMusicInfo.trimAudioParams.getMusicPlayTimeOffsetVideo();
                musicTime = lastUsedMusicInfo.trimAudioParams == null ? 0 : (int) lastUsedMusicInfo.trimAudioParams.getSelectionStart();
                isTrimmed = musicTime == 0 ? 0 : 1;
                musicMd5 = MediaUtils.getFileMd5(lastUsedMusicInfo.musicPath);

                // 带上可能存在的使用单曲魔法表情ID
                if (!TextUtils.isEmpty(musicId) && magicIdPairsInVideoCreationPage.size() > 0) {
                    // The music is credited to the first camera magic only when that magic's music
                    // id equals the chosen music, the music priority is 2 and its id is set.
                    String[] magicInfo = magicIdPairsInVideoCreationPage.get(0);
                    if (musicId.equals(magicInfo[1]) && musicPriority == 2 && magicInfo[0] != null) {
                        music_magic_id = magicInfo[0];
                    }
                }

                // Kept for isDiffTrimAudioParams, which decides whether the edit page changed the
                // trim of the same song.
                lastTrimParam = lastUsedMusicInfo.trimAudioParams;
                // Marks the camera page as the music source; the later trim-end step keys on this
                // exact value.
                usedPage = "video_create_page";
            }

            // 3.2.4 视频创作页，视频编辑信息
            // 3.2.4.1 视频创作页，速度信息
            if (cameraUsage.getSpeedInfo() != null) {
                // One speed item per recorded speed value, ranked by index and formatted by
                // TrackPageUtils.formatRatio.
                float[] speedInfo = cameraUsage.getSpeedInfo();
                //生成speedInfo信息
                for (int i = 0; i < speedInfo.length; i++) {
                    JsonObject speed_item = new JsonObject();
                    speed_item.addProperty("creation_id", uid);
                    speed_item.addProperty("speed", TrackPageUtils.formatRatio(speedInfo[i]));
                    speed_item.addProperty("rank", i);
                    speed_info.add(speed_item);
                }
            }

            // 3.2.4.2 视频创作页，时间信息
            if (tracks != null && tracks.getTimerList() != null) {
                // Null entries are skipped but the index still advances, so ranks can have gaps:
                // [true, null, false] yields rank 0 "on" and rank 2 "off".
                ArrayList<Boolean> timerList = tracks.getTimerList();
                if (timerList != null) {
                    //生成timerList信息
                    for (int i = 0; i < timerList.size(); i++) {
                        if (timerList.get(i) != null) {
                            JsonObject timer_item = new JsonObject();
                            timer_item.addProperty("creation_id", uid);
                            timer_item.addProperty("timer_type", timerList.get(i).booleanValue() ? "on" : "off");
                            timer_item.addProperty("rank", i);
                            timer_info.add(timer_item);
                        }
                    }
                }
            }

            // 3.2.4.3 视频创作页，定时暂停信息
            if (tracks != null && tracks.getTimerToPauseList() != null) {
                // Ranks follow the list index with the same gaps for null entries as the timer
                // list.
                ArrayList<TimerToPauseInfo> timerToPauseList = tracks.getTimerToPauseList();
                if (timerToPauseList != null) {
                    //生成timerToPauseList信息
                    for (int i = 0; i < timerToPauseList.size(); i++) {
                        TimerToPauseInfo timerToPauseInfo = timerToPauseList.get(i);
                        if (timerToPauseInfo != null) {
                            JsonObject timer_to_pause_item = new JsonObject();
                            timer_to_pause_item.addProperty("creation_id", uid);
                            timer_to_pause_item.addProperty("rank", i);
                            // is_use_music and duration are written only when true or positive;
                            // otherwise those keys are absent from the item.
                            if (timerToPauseInfo.isUsingMusic()) {
                                timer_to_pause_item.addProperty("is_use_music", 1);
                            }
                            final int duration = timerToPauseInfo.getDuration();
                            if (duration > 0) {
                                timer_to_pause_item.addProperty("duration", duration);
                            }
                            timer_to_pause_info.add(timer_to_pause_item);
                        }
                    }
                }
            }
        }

        // If the entity is missing, the camera-page arrays built so far are discarded, because
        // none of them has been attached to all yet.
        SSZEditPageComposeEntity entity = EditPageDataHolder.Companion.getInstance().getComposeEntity(uid);
        if (entity == null) {
            MediaUtils.logInfo(TAG, "多段DB上报，entity为空");
            return all;
        }

        // Used below to clamp the music window and as the window end for effects, stickers and
        // voiceover.
        long videoDuration = entity.getVideoMillisecondDuration();

        // Ranked after all camera magics via count; its uuid, or "" when null, becomes
        // edit_magic_id.
        SSZMediaMagicEffectEntity magicEffect = entity.getMagicEffectEntity();
        String entity_magic_id = "";
        if (magicEffect != null) {
            JsonObject magic_item = new JsonObject();
            magic_item.addProperty("creation_id", uid);
            magic_item.addProperty("magic_id", magicEffect.getUuid() == null ? "" : magicEffect.getUuid());
            entity_magic_id = magicEffect.getUuid() == null ? "" : magicEffect.getUuid();
            magic_item.addProperty("magic_tab", magicEffect.getTabName() == null ? "" : magicEffect.getTabName());
            magic_item.addProperty("magic_creator_id", magicEffect.getCreatorId() == null ? "" : magicEffect.getCreatorId());
            magic_item.addProperty("rank", count);
            magic_item.addProperty("used_page", "video_edit_page");
            magic_info.add(magic_item);
        }

        // Same per-segment window, trimmed-flag and length logic as fromAlbum.
        int range = entity.getMedias().size();
        long[] segvideoDuration = new long[range];
        // length duration info
        boolean isTrim = false;
        long realDuration;
        long beginTime;
        long endTime;
        for (int i = 0; i < range; i++) {
            SSZEditPageMediaEntity editPageMedia = (SSZEditPageMediaEntity) entity.getMedias().get(i);
            if (editPageMedia != null) {
                realDuration = editPageMedia.getDuration();
                beginTime = 0;
                endTime = realDuration;
                isTrim |= editPageMedia.isTrim();
                if (editPageMedia.getSingleMediaTrimEntity() != null) {
                    beginTime = (long) editPageMedia.getSingleMediaTrimEntity().getClipLeftTime();
                    endTime = (long) editPageMedia.getSingleMediaTrimEntity().getClipRightTime();
                    realDuration = (long) (editPageMedia.getSingleMediaTrimEntity().getClipRightTime() - editPageMedia.getSingleMediaTrimEntity().getClipLeftTime());
                }
            } else {
                realDuration = 0;
                beginTime = 0;
                endTime = realDuration;
            }

            JsonObject jsonObject = new JsonObject();
            segvideoDuration[i] = realDuration;
            jsonObject.addProperty("creation_id", uid);
            jsonObject.addProperty("begin_time", beginTime);
            jsonObject.addProperty("end_time", endTime);
            jsonObject.addProperty("rank", i);
            trimmer_info.add(jsonObject);
        }

        // Holds the trim end reported as trim_end; it stays 0 unless camera or edit-page music
        // sets it.
        int time = 0; // 音乐裁剪结束位置
        // music info
        MusicInfo musicInfo_2 = entity.getMusicInfo();
        // 视频创作页设置的音乐
        if ("video_create_page".equals(usedPage)) {
            // Camera music ends at the selection start plus the shorter of the selected length and
            // the video. Example: selection 3000, trim 15000 and video 10000 give 3000 + 10000 =
            // 13000. lastUsedMusicInfo is non-null here, since usedPage only takes this value when
            // it was set.
            time = (int) (Math.min(
                    lastTrimParam == null ? lastUsedMusicInfo.durationMs : lastTrimParam.getTrimDuration(),
                    videoDuration) + (lastTrimParam == null ? 0 : lastTrimParam.getSelectionStart()));
        }

        // Same song from the camera page, not marked media_edit: the camera values stay unless the
        // trim params differ, and then offset, selection and end are taken from the edit page. Any
        // other edit-page music replaces all camera music fields, including md5 and usedPage, and
        // clears the magic id.
        if (musicInfo_2 != null) {
            //是否同一首歌曲
            if (musicId.equals(musicInfo_2.musicId) && !"media_edit".equals(musicInfo_2.fromSource)) {
                //同首歌曲但裁剪参数不同
                if (SSZMediaPageToolTrack.isDiffTrimAudioParams(lastTrimParam, musicInfo_2.trimAudioParams)) {
                    startTrim = musicInfo_2.trimAudioParams == null ? 0 : (int) musicInfo_2.trimAudioParams.getMusicPlayTimeOffsetVideo();
                    musicTime = musicInfo_2.trimAudioParams == null ? 0 : (int) musicInfo_2.trimAudioParams.getSelectionStart();
                    // Same end rule as fromAlbum: selection start plus trim duration, or the
                    // shorter of song and video when there are no trim params.
                    time = musicInfo_2.trimAudioParams == null ? Math.min(musicInfo_2.durationMs, (int) videoDuration) : (int) (musicInfo_2.trimAudioParams.getSelectionStart() + musicInfo_2.trimAudioParams.getTrimDuration());
                    isTrimmed = musicTime == 0 ? 0 : 1;
                }
            } else {
                usedPage = "video_edit_page";
                musicId = musicInfo_2.musicId;
                startTrim = musicInfo_2.trimAudioParams == null ? 0 : (int) musicInfo_2.trimAudioParams.getMusicPlayTimeOffsetVideo();
                musicTime = musicInfo_2.trimAudioParams == null ? 0 : (int) musicInfo_2.trimAudioParams.getSelectionStart();
                time = musicInfo_2.trimAudioParams == null ? Math.min(musicInfo_2.durationMs, (int) videoDuration) : (int) (musicInfo_2.trimAudioParams.getSelectionStart() + musicInfo_2.trimAudioParams.getTrimDuration());
                isTrimmed = musicTime == 0 ? 0 : 1;
                musicMd5 = MediaUtils.getFileMd5(musicInfo_2.musicPath);
                music_magic_id = "";
            }

        } else {
            // With no edit-page music, everything is cleared, even if music was chosen on the
            // camera page.
            time = 0;
            musicTime = 0;
            musicId = "";
            usedPage = "";
            musicMd5 = "";
            music_magic_id = "";
            startTrim = 0;
            isTrimmed = 0;
        }

        // This also fires when the video duration is 0, since any offset is then at or past the
        // end.
        if (startTrim >= videoDuration) {
            //起始偏移超出视频时长，清空音乐信息
            startTrim = 0;
            musicTime = 0;
            isTrimmed = 0;
            time = 0;
            usedPage = "";
            musicId = "";
            musicMd5 = "";
            music_magic_id = "";
        }

        // The music plays from startTrim in the video for time minus musicTime ms, and the end is
        // pulled back so playback stops at the video end. Example: video 20000, offset 5000,
        // selection 3000 and end 25000 give 27000 > 20000, so the end becomes 20000 - 5000 + 3000
        // = 18000.
        if (startTrim + time - musicTime > (int) videoDuration) {
            time = (int) videoDuration - startTrim + musicTime;
        }

        // As on the album path, a music item is always written, with empty values when no music
        // survives.
        JsonObject music_item = new JsonObject();
        music_item.addProperty("creation_id", uid);
        music_item.addProperty("music_id", musicId);
        music_item.addProperty("is_trimmed", isTrimmed);
        music_item.addProperty("music_start_time", startTrim);
        music_item.addProperty("trim_start", musicTime);
        music_item.addProperty("trim_end", time);
        music_item.addProperty("music_md5", musicMd5);
        if (!TextUtils.isEmpty(music_magic_id)) {
            music_item.addProperty("magic_id", music_magic_id);
        }
        music_item.addProperty("used_page", usedPage);
        music_info.add(music_item);

        // effect info
        JsonArray effectIds = SSZMediaPageToolTrack.uploadEffectInfo(entity.getTransitionEffectList(), uid, 0, videoDuration, effect_info);

        // sticker and text info
        SSZMediaPageToolTrack.uploadStickerAndTextInfo(edit.get(0).getStickerInfoList(), uid, videoDuration, 0, videoDuration, sticker_info, text_info);

        // layout info
        JsonObject layout_item = new JsonObject();
        // A layout item is always built, but its layout fields are set, and layout_info is
        // attached, only for duet creations.
        layout_item.addProperty("creation_id", uid);
        MediaDuetEntity mediaDuetEntity = entity.getMediaDuetEntity();
        if (mediaDuetEntity != null) {
            // The int codes are mapped by the two helpers at the end of the class; unknown codes
            // become "none".
            layout_item.addProperty("layout_type", getDuetLayoutTypeInString(mediaDuetEntity.getDuetLayoutType()));
            layout_item.addProperty("duet_video_direction", getDuetVideoDirectionTypeInString(mediaDuetEntity.getDuetVideoDirection()));
        }
        layout_info.add(layout_item);

        // volume info
        JsonObject volume_item = new JsonObject();
        volume_item.addProperty("creation_id", uid);
        // Volumes are scaled by 100 and truncated, so 0.755 is reported as 75. stitched_sound is
        // written only when the stitch audio loudness is above -96.0f.
        SSZStitchAudioEntity stitchAudioEntity = entity.getStitchAudioEntity();
        if (stitchAudioEntity != null) {
            if (stitchAudioEntity.getStitchAudio() != null) {
                if (stitchAudioEntity.getStitchAudio().getLoudness() > -96.0f) {
                    volume_item.addProperty("stitched_sound", (int) (stitchAudioEntity.getStitchAudio().getVolume() * 100));
                }
            }
            if (stitchAudioEntity.getCameraAudio() != null) {
                volume_item.addProperty("original_sound", (int) (stitchAudioEntity.getCameraAudio().getVolume() * 100));
            }
            volume_item.addProperty("stitch_video_id", stitchAudioEntity.getStitchId());
        }
        if (mediaDuetEntity != null) {
            // Gson's addProperty replaces an existing key, so for duet creations this
            // original_sound overwrites any value set from the stitch camera audio.
            volume_item.addProperty("original_sound", (int) (entity.getAudioAttribute().getOriginalVolume() * 100));
            // The duet volume is reported as 0 unless the duet loudness is above -96.0f.
            volume_item.addProperty("duet_sound", mediaDuetEntity.getDuetLoudness() > -96.0f ? (int) (entity.getAudioAttribute().getDuetVolume() * 100) : 0);
            volume_item.addProperty("duet_video_id", mediaDuetEntity.getVideoId());
        }
        volume_info.add(volume_item);

        // Placeholder items keep every camera-report array non-empty: an empty magic without
        // used_page, speed 1.0, timer "off", and a timer-to-pause item with only a rank.
        if (magic_info.size() == 0) {
            JsonObject magic_item = new JsonObject();
            magic_item.addProperty("creation_id", uid);
            magic_item.addProperty("magic_id", "");
            magic_item.addProperty("magic_tab", "");
            magic_item.addProperty("magic_creator_id", "");
            magic_item.addProperty("rank", 0);
            magic_info.add(magic_item);
        }
        if (speed_info.size() == 0) {
            JsonObject speed_item = new JsonObject();
            speed_item.addProperty("creation_id", uid);
            speed_item.addProperty("speed", TrackPageUtils.formatRatio(1.0f));
            speed_item.addProperty("rank", 0);
            speed_info.add(speed_item);
        }
        if (timer_info.size() == 0) {
            JsonObject timer_item = new JsonObject();
            timer_item.addProperty("creation_id", uid);
            timer_item.addProperty("timer_type", "off");
            timer_item.addProperty("rank", 0);
            timer_info.add(timer_item);
        }
        if (timer_to_pause_info.size() == 0) {
            JsonObject timer_to_pause_item = new JsonObject();
            timer_to_pause_item.addProperty("creation_id", uid);
            timer_to_pause_item.addProperty("rank", 0);
            timer_to_pause_info.add(timer_to_pause_item);
        }

        // Built last, because its flags read the arrays, effect ids and camera magic ids gathered
        // above.
        final JsonObject creationBasicInfo = new JsonObject();
        creationBasicInfo.addProperty("creation_id", uid);
        final String templateId = getTemplateId(usage);
        if (!TextUtils.isEmpty(templateId)) {
            creationBasicInfo.addProperty("template_id", templateId);
        }
        creationBasicInfo.addProperty("voice_effect_id", getVoiceEffectType(entity));
        creationBasicInfo.addProperty("music_id", musicId);
        // camera_magic_id is the JSON text of the de-duplicated camera magic ids in first-seen
        // order.
        creationBasicInfo.addProperty("camera_magic_id", String.valueOf(cameraMagicIds));
        creationBasicInfo.addProperty("edit_magic_id", entity_magic_id);
        creationBasicInfo.addProperty("effect_id", String.valueOf(effectIds));
        // The stitch and duet ids are added only when MediaUtils.isEmptyString reports them as
        // non-empty.
        if (stitchAudioEntity != null && !MediaUtils.isEmptyString(stitchAudioEntity.getStitchId())) {
            creationBasicInfo.addProperty("stitch_video_id", String.valueOf(stitchAudioEntity.getStitchId()));
        }
        if (mediaDuetEntity != null && !MediaUtils.isEmptyString(mediaDuetEntity.getVideoId())) {
            creationBasicInfo.addProperty("duet_video_id", String.valueOf(mediaDuetEntity.getVideoId()));
        }
        SSZCameraFuncInfoEntity cameraInfoEntity = entity.getCameraEditInfoEntity();
        if (cameraInfoEntity == null) {
            MediaUtils.logWarning(TAG, "SSZCameraFuncInfoEntity is NULL");
        }
        // Beauty counts as used if either the default beauty builder reported it or the camera
        // info did: 0 | 1 gives 1.
        creationBasicInfo.addProperty("is_use_beautify", (isUseBeautify ? 1 : 0) | getUseBeautyState(cameraInfoEntity));
        creationBasicInfo.addProperty("is_use_timer", getUseTimerState(cameraInfoEntity));
        List<SSZMediaVoiceoverData> voiceoverList = entity.getVoiceoverList();
        int isUseVoiceover = getUseVoiceoverStateToDB(voiceoverList, 0, videoDuration);
        creationBasicInfo.addProperty("is_use_voice_over", isUseVoiceover);
        creationBasicInfo.addProperty("is_use_effect", effectIds.size() > 0 ? 1 : 0);
        creationBasicInfo.addProperty("is_use_trimmer", isTrim ? 1 : 0);
        creationBasicInfo.addProperty("is_use_edit_magic", getUseEditMagicState(entity));
        creationBasicInfo.addProperty("is_use_camera_magic", getUseCameraMagicState(cameraInfoEntity));
        creationBasicInfo.addProperty("is_use_text", text_info.size() > 0 ? 1 : 0);
        creationBasicInfo.addProperty("is_use_sticker", sticker_info.size() > 0 ? 1 : 0);
        creationBasicInfo.addProperty("is_use_speed", getUseSpeedState(cameraInfoEntity));
        creationBasicInfo.addProperty("is_use_timer_to_pause", getUseTimerToPauseState(cameraInfoEntity));
        creationBasicInfo.addProperty("media_source", getFromSource(entity));
        creationBasicInfo.addProperty("is_create_from_multiple_videos", 1);
        creationBasicInfo.addProperty("multiple_video_seg_cnt", range);
        String rangeTimeSplit = SSZMediaPageToolTrack.getMultiVideoSegmentDuration(segvideoDuration);
        creationBasicInfo.addProperty("multiple_video_seg_cnt_duration", rangeTimeSplit);
        creationBasicInfo.addProperty("seg_cnt", getCameraSegCount(cameraInfoEntity));
        String createdAppVersion = SSZMediaPageToolTrack.uploadAppVersion();
        creationBasicInfo.addProperty("app_version", createdAppVersion);
        creationBasicInfo.addProperty("os", "Android");
        creation_basic_info.add(creationBasicInfo);

        all.add("creation_basic_info", creation_basic_info);
        all.add("beautify_info", beautify_info);
        all.add("music_info", music_info);
        all.add("magic_info", magic_info);
        all.add("effect_info", effect_info);
        all.add("speed_info", speed_info);
        all.add("trimmer_info", trimmer_info);
        all.add("timer_info", timer_info);
        all.add("text_info", text_info);
        all.add("sticker_info", sticker_info);
        all.add("timer_to_pause_info", timer_to_pause_info);

        // The eleven base keys are always present; volume_info is added for stitch or duet
        // creations and layout_info only for duets.
        if (entity.getStitchAudioEntity() != null || entity.getMediaDuetEntity() != null) {
            all.add("volume_info", volume_info);
        }
        if (entity.getMediaDuetEntity() != null) {
            all.add("layout_info", layout_info);
        }
        return all;
    }

    /**
     * Collects camera-page magic ids in recording order, skipping null and empty ids but keeping
     * duplicates, unlike the de-duplicated list in fromCamera. Any missing usage, camera record or
     * tracks gives an empty array.
     */
    public static JsonArray getCameraMagicIds(SSZMediaToolUsage usage) {
        JsonArray cameraMagicIds = new JsonArray();
        if (usage != null && usage.getCamera() != null && usage.getCamera().getTrackDataBySegment() != null) {
            SSZMediaPageToolUsage cameraUsage = usage.getCamera();
            TrackDataBySegment tracks = cameraUsage.getTrackDataBySegment();
            if (tracks != null && tracks.getMagicList() != null) {
                for (SSZMediaMagicEffectEntity magic_effect_entity : tracks.getMagicList()) {
                    String magic_id = magic_effect_entity != null && magic_effect_entity.getUuid() != null ? magic_effect_entity.getUuid() : "";
                    if (!TextUtils.isEmpty(magic_id)) {
                        cameraMagicIds.add(magic_id);
                    }
                }
            }
        }
        return cameraMagicIds;
    }

    /**
     * Returns 0 for a null entity; otherwise the entity is expected to have a non-null audio
     * attribute.
     */
    public static int getVoiceEffectType(SSZEditPageComposeEntity entity) {
        if (entity != null) {
            return entity.getAudioAttribute().getVoiceEffectType();
        }
        return 0;
    }

    /**
     * Returns 1 when the original volume changed or when the keep-sound and use-sound flags
     * disagree (XOR). Example: keep true with use false gives 1; both equal with an unchanged
     * volume gives 0. A null entity gives 0.
     */
    public static int isOriginalSoundVolumeChanged(SSZEditPageComposeEntity entity) {
        int isUseOriginSound = 0;
        if (entity != null) {
            SSZAudioAttributeEntity audioAttributeEntity = entity.getAudioAttribute();
            if (!audioAttributeEntity.isOriginalVolumeChanged() && !(audioAttributeEntity.isKeepVideoSound() ^ audioAttributeEntity.isUseVideoSound())) {
                isUseOriginSound = 0;
            } else {
                isUseOriginSound = 1;
            }
        }
        return isUseOriginSound;
    }

    /**
     * Like the speed, timer, timer-to-pause, camera-magic and segment-count getters below, returns
     * 0 without camera info and otherwise the stored value unchanged, so album creations report 0.
     */
    public static int getUseBeautyState(SSZCameraFuncInfoEntity cameraInfoEntity) {
        int useBeautyState = 0;
        if (cameraInfoEntity == null) {
            return useBeautyState;
        } else {
            return cameraInfoEntity.getUseBeauty();
        }
    }

    public static int getUseCameraMagicState(SSZCameraFuncInfoEntity cameraInfoEntity) {
        int useMagicState = 0;
        if (cameraInfoEntity == null) {
            return useMagicState;
        } else {
            return cameraInfoEntity.getUseCameraMagic();
        }
    }

    /**
     * Reports 1 whenever an edit-page magic is set, even if its uuid is null.
     */
    public static int getUseEditMagicState(SSZEditPageComposeEntity entity) {
        int isUseEditMagic = 0;
        if (entity != null) {
            if (entity.getMagicEffectEntity() != null) {
                isUseEditMagic = 1;
            }
        }
        return isUseEditMagic;
    }

    public static int getUseSpeedState(SSZCameraFuncInfoEntity cameraInfoEntity) {
        int useSpeedState = 0;
        if (cameraInfoEntity == null) {
            return useSpeedState;
        } else {
            return cameraInfoEntity.getUseSpeed();
        }
    }

    public static int getUseTimerState(SSZCameraFuncInfoEntity cameraInfoEntity) {
        int useTimerState = 0;
        if (cameraInfoEntity == null) {
            return useTimerState;
        } else {
            return cameraInfoEntity.getUseTimer();
        }
    }

    public static int getUseTimerToPauseState(SSZCameraFuncInfoEntity cameraInfoEntity) {
        int useTimerToPauseState = 0;
        if (cameraInfoEntity == null) {
            return useTimerToPauseState;
        } else {
            return cameraInfoEntity.getUseTimerToPause();
        }
    }


    /**
     * Reads the entity-level trim flag, whereas the builders OR together the per-segment flags.
     */
    public static int getUseTrimmerStateInMultiVideo(SSZEditPageComposeEntity entity) {
        int useTrimmerState = 0;
        if (entity == null) {
            return useTrimmerState;
        } else {
            return entity.isTrim() ? 1 : 0;
        }
    }


    /**
     * Returns 1 at the first voiceover whose interval overlaps the window from startTime to
     * duration, where duration acts as the window end. Null and zero-length voiceovers are
     * skipped. Example: with window 0..10000, a voiceover at 9000..12000 gives 1, and one at
     * 10000..12000 gives 0. A null or empty list gives 0.
     */
    public static int getUseVoiceoverStateToDB(List<SSZMediaVoiceoverData> voiceoverList, long startTime, long duration) {
        int isUseVoiceover = 0;
        if (voiceoverList == null) {
            return isUseVoiceover;
        } else {
            for (SSZMediaVoiceoverData voiceoverData : voiceoverList) {
                if (voiceoverData == null) {
                    continue;
                }
                //过滤异常配音
                if (voiceoverData.getEndMillTime() - voiceoverData.getStartMillTime() == 0) {
                    continue;
                }
                // 配音区间与片段区间有交集才算使用了配音
                if (startTime >= voiceoverData.getEndMillTime()) {
                    isUseVoiceover = 0;
                } else if (voiceoverData.getStartMillTime() >= duration) {
                    isUseVoiceover = 0;
                } else {
                    isUseVoiceover = 1;
                }
                if (isUseVoiceover == 1) {
                    break;
                }
            }
            return isUseVoiceover;
        }
    }


    /**
     * Returns "" when the usage, its template or the template id is null, so callers can test it
     * with TextUtils.isEmpty.
     */
    public static String getTemplateId(SSZMediaToolUsage usage) {
        String templateId = (usage != null && usage.getTemplate() != null) ? usage.getTemplate().getTemplateId() : null;
        return templateId == null ? "" : templateId;
    }

    /**
     * Only the source "media_create" maps to "camera"; every other value, null included, maps to
     * "album".
     */
    public static String getFromSource(SSZEditPageComposeEntity entity) {
        String fromId = entity != null && entity.getFromSource() != null ? entity.getFromSource() : "";
        return fromId.equals("media_create") ? "camera" : "album";
    }

    /**
     * Returns 0 for a null entity; otherwise the number of media segments.
     */
    public static int getMultipleVideoSegCnt(SSZEditPageComposeEntity entity) {
        if (entity == null) {
            return 0;
        } else {
            return entity.getMedias().size();
        }
    }

    /**
     * Repeats the builders' per-segment length rule (the trimmed clip length when a trim entity
     * exists, 0 for null segments) and formats the lengths with getMultiVideoSegmentDuration. The
     * entity must not be null, since it is read without a check.
     */
    public static String getMultipleVideoSegCntDuration(SSZEditPageComposeEntity entity) {
        int range = entity.getMedias().size();
        long[] segvideoDuration = new long[range];
        for (int i = 0; i < range; i++) {
            SSZEditPageMediaEntity editPageMedia = (SSZEditPageMediaEntity) entity.getMedias().get(i);
            long realDuration = 0;
            if (editPageMedia != null) {
                realDuration = editPageMedia.getDuration();
                if (editPageMedia.getSingleMediaTrimEntity() != null) {
                    realDuration = (long) (editPageMedia.getSingleMediaTrimEntity().getClipRightTime() - editPageMedia.getSingleMediaTrimEntity().getClipLeftTime());
                }
            }
            segvideoDuration[i] = realDuration;
        }
        return SSZMediaPageToolTrack.getMultiVideoSegmentDuration(segvideoDuration);
    }

    public static int getCameraSegCount(SSZCameraFuncInfoEntity cameraInfoEntity) {

        int cameraSegCount = 0;
        if (cameraInfoEntity == null) {
            return cameraSegCount;
        } else {
            return cameraInfoEntity.getSegCnt();
        }

    }

    /**
     * The presence of a camera-page record alone picks the builder, so usage must not be null. The
     * result is the default JSON text from JsonUtils, which is an empty object when no compose
     * entity exists for uid.
     */
    public static String makeUsageJson(String uid, SSZMediaToolUsage usage) {
        JsonObject jo = null;

        // 从相机拍摄录制的视频
        if (usage.getCamera() != null) {
            jo = fromCamera(uid, usage);
        }
        // 从相册选择的视频
        else {
            jo = fromAlbum(uid, usage);
        }

        JsonUtils.toJson(jo);

        String result;
        result = JsonUtils.toJsonDefault(jo);
        return result;

    }


    /**
     * Maps duet layout codes 0 to 3 to report strings; any other code becomes "none".
     */
    private static String getDuetLayoutTypeInString(int duetLayoutType) {
        String layoutType;
        switch (duetLayoutType) {
            case 0:
                layoutType = "left_right";
                break;
            case 1:
                layoutType = "top_bottom";
                break;
            case 2:
                layoutType = "picture_in_picture";
                break;
            case 3:
                layoutType = "green_screen";
                break;
            default:
                layoutType = "none";
                break;
        }
        return layoutType;
    }

    /**
     * Maps duet video direction codes 0 to 3 to left, right, top and bottom; any other code
     * becomes "none".
     */
    private static String getDuetVideoDirectionTypeInString(int duetVideoDirection) {
        String layoutType;
        switch (duetVideoDirection) {
            case 0:
                layoutType = "left";
                break;
            case 1:
                layoutType = "right";
                break;
            case 2:
                layoutType = "top";
                break;
            case 3:
                layoutType = "bottom";
                break;
            default:
                layoutType = "none";
                break;
        }
        return layoutType;
    }
}
