/*
 * Holds one detected face as unpacked by SPMGHandleManager.queryDetectResult. The fixed array
 * lengths set how many floats each face takes from the native buffer: 619 in all, with 260 key
 * points, 130 visibility values and 128 + 44 + 44 mouth and eye values.
 */
package com.dalveren.spmgaar;

public class SPMGDetectFace {

    public float rectLeft = 0;
    public float rectTop = 0;
    public float rectRight = 0;
    public float rectBottom = 0;
    public float score = 0;
    public float[] face_kp = new float[260];
    public float[] visibility = new float[130];
    public float pitch = 0;
    public float yaw = 0;
    public float poll = 0;
    public float x = 0;
    public float y = 0;
    public float z = 0;
    public float eyedist = 0;
    public int faceid = 0;


    public float[] mouthkp = new float[32*4];
    public float[] eyelkp = new float[44];
    public float[] eyerkp = new float[44];



}
