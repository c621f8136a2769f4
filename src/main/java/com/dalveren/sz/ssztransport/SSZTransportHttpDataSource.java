/*
 * Wraps one native transport context as a pull-style data source. The constructor creates and
 * configures the context and a 1 MiB direct buffer, open starts a URL, read copies native output
 * into the caller's array, and close passes the handle to nativeClose. Every call catches
 * Throwable, so failures show up only as printed stack traces and, for open and read, a return
 * value of -1.
 */
package com.dalveren.sz.ssztransport;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;

import java.nio.ByteBuffer;

public class SSZTransportHttpDataSource {

    public SSZAVTransport sszavTransporter = new SSZAVTransport();

    /**
     * The largest amount moved by one native read, and larger requests are split into pieces of
     * this size.
     */
    private static final int readBufferDefaultLength = 1024 * 1024;

    private ByteBuffer readBuffer = null;

    /**
     * The handle from createContext. It stays 0 if the constructor fails and is still passed to
     * later native calls.
     */
    private long mNativeContext;

    /**
     * Set by open and cleared to 0 by the first read after it.
     */
    public long startOpenTime;

    public SSZTransportHttpDataSource(int dataSourceType, int p2pCacheTime ,  int p2pCacheLowlimitTime ,int p2pQuickOffset,String stnServer){
        try {
            String p2pUrl = ChatBaseUtils.buildUrl("wss://livetech");
            p2pUrl = p2pUrl.replace("https://", "");
            p2pUrl = p2pUrl.replace("http://", "");
            p2pUrl = p2pUrl + "p2papi/v1/websocket";
            mNativeContext = sszavTransporter.createContext(dataSourceType,p2pUrl);
            sszavTransporter.setHttpToP2PCacheTime(mNativeContext,p2pCacheTime,p2pCacheLowlimitTime);
            sszavTransporter.setP2pQuickOffset(mNativeContext,p2pQuickOffset);
            sszavTransporter.setStunServer(mNativeContext,stnServer);

            readBuffer = ByteBuffer.allocateDirect(readBufferDefaultLength);

        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    public void close() {
        try {
            sszavTransporter.nativeClose(mNativeContext);
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public long open(String osSign) {
        try {
            startOpenTime = System.currentTimeMillis();
            return sszavTransporter.nativeOpen(mNativeContext, osSign);
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return -1;
    }

    public int read(byte[] buffer, int offset, int size) {
        try {
            int readedLength = 0;
            // Example: a 2.5 MiB request makes three native reads of 1 MiB, 1 MiB and 0.5 MiB, and
            // each one is copied from the start of readBuffer to the next free place in buffer.
            if (size > readBufferDefaultLength) {
                while (readedLength < size) {
                    int leftLength = size - readedLength;
                    int readSizePiece = leftLength < readBufferDefaultLength ? leftLength : readBufferDefaultLength;

                    long size1 = sszavTransporter.nativeRead(mNativeContext, readBuffer, offset, readSizePiece);

                    // A zero or negative native result ends the loop, so the caller gets the bytes
                    // gathered so far, or 0 if none.
                    if (size1 <= 0) {
                        break;
                    }

                    readBuffer.position(0);
                    readBuffer.get(buffer, offset + readedLength, (int)size1);
                    readedLength += size1;
                }

                if(startOpenTime != 0) {
                    long currentTIme = System.currentTimeMillis();
                    startOpenTime = 0;
                }

                return readedLength;
            } else {
                // A request of up to 1 MiB uses one native read, and its result is returned as is,
                // negative values included.
                long readSize = sszavTransporter.nativeRead(mNativeContext, readBuffer, offset, size);
                if(readSize > 0) {
                    readBuffer.position(0);
                    readBuffer.get(buffer, offset, (int)readSize);
                }

                if(startOpenTime != 0) {
                    long currentTIme = System.currentTimeMillis();
                    startOpenTime = 0;
                }

                return (int)readSize;
            }
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return -1;
    }

    public void updateVideoPlayTime(long time) {
        try {
            // The time is divided by 1000 before it reaches native code, so for example 5000000
            // becomes 5000.
            sszavTransporter.updateVideoPlayTime(mNativeContext, time/1000);
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void setDataSourceType(int dataSourceType) {
        try {
            // The value goes to the shared header creator in SSZAVTransport, not to this
            // instance's native context.
            SSZAVTransport.setDataSourceType(dataSourceType);
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void setSliceUrl(String sliceUrl) {
        try {
            sszavTransporter.nativeSetSliceUrl(mNativeContext, sliceUrl);
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static boolean isIsLoadSoWin() {
        return SSZAVTransport.isIsLoadSoWin();
    }
}
