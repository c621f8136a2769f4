/*
 * Integer codes for the entries of the media edit menu, one constant per tool; all ten values
 * differ, and MENU_VOLUME sits apart at 100.
 */
package com.dalveren.sz.mediasdk.constant;

public interface SSZMediaEditMenuConst {

    /**
     * 音量
     */
    int MENU_VOLUME = 100;
    int MENU_SOUND = 1;
    /**
     * 剪辑
     */
    int MENU_TRIMMER = 2;
    /**
     * 特效
     */
    int MENU_MAGIC = 3;
    /**
     * 贴纸
     */
    int MENU_STICKER = 5;
    /**
     * 文字
     */
    int MENU_TEXT = 6;
    /**
     * 音乐
     */
    int MENU_MUSIC = 7;
    /**
     * 画外音
     */
    int MENU_VOICE_OVER = 8;
    int MENU_EFFECTS = 9;
    /**
     * 变声
     */
    int MENU_VOICE_EFFECT = 10;
}
