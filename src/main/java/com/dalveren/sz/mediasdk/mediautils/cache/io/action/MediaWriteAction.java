/*
 * Bundles the parameters of one cache write or check request as public mutable fields. Callers use
 * the empty constructor and then set fields directly. The checkers read resType, uuid, fileName,
 * md5, async and listener, and report back through listener.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.action;

import java.io.InputStream;
import java.util.Arrays;

import com.dalveren.sz.mediasdk.mediautils.bean.BitmapBundle;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ResourceVerifyCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.WriteCallback;

/**
 * 磁盘存储的动作通用参数封装
 */
public class MediaWriteAction {


    /**
     * 磁盘IO type
     */
    public int resType;

    /**
     * 添加的 dir
     */
    public String rootDir;


    /**
     * 文件名称
     */
    public String fileName;


    /**
     * 用uuid 爱保存文件的pay load 数据
     */
    public String uuid;


    /**
     * 待写入的字节数据
     */
    public byte[] data;

    /**
     * 磁盘最大大小
     */
    public long cacheMaxSize;


    /**
     * Printed by toString under the label "in".
     */
    public InputStream inputStream;

    /**
     * 内部回调接口，用于监听写入结果
     */
    public WriteCallback callback;

    /**
     * Not included in toString output.
     */
    public BitmapBundle mediaBean;

    /**
     * 检查结果回调
     */
    public ResourceVerifyCallback listener;

    /**
     * 如果是检查，也要把md5 值传进来
     */
    public String md5;


    /**
     * 如果是同步，会使用原始线程走下去，不会采用线程池
     */
    public boolean async = true;

    /**
     * Leaves every field at its Java default except async, which its initializer sets to true.
     */
    public MediaWriteAction() {
    }


    @Override
    public String toString() {
        // Arrays.toString prints every byte of data, so the output grows with the payload size.
        // mediaBean and listener are not printed.
        return "SSZMediaWriteAction{" +
                "resType=" + resType +
                ", rootDir='" + rootDir + '\'' +
                ", fileName='" + fileName + '\'' +
                ", uuid='" + uuid + '\'' +
                ", data=" + Arrays.toString(data) +
                ", cacheMaxSize=" + cacheMaxSize +
                ", in=" + inputStream +
                ", callback=" + callback +
                ", md5 =" + md5 +
                '}';
    }
}
