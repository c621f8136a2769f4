package com.dalveren.sz.mediasdk.ui.view.bottombar.entity;

import java.io.Serializable;

/**
 * Which camera tools a recording used (1 used, 0 not) and how many segments it has; tracking
 * reads it from the media's bottom bar entity.
 */
public class SSZCameraFuncInfoEntity implements Serializable {
    private int useBeauty;
    private int useCameraMagic;
    private int useSpeed;
    private int useTimer;
    private int useTimerToPause;
    private int segCnt;

    public SSZCameraFuncInfoEntity() {
    }

    public SSZCameraFuncInfoEntity(boolean useBeauty, boolean useCameraMagic, boolean useSpeed, boolean useTimer,
            boolean useTimerToPause, int segCnt) {
        this.useBeauty = useBeauty ? 1 : 0;
        this.useCameraMagic = useCameraMagic ? 1 : 0;
        this.useSpeed = useSpeed ? 1 : 0;
        this.useTimer = useTimer ? 1 : 0;
        this.useTimerToPause = useTimerToPause ? 1 : 0;
        this.segCnt = segCnt;
    }

    public int getUseBeauty() {
        return useBeauty;
    }

    public int getUseCameraMagic() {
        return useCameraMagic;
    }

    public int getUseSpeed() {
        return useSpeed;
    }

    public int getUseTimer() {
        return useTimer;
    }

    public int getUseTimerToPause() {
        return useTimerToPause;
    }

    public int getSegCnt() {
        return segCnt;
    }
}
