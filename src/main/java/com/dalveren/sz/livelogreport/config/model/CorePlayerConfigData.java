package com.dalveren.sz.livelogreport.config.model;

/**
 * How the players are set up when no core-player configuration is given: H264 on the default
 * player (SDK type 0) with hardware decoding, and no real-time logging.
 */
public class CorePlayerConfigData {
    public static final String DEFAULT_CODEC = "H264";

    /** Whether info-level player logs also go to the live log. */
    public boolean enableRtl;

    public String getConfigCodecName() {
        return DEFAULT_CODEC;
    }

    /** The player SDK for the business and codec; 0 is the default player. */
    public int getSDKTypeByBizId(int bizId, String codecName) {
        return 0;
    }

    /** How many times hardware decoding is tried for the codec; 0 turns it off. */
    public int getEnableHardwareDecode(String codecName) {
        return 1;
    }
}
