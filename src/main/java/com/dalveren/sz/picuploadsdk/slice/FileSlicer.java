/*
 * Splits a file into fixed-size slices for sliced upload and loads each slice's bytes on demand.
 * The constructor opens the file read-only and computes every slice's index, offset and length up
 * front; readSlice later seeks into that same RandomAccessFile and stores the bytes with their
 * content hash. When the file cannot be opened or is empty, slices stays null.
 */
package com.dalveren.sz.picuploadsdk.slice;

import com.dalveren.sz.mediasdk.util.PlayerUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * 切片上传
 */
public class FileSlicer {

    public File sourceFile;
    public List<SliceInfo> slices = null;               // 切片
    public int threadCount = 2;

    public int sliceSize = 1048576;                      // 切片块大小
    public long fileLength = 0;                          // 源文件总长度

    public int sliceCount = 0;                          // 总切片块数
    /**
     * Opened in the constructor and kept open for readSlice; null if opening failed.
     */
    public RandomAccessFile accessFile = null;
    public String tag = null;

    public FileSlicer(File sourceFile, int sliceSize, int threadCount) {
        this.sourceFile = sourceFile;
        this.sliceSize = sliceSize;
        this.threadCount = threadCount;
        try {
            accessFile = new RandomAccessFile(this.sourceFile, "r");
        } catch (FileNotFoundException e) {
            String msg = "file not found : " + sourceFile;
            this.slices = null;
            return;
        }
        try {
            fileLength = accessFile.length();
        } catch (IOException e){
            e.printStackTrace();
        }
        // Ceiling division: 2,500,000 bytes with slices of 1,048,576 gives 3,548,575 / 1,048,576 =
        // 3 slices.
        sliceCount = (int) ((fileLength + sliceSize - 1) / sliceSize);
        if(sliceCount == 0){
            this.slices = null;
        }
        else{
            this.slices = new ArrayList<SliceInfo>(sliceCount);
            for (int i = 0; i < sliceCount; i++) {
                SliceInfo slice = new SliceInfo();
                slice.index = i;
                slice.offset = (long) i * sliceSize;
                if (i < sliceCount - 1) {
                    slice.length = sliceSize;
                } else {
                    // The last slice takes the remainder, e.g. 2,500,000 % 1,048,576 = 402,848; an
                    // exact multiple gives 0, so the last slice is then full size.
                    long len = fileLength % sliceSize;
                    if (len == 0) {
                        slice.length = sliceSize;
                    } else {
                        slice.length = (int) len;
                    }
                }
                slice.status = 0;
                slices.add(slice);
            }
        }
    }

    /**
     * Reads a slice at most once, because data already loaded is kept. A read error or a short
     * read is logged and thrown on, so the slice is left without data or hash.
     */
    public void readSlice(SliceInfo slice) {
        if (slice.data != null) {
            return;
        }
        byte[] buf =  new byte[slice.length];
        try {
            // Seek and read share the file's one position, so two readSlice calls on the same
            // slicer must not run at the same time.
            accessFile.seek(slice.offset);
            accessFile.readFully(buf, 0, slice.length);
        } catch (Exception e){
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        slice.etag = PlayerUtils.computeContentHash(buf);
        slice.data = buf;
    }

}
