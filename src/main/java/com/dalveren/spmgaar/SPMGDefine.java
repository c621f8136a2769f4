/*
 * Integer codes for pixel formats, rotations, recording, abilities and buffering; the class has no
 * behaviour of its own.
 */
package com.dalveren.spmgaar;

public class SPMGDefine{

    /**
     * Pixel-format codes run from 0 to 9 in the order listed.
     */
    public  static final int SPMG_PIX_FMT_GRAY8               = 0x00000000;
    public  static final int SPMG_PIX_FMT_BGRA8888            = 0x00000001;
    public  static final int SPMG_PIX_FMT_BGR8888             = 0x00000002;
    public  static final int SPMG_PIX_FMT_RGBA8888            = 0x00000003;
    public  static final int SPMG_PIX_FMT_RGB888              = 0x00000004;
    public  static final int SPMG_PIX_FMT_YUV420_I420         = 0x00000005;
    public  static final int SPMG_PIX_FMT_YUV420_IYUV         = 0x00000006;
    public  static final int SPMG_PIX_FMT_YUV420_YV12         = 0x00000007;
    public  static final int SPMG_PIX_FMT_YUV420_NV12         = 0x00000008;
    public  static final int SPMG_PIX_FMT_YUV420_NV21         = 0x00000009;


    /**
     * Rotation codes 0 to 3 step by 90 degrees. The FLIPY set below adds 4 to the same angle, so a
     * code is flip × 4 + angle / 90; for example, flipped 180 is 4 + 2 = 6.
     */
    public static final int SPMG_ROTATE_0 = 0;
    public static final int SPMG_ROTATE_90 = 1;
    public static final int SPMG_ROTATE_180 = 2;
    public static final int SPMG_ROTATE_270 = 3;

    public static final int SPMG_FLIPY_ROTATE_0 = 4;
    public static final int SPMG_FLIPY_ROTATE_90 = 5;
    public static final int SPMG_FLIPY_ROTATE_180 = 6;
    public static final int SPMG_FLIPY_ROTATE_270 = 7;

    public static final int SPMG_RECORD_FIRST = 1;
    public static final int SPMG_RECORD_NON_FIRST = 2;

    /**
     * The nonzero ability ids are 4096 apart, from 16781312 (makeup) up to 16809984 (clarity).
     * Faceshape sits at makeup + 4096, even though it is listed first.
     */
    public static final int ability_unknown = 0;
    public static final int ability_faceshape = 16785408;
    public static final int ability_makeup = 16781312;
    public static final int ability_faceDeform = 16789504;
    public static final int ability_sticker = 16793600;
    public static final int ability_frontStiker = 16797696;
    public static final int ability_filter = 16801792;
    public static final int ability_dermabrasion = 16805888;
    public static final int ability_clarity = 16809984;

    public static final int SPMG_SINGLE_BUFFER = 0;
    public static final int SPMG_DOUBLE_BUFFER = 1;


}
