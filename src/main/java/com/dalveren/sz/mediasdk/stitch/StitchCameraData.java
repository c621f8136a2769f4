/*
 * Camera data for a clip taken from another video to be stitched in: it holds the source path, job
 * id, trimmer range, extracted audio and a processing state. Clip start and end come from the
 * trimmer's chosen left and right times, and both read 0 unless isVaild holds. processState and
 * processCode together give three outcomes: in progress, success (finished with code 0) or failure
 * (finished with any other code).
 */
package com.dalveren.sz.mediasdk.stitch;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;

public class StitchCameraData extends CameraData {
    public static final int STATE_INIT = 0;
    public static final int STATE_FINISH = 1;
    private String stitchVideoPath;

    private SSZTrimmerEntity trimmerEntity;

    /**
     * The constructor overwrites this default; an empty or null id makes isVaild false.
     */
    private String jobId = "";

    private String audioPath;

    private int processState;

    private int processCode;

    private boolean waitJumpPage;

    public boolean isWaitJumpPage() {
        return waitJumpPage;
    }

    public void setWaitJumpPage(boolean waitJumpPage) {
        this.waitJumpPage = waitJumpPage;
    }

    public boolean isVaild(){
        return trimmerEntity != null && trimmerEntity.getTrimVideoParams() != null && !TextUtils.isEmpty(jobId);
    }

    private SSZStitchAudioEntity stitchAudioEntity;

    public SSZStitchAudioEntity getStitchAudioEntity() {
        // Creates an empty audio entity on first access, so this returns null only after
        // setStitchAudioEntity was given null.
        if (stitchAudioEntity==null){
            stitchAudioEntity=new SSZStitchAudioEntity();
        }
        return stitchAudioEntity;
    }

    public void setStitchAudioEntity(SSZStitchAudioEntity stitchAudioEntity) {
        this.stitchAudioEntity = stitchAudioEntity;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * processState starts at 0, which equals STATE_INIT, so new data reads as in progress until
     * setProcessState is called.
     */
    public boolean isProcessIng(){
        return processState == STATE_INIT;
    }
    public boolean isProcessSuccess(){
        return processState == STATE_FINISH && processCode == 0;
    }

    public boolean isProcessFail(){
        return processState == STATE_FINISH && processCode != 0;
    }

    public StitchCameraData(String jobId, String stitchVideoPath,String cameraDataGroupPath, long startTimeMillis, long endTimeMillis) {
        super(cameraDataGroupPath, startTimeMillis, endTimeMillis);
        this.stitchVideoPath=stitchVideoPath;
        this.jobId=jobId;
    }

    public void setProcessState(int processState) {
        this.processState = processState;
    }

    public void setProcessCode(int processCode) {
        this.processCode = processCode;
    }

    public String getStitchVideoPath() {
        return stitchVideoPath;
    }


    /**
     * Setting the trimmer updates the duration at once from the new range: with left 1000 and
     * right 4000, the duration becomes 3000 ms.
     */
    public void setTrimmerEntity(SSZTrimmerEntity trimmerEntity) {
        this.trimmerEntity = trimmerEntity;
        setDuration(getPlayTimeMillis());
    }

    /**
     * Returns 0 when the data is not valid, since both ends then read 0.
     */
    public long getPlayTimeMillis() {
        return getClipEndTimeMillis() - getClipStartTimeMillis();
    }

    public long getClipStartTimeMillis() {
        return isVaild()?trimmerEntity.getTrimVideoParams().getChooseLeftTime():0;
    }

    public long getClipEndTimeMillis() {
        return isVaild()?trimmerEntity.getTrimVideoParams().getChooseRightTime():0;
    }

    public String getJobId() {
        return jobId;
    }


    /**
     * Compares only the chosen left and right times. It returns false if either side lacks trim
     * params, even when both lack them.
     */
    public boolean isSameTrimmer(SSZTrimmerEntity theEntity) {
        if(trimmerEntity != null && trimmerEntity.getTrimVideoParams() != null
                && theEntity != null && theEntity.getTrimVideoParams()!= null ) {
            boolean chooseLeftTime = trimmerEntity.getTrimVideoParams().getChooseLeftTime()
                    == theEntity.getTrimVideoParams().getChooseLeftTime();
            boolean chooseRightTime = trimmerEntity.getTrimVideoParams().getChooseRightTime()
                    == theEntity.getTrimVideoParams().getChooseRightTime();
            return chooseLeftTime && chooseRightTime ;
        }
        return false;
    }


    @Override
    public String toString() {
        return "StitchCameraData{" +
                "stitchVideoPath='" + stitchVideoPath + '\'' +
                ", trimmerEntity=" + trimmerEntity +
                ", jobId='" + jobId + '\'' +
                ", audioPath='" + audioPath + '\'' +
                ", processState=" + processState +
                ", processCode=" + processCode +
                ", waitJumpPage=" + waitJumpPage +
                ", stitchAudioEntity=" + stitchAudioEntity +
                '}';
    }
}
