/*
 * Face count and faces array filled by queryDetectResult; faces is left as it was when the count
 * is 0 or less.
 */
package com.dalveren.spmgaar;

public class SPMGDetectResult {

    public int faceCount;
    public SPMGDetectFace []faces;

}
