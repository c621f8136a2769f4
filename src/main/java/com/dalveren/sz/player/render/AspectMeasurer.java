/*
 * Works out the on-screen width and height for a player view from the parent's measure specs, the
 * video's pixel size, its rotation and a scale mode. Callers set the public fields first, then
 * call measure from onMeasure and pass the returned pair to setMeasuredDimension. Only the size
 * part of each spec is read; the spec mode is ignored.
 */
package com.dalveren.sz.player.render;

import android.view.View;

/**
 * 预览比例 计算器
 * 作用：按视频宽高、旋转角度和渲染模式计算播放器显示的宽高
 */

public class AspectMeasurer {
    /**
     * 尺寸，宽高必须填充
     */
    public int videoWidth, videoHeight;
    /**
     * 旋转角度
     */
    public int rotation;
    /**
     * 渲染模式：1 等比完整显示；2 铺满；3 固定9:16；其他 等比铺满
     **/
    public int scaleMode = 1;

    /**
     * 尺寸计算
     */
    public int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
        // For 90 or 270 degrees the view is turned, so the width and height specs are swapped
        // through their sum; an overflowing sum wraps but the subtractions still give both values
        // back.
        if (rotation == 90 || rotation == 270) {
            int widthTemp = widthMeasureSpec + heightMeasureSpec;
            heightMeasureSpec = widthTemp - heightMeasureSpec;
            widthMeasureSpec = widthTemp - heightMeasureSpec;
        }

        //解析并拿到宽高
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int width = widthSpecSize, height = heightSpecSize;
        // 数据不合法
        if (videoHeight == 0 || videoWidth == 0) {
            // With no video size yet, the whole available area is used.
            return new int[]{width, height};
        }

        switch (scaleMode) {
            case 1:
                // 等比完整显示
                if (videoWidth * height > width * videoHeight) {
                    // Fit inside, e.g. 1920x1080 video in 1080x1920 gives height 1080*1080/1920 =
                    // 607, width stays 1080.
                    height = videoHeight * width / videoWidth;
                }else{
                    width = videoWidth * height / videoHeight;
                }
                break;
            case 2:
                // 铺满，保持原尺寸
                break;
            case 3:
                // 固定 9:16 宽高比
                int nineHeight = height * 9;
                int sixteenWidth = width * 16;
                // For 1080x1080 available, 9720 < 17280, so width becomes 9720/16 = 607 and height
                // stays 1080.
                if (nineHeight > sixteenWidth) {
                    height = sixteenWidth / 9;
                } else {
                    width = nineHeight / 16;
                }
                break;
            default:
                // 等比铺满，超出部分裁剪
                if (videoWidth * height < width * videoHeight) {
                    // Fill and crop, e.g. 1920x1080 video in 1080x1920 gives width 1920*1920/1080
                    // = 3413, so one side exceeds the parent.
                    height = videoHeight * width / videoWidth;
                }else if(videoWidth * height > width * videoHeight){
                    width = videoWidth * height / videoHeight;
                }
                break;
        }
        return new int[]{width, height};
    }
}
