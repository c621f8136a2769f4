/*
 * Checks whether the running device, read from Build.MANUFACTURER and Build.MODEL, matches any
 * manufacturer/model entry in the list. Matching ignores case. A first entry of ALL/ALL matches
 * every device, and an entry whose model is ALL matches every model from its manufacturer.
 */
package com.dalveren.szconfigurationcenter.network;

import android.os.Build;

import java.io.Serializable;
import java.util.List;

public class CommonBlackListModel implements Serializable {

    private static final String TAG = "CommonBlackListModel";

    private List<SSZDeviceModel> blacklist;

    public List<SSZDeviceModel> getBlacklist() {
        return blacklist;
    }

    /**
     * 检测设备是否在机型黑名单中
     * @return true, 在黑名单中; false,不在黑名单
     */
    public boolean isInBlackList() {

        // 本机的机型
        String localMan = Build.MANUFACTURER;
        String localModel = Build.MODEL;

        // 黑名单信息日志记录
        StringBuilder sb = new StringBuilder();

        if (blacklist != null && blacklist.size() > 0) {
            for (int i = 0; i < blacklist.size(); i ++) {
                sb.append("man = ").append(blacklist.get(i).getMan())
                        .append(" model = ").append(blacklist.get(i).getModel()).append("\n");

            }
        }
        sb.toString();
        if (blacklist != null && blacklist.size() > 0 ) {
            for (int i = 0; i < blacklist.size(); i ++) {
                // Only index 0 is tested for the ALL/ALL pair. An ALL/ALL entry at a later index
                // goes through the normal check below, which needs the manufacturer to equal the
                // local one.
                if (i == 0) {
                    SSZDeviceModel sszDeviceModel = blacklist.get(i);
                    String temp_Man = sszDeviceModel.getMan();
                    String temp_Model = sszDeviceModel.getModel();
                    temp_Man = temp_Man.toUpperCase();
                    temp_Model = temp_Model.toUpperCase();

                    //如果第一个生效值是ALL,ALL说明所有机型都屏蔽
                    if (temp_Man.equalsIgnoreCase("ALL") && temp_Model.equalsIgnoreCase("ALL")) {
                        return true;
                    }
                }

                SSZDeviceModel sszDeviceModel = blacklist.get(i);
                // Example: entry man=xyz, model=ALL matches a device whose MANUFACTURER is "XYZ",
                // whatever its model. Entry man=ALL with a named model matches only a device whose
                // manufacturer is literally ALL.
                if (sszDeviceModel.getMan().equalsIgnoreCase(localMan) && (sszDeviceModel.getModel()
                        .equalsIgnoreCase(localModel) || sszDeviceModel.getModel().equalsIgnoreCase("ALL"))) {
                    return true;
                }

            }
        }

        // A null or empty list, or a list with no matching entry, ends here as not blacklisted.
        return false;
    }

    public void setBlacklist(List<SSZDeviceModel> blacklist) {
        this.blacklist = blacklist;
    }
}
