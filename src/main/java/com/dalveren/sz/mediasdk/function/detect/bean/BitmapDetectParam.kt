package com.dalveren.sz.mediasdk.function.detect.bean

import android.graphics.Bitmap

/**
 * A detect input held in a bitmap.
 */
class BitmapDetectParam(var bitmap: Bitmap?) : SSZDetectParam()
