package com.dalveren.sz.mmsplayer.player.playerview.reporter.data;

/**
 * A player's current stream figures, copied into the reporter's state before each report. The
 * transfer speeds are in bytes per second; the reporter divides them by 1000.
 */
public class BufferReportData {
    public int vbitrate;
    public int abitrate;
    public int fps;
    public int width;
    public int height;
    public String defn;
    public String streamCodec;
    public int appTransferSpeed;
    public int deviceTransferSpeed;
}
