/*
 * Decides whether a failed video is uploaded, using settings held in public fields: an
 * always-upload user list, a Wi-Fi requirement, a rollout percentage, a size cap and a list of
 * error codes. isVideoUploadNead logs its inputs and the settings, then applies these checks in
 * order. Any exception makes it return false.
 */
package com.dalveren.szconfigurationcenter.network;

import com.dalveren.shopeexlog.config.XlogLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SSZVideoUploadModel implements Serializable {

    public SSZCommonSwitchModel sszCommonSwitchModel = new SSZCommonSwitchModel();//只用其灰度百分比

    public List<Integer> codeList = new ArrayList<>();//上传错误码
    public List<Long> userIdList = new ArrayList<>(); // 特殊用户 id 列表，不受上限限制
    /**
     * Default cap is 1 << 20 = 1048576, compared directly with the fileSize the caller passes.
     */
    public int fsizeMax = (1 << 20);//超出不上传
    public boolean isNeadWifi = true;//默认是需要wifi的

    //add error upload video size
    public int failFileSize = 0;

    public int getFailFileSize() {
        return failFileSize;
    }

    public boolean isVideoUploadNead(int code, int fileSize, boolean isWifi) {
        try {
            XlogLogger.error("FailedVideoUpload", " isVideoUploadNead  code " + code +
                    " fileSize  " + fileSize
                    + " isWifi " + isWifi
                    + "  failFileSize： " + failFileSize);

            XlogLogger.error("FailedVideoUpload", " isVideoUploadNead  codeList " + codeList.toString()
                    + " fsizeMax  " + fsizeMax
                    + " isNeadWifi " + isNeadWifi);

            XlogLogger.error("FailedVideoUpload", " isVideoUploadNead useInfoMap " + sszCommonSwitchModel.useInfoMap.toString());

            XlogLogger.error("FailedVideoUpload", " isVideoUploadNead  userIdList " + userIdList.toString());

            //特殊用户名单 ，跟灰度百分比无关
            long uid = CommonUtilsApi.getUserId();
            // Listed users skip the Wi-Fi, percentage, size and error-code checks. indexOf boxes
            // uid to a Long, so it matches the Long entries.
            if (userIdList.indexOf(uid) > -1)
                return true;

            //如果开启但wifi开关的情况下，只有wifi的情况的下才上传
            if (isNeadWifi) {
                if (!isWifi) {//非wifi
                    return false;
                }
            }

            // Module 5 is neither 7 nor 8, so this uses the whole per-country percentage against
            // the user's bucket.
            if (sszCommonSwitchModel.getSwitchValue(5) == 0) {
                return false;
            }

            if (fileSize > fsizeMax) {//大于超出的错误日志大小
                return false;
            }

            // Only codes in codeList lead to an upload. An empty list means no upload unless the
            // user is in userIdList.
            if (codeList.indexOf(code) >= 0) {//给定错误码的范围之中
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }


}
