package com.dalveren.sz.videoengine.assetwriter;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Looks for an H.264 start code (00 00 01 or 00 00 00 01) at the buffer's position, within the
 * first info.size bytes, without moving the position.
 */
public class NalScanner {

    public NalUnitInfo findNextNal(ByteBuffer data, MediaCodec.BufferInfo info) {
        NalUnitInfo result = new NalUnitInfo();
        int pos = data.position();
        int end = info.size;
        if (pos + 3 <= end && data.get(pos) == 0 && data.get(pos + 1) == 0) {
            if (data.get(pos + 2) == 1) {
                result.found = true;
                result.startCodeLength = 3;
            } else if (pos + 4 <= end && data.get(pos + 2) == 0 && data.get(pos + 3) == 1) {
                result.found = true;
                result.startCodeLength = 4;
            }
        }
        return result;
    }
}
