/*
 * Holds transport and P2P tuning values with their defaults, and turns three of the percentages
 * into on/off answers for the current user. A user id of 0 is always off. mmcPlayer and Transport
 * read the last two digits of the id, while P2P reads the two digits above them, so the P2P
 * rollout selects a different set of users.
 */
package com.dalveren.szconfigurationcenter.network.model;

import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;

import java.io.Serializable;

import org.json.JSONArray;

public class MMSTransportSdkUserPercentageModel implements Serializable {

    public int Transport;
    public int P2P;
    public int mmcPlayer;
    public int httpTop2pCacheTime;
    public int p2pDANGERTime;
    public int p2pQuickOffset;
    public String stunServer;
    public JSONArray domainArray;
    public int LasP2pStrategy;


    public MMSTransportSdkUserPercentageModel() {
        Transport = 0;
        P2P = 0;
        mmcPlayer = 0;
        httpTop2pCacheTime = 0;
        p2pDANGERTime = 2000;
        p2pQuickOffset = 5000;
        stunServer = "";
        domainArray = null;
        LasP2pStrategy = 0;
    }

    public int getLasP2pStrategy() {
        return LasP2pStrategy;
    }

    public int getMMCPlayerPercentageValue() {
        long uid = CommonUtilsApi.getUserId();
        if (uid == 0) return 0;
        if (uid % 100 + 1 <= mmcPlayer) {
            return 1;
        } else {
            return 0;
        }
    }

    public int getP2pPercentageValue() {
        long uid = CommonUtilsApi.getUserId();
        if (uid == 0) return 0;
        // Example: userId 123456 gives (1234 % 100) + 1 = 35 for P2P, while Transport and
        // mmcPlayer use 56 + 1 = 57.
        if (((uid / 100) % 100) + 1 <= P2P) {
            return 1;
        } else {
            return 0;
        }
    }

    public int getTransportPercentageValue() {
        long uid = CommonUtilsApi.getUserId();
        if (uid == 0) return 0;
        if (uid % 100 + 1 <= Transport) {
            return 1;
        } else {
            return 0;
        }
    }

}
