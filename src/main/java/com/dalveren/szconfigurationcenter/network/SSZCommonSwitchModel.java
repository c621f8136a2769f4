/*
 * Decides per user whether a switch is on by comparing a user bucket from 1 to 100 with a
 * per-country percentage held in useInfoMap. Modules 7 and 8 read one byte each of the packed
 * value, and every other module number uses the whole value.
 */
package com.dalveren.szconfigurationcenter.network;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SSZCommonSwitchModel implements Serializable {

    /**
     * key : 国家码    value ：灰度百分比
     * 声网开关：low 8 位是 playSdk 的值；high 8 位是 pushSdk 的值
     */
    public final Map<String, Integer> useInfoMap = new HashMap<>();

    /**
     * Module 7 takes the low byte and 8 the high byte. Any other number, including unknown ones,
     * gets the plain percentage check.
     */
    public int getSwitchValue(int module) {
        // 7、8 为声网开关
        if (module == 7 || module == 8) {
            return getAgoraSwitchValue(module == 7);
        } else {
            return getNormalSwitchValue();
        }
    }

    private int getNormalSwitchValue() {
        // 被选中用户的 id in 1-100
        long uid = CommonUtilsApi.getUserId() % 100 + 1;
        String country = CommonUtilsApi.getCountry();
        int enableValue = 0;
        if (useInfoMap.containsKey(country)) {
            enableValue = useInfoMap.get(country);
        }
        if (uid <= enableValue)  {
            return 1;
        }
        return 0;
    }

    private int getAgoraSwitchValue(boolean isPlaySdk) {
        // 被选中用户的 id in 1-100
        long uid = CommonUtilsApi.getUserId() % 100 + 1;
        String country = CommonUtilsApi.getCountry();
        int enableValue = 0;
        if (useInfoMap.containsKey(country)) {
            enableValue = useInfoMap.get(country);
        }
        // Example: a stored value of 0x3214 gives 20 for playSdk and 50 for pushSdk. A user in
        // bucket 35 is then off for play and on for push.
        int agoraEnableValue;
        if (isPlaySdk) {
            // playSdk 保存在 low 8 位
            agoraEnableValue = enableValue & 0x00ff;
        } else {
            // pushSdk 保存在 high 8 位
            agoraEnableValue = (enableValue & 0xff00) >> 8;
        }
        if (uid <= agoraEnableValue)  {
            return 1;
        }
        return 0;
    }
}
