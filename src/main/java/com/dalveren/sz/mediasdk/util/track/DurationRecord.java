/*
 * Holds a name plus start, end, last-record, total and elapsed time fields for one tracked
 * duration. It has no behaviour, and every long field starts at zero.
 */
package com.dalveren.sz.mediasdk.util.track;

public class DurationRecord {

    public long startTime;
    public long endTime;
    public long lastRecordTime;
    public long totalDuration;
    public String name;
    public long elapsedTime;

    public DurationRecord(String name){
        this.name = name;
    }
}
