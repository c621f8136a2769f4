package com.dalveren.spspdt.model;

import com.dalveren.spspdt.annotation.SPSerializedName;

/**
 * A named sensor record with a time and three float values.
 */
public class SensorData {

    /**
     * The output keys come from the annotations. O10 is on pressure and O9 on lux, so declaration
     * order does not follow key numbering.
     */
    @SPSerializedName("O6")
    public String sensorName;

    @SPSerializedName("O7")
    public long timestamp;

    @SPSerializedName("O8")
    public float temperature;

    @SPSerializedName("O10")
    public float pressure;

    @SPSerializedName("O9")
    public float lux;
}
