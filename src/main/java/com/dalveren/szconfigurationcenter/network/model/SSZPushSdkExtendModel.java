/*
 * Holds extra push-stream settings: two device blacklists, a per-country switch model and several
 * integer options, each set through its setter. Only rtlLevel can be read back here.
 */
package com.dalveren.szconfigurationcenter.network.model;

import com.dalveren.szconfigurationcenter.network.CommonBlackListModel;
import com.dalveren.szconfigurationcenter.network.SSZCommonSwitchModel;

/**
 * 推流额外配置项
 */
public class SSZPushSdkExtendModel {
    private CommonBlackListModel blacklist;

    private CommonBlackListModel agcdataBlackList;


    private SSZCommonSwitchModel OpenH264UseInfo;


    private int dropFrameStrategy = 0;

    private int s264Percentage = 0;

    /**
     * rtlLevel starts at -1, dropFrameStrategy and s264Percentage start at 0, and
     * HWEncodeAlignVersion starts at 31. Each keeps its default until its setter runs.
     */
    private int rtlLevel = -1;

    private int HWEncodeAlignVersion = 31;


    public int getRtlLevel() {
        return rtlLevel;
    }

    public void setRtlLevel(int rtlLevel) {
        this.rtlLevel = rtlLevel;
    }


    public void setAgcdataBlackList(CommonBlackListModel agcdataBlackList) {
        this.agcdataBlackList = agcdataBlackList;
    }

    public void setBlacklist(CommonBlackListModel blacklist) {
        this.blacklist = blacklist;
    }

    public void setDropFrameStrategy(int dropFrameStrategy) {
        this.dropFrameStrategy = dropFrameStrategy;
    }

    public void setHWEncodeAlignVersion(int HWEncodeAlignVersion) {
        this.HWEncodeAlignVersion = HWEncodeAlignVersion;
    }

    /**
     * The field name is capitalized and differs from the parameter name, so the assignment needs
     * no this. prefix. The reference is stored, not copied.
     */
    public void setOpenH264UseInfo(SSZCommonSwitchModel openH264UseInfo) {
        OpenH264UseInfo = openH264UseInfo;
    }


    public void setS264Percentage(int s264Percentage) {
        this.s264Percentage = s264Percentage;
    }
}
