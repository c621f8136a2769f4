package com.dalveren.sz.mediasdk.effects.multiple;

/**
 * Tracking hooks for the multiple-effects screen. Each method reports one page event or user
 * action, and times are passed as given by the caller.
 */
public interface EffectTrack {

    /**
     * 跟踪进入页面事件
     * @param jobId jobId
     */
    void doEnter(String jobId);

    /**
     * 跟踪加载完成事件
     */
    void loadComplete();

    /**
     * 显示音效列表之后 跟踪热区点击事件
     * @param jobId jobId
     */
    void videoClick(String jobId);

    /**
     * 视频拖动的时候跟踪的事件
     * @param position 当前播放的位置
     */
    void cursorSlide(long position);

    /**
     * 在选择某个音效的时候跟踪
     * @param id id
     * @param startTime 音效开启时间
     * @param endTime 音效结束时间
     * @param index 音效在列表中的位置
     */
    void effectInfo(String id, long startTime, long endTime, String name, int index);

    /**
     * 选择多个音效之后点击back键
     */
    void clickBack();

    /**
     * 点击保存跟踪
     */
    void saveEffect(String name);

    /**
     * 在选择音效界面添加或者再次添加音效
     * @param effectId 音效Id
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param index 音效位置
     */
    void addEffect(String effectId, long startTime, long endTime, long index);

    /**
     * 取消添加音效
     * @param effectId 音效id
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param index 位置
     */
    void cancelAddEffect(String effectId, long startTime, long endTime, long index);

    /**
     * 点击撤销
     */
    void clickUndo();

    /**
     * 撤销至初始状态（清空）
     */
    void clickClean();
}
