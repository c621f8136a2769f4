/*
 * Splits a file into fixed-size slices, each described by an offset and a length, then loads each
 * slice's bytes and digest on demand through one RandomAccessFile that is kept open. readFileText
 * computes a digest of the whole file once and caches it. If the file cannot be opened, or its
 * length reads as 0, slices stays null and sliceTotal stays 0. loadSlice seeks and then reads on
 * the shared file handle, so callers have to serialize loads from the same slicer.
 */
package com.dalveren.sz.common.ussupload.slice;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.sz.common.ussupload.utils.UploadUtils;

public class FileSlicer {

    public File file;
    public int concurrency = 2;

    public long fileLength = 0;
    public int sliceSize = 1 * 1024 * 1024;
    public List<FileSlice> slices = null;
    public int sliceTotal = 0;

    public RandomAccessFile raf = null;
    public String content = null;

    /**
     * @param file         分片文件
     * @param sliceSize    分片大小
     * @param concurrency  并发数
     */
    public FileSlicer(File file, int sliceSize, int concurrency) {
        this.file = file;
        this.sliceSize = sliceSize;
        this.concurrency = concurrency;

        try {
            raf = new RandomAccessFile(file, "r");
        } catch (FileNotFoundException e) {
            new StringBuilder().append("file not found : ").append(file).toString();
            this.slices = null;
            return;
        }
        try {
            // If the length cannot be read, fileLength stays 0 and no slices are built.
            fileLength = raf.length();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //分片的总量
        sliceTotal = (int) ((fileLength + sliceSize - 1) / sliceSize);
        if (sliceTotal != 0) {
            List<FileSlice> tempSet = new ArrayList<>(sliceTotal);
            for (int i = 0; i < sliceTotal; i++) {
                FileSlice slice = new FileSlice();
                // The long cast keeps offsets past 2 GB from overflowing int arithmetic.
                slice.offset = (long) i * this.sliceSize;
                // Every slice except the last has the full size. The last one gets the remainder,
                // or the full size when the length divides evenly; in the example above it is
                // 2,621,440 % 1,048,576 = 524,288 bytes.
                if (i < sliceTotal - 1)
                    slice.length = this.sliceSize;
                else {
                    //最后一个
                    if ((fileLength % this.sliceSize) == 0)
                        slice.length = this.sliceSize;
                    else
                        slice.length = (int) (fileLength % this.sliceSize);
                }
                // Each new slice starts in state 0 with no bytes loaded.
                slice.state = 0;

                tempSet.add(slice);
            }
            this.slices = tempSet;
        }
    }

    public String readFileText() {
        // The whole-file digest is computed on the first call and kept in content, so later calls
        // return it without reading the file again.
        if (UploadUtils.isEmpty(content)) {
            InputStream fis = null;
            try {
                fis = new FileInputStream(file);
                content = ChatBaseUtils.computeSha1Id(fis, file.length());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return content;
    }

    /**
     * 读取分片
     */
    public void loadSlice(FileSlice slice) {
        // A non-null bytes array marks the slice as already loaded, so it is returned without
        // reading again.
        if (slice.bytes != null)
            return;

        byte[] bytes = new byte[slice.length];

        try {
            raf.seek(slice.offset);
            raf.readFully(bytes, 0, slice.length);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed read is rethrown unchecked before bytes is assigned, so the slice stays
            // unloaded and can be loaded again later.
            throw new IllegalStateException(e);
        }
        String sha1Id = null;

        ByteArrayInputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(bytes, 0, bytes.length);
            sha1Id = ChatBaseUtils.computeSha1Id(inputStream, bytes.length);
        } catch (IOException e) {
            // A digest failure is only printed, so the slice is still marked loaded but with a
            // null etag.
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // etag (the SHA-1 sent with the slice) is assigned before bytes, and a non-null bytes is
        // what marks the slice as loaded.
        slice.etag = sha1Id;
        slice.bytes = bytes;
    }


}
