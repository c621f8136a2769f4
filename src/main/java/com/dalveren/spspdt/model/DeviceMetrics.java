/*
 * Holds six public device values as plain mutable fields, each serialized under the short key its
 * SPSerializedName annotation gives.
 */
package com.dalveren.spspdt.model;

import com.dalveren.spspdt.annotation.SPSerializedName;

/**
 * Hardware and display values of the device.
 */
public class DeviceMetrics {

    @SPSerializedName("T7")
    public float screenDensity;

    /**
     * Keys come from the annotations rather than declaration order, so T12 is declared before T8.
     */
    @SPSerializedName("T12")
    public float refreshRate;

    @SPSerializedName("T8")
    public int batteryLevel;

    @SPSerializedName("T9")
    public int storageMb;

    @SPSerializedName("T10")
    public int memoryMb;

    @SPSerializedName("T11")
    public int cpuCores;
}
