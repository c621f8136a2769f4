package com.dalveren.videorecorder.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * File helpers of the recorder: rewriting a finished MP4 for fast start.
 */
public class VideoFileUtils {

    /**
     * Writes input to output with the moov atom moved in front of the media data, so playback can
     * start before the whole file has loaded; every stco/co64 chunk offset moves by the moov's
     * size. Returns 0 when output was written, 1 when input already starts fast (or has no moov or
     * mdat; output is not written), 2 when the file cannot be rewritten.
     */
    public static int makeFaststart(File input, File output) throws IOException {
        long moovStart = -1;
        long moovSize = 0;
        long firstMdat = -1;
        try (RandomAccessFile in = new RandomAccessFile(input, "r")) {
            long length = in.length();
            long pos = 0;
            while (pos + 8 <= length) {
                in.seek(pos);
                long size = in.readInt() & 0xFFFFFFFFL;
                int type = in.readInt();
                if (size == 1) {
                    size = in.readLong();
                } else if (size == 0) {
                    size = length - pos;
                }
                if (size < 8) {
                    return 2;
                }
                if (type == fourCc("moov")) {
                    moovStart = pos;
                    moovSize = size;
                } else if (type == fourCc("mdat") && firstMdat < 0) {
                    firstMdat = pos;
                }
                pos += size;
            }
        }
        if (moovStart < 0 || firstMdat < 0 || moovStart < firstMdat) {
            return 1;
        }
        if (moovSize > Integer.MAX_VALUE) {
            return 2;
        }
        ByteBuffer moov = ByteBuffer.allocate((int) moovSize);
        try (FileChannel in = new FileInputStream(input).getChannel();
             FileChannel out = new FileOutputStream(output).getChannel()) {
            in.read(moov, moovStart);
            moov.flip();
            if (!shiftChunkOffsets(moov, 0, moov.limit(), moovSize)) {
                return 2;
            }
            moov.rewind();
            copy(in, out, 0, firstMdat);
            while (moov.hasRemaining()) {
                out.write(moov);
            }
            copy(in, out, firstMdat, moovStart - firstMdat);
            copy(in, out, moovStart + moovSize, in.size() - moovStart - moovSize);
        }
        return 0;
    }

    /**
     * Walks the atoms in [start, end) of buf, descending into the containers on the way to the
     * sample tables, and adds shift to each chunk offset. False when a 32-bit offset overflows or
     * an atom is malformed.
     */
    public static boolean shiftChunkOffsets(ByteBuffer buf, int start, int end, long shift) {
        int pos = start;
        while (pos + 8 <= end) {
            long size = buf.getInt(pos) & 0xFFFFFFFFL;
            int type = buf.getInt(pos + 4);
            int header = 8;
            if (size == 1) {
                size = buf.getLong(pos + 8);
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header || pos + size > end) {
                return false;
            }
            int body = pos + header;
            if (type == fourCc("moov") || type == fourCc("trak") || type == fourCc("mdia")
                    || type == fourCc("minf") || type == fourCc("stbl")) {
                if (!shiftChunkOffsets(buf, body, (int) (pos + size), shift)) {
                    return false;
                }
            } else if (type == fourCc("stco") || type == fourCc("co64")) {
                boolean wide = type == fourCc("co64");
                int count = buf.getInt(body + 4);
                int entry = body + 8;
                for (int i = 0; i < count; i++) {
                    if (wide) {
                        buf.putLong(entry, buf.getLong(entry) + shift);
                        entry += 8;
                    } else {
                        long offset = (buf.getInt(entry) & 0xFFFFFFFFL) + shift;
                        if (offset > 0xFFFFFFFFL) {
                            return false;
                        }
                        buf.putInt(entry, (int) offset);
                        entry += 4;
                    }
                }
            }
            pos += size;
        }
        return true;
    }

    public static void copy(FileChannel in, FileChannel out, long position, long count) throws IOException {
        long done = 0;
        while (done < count) {
            long n = in.transferTo(position + done, count - done, out);
            if (n <= 0) {
                throw new IOException("short copy at " + (position + done));
            }
            done += n;
        }
    }

    public static int fourCc(String type) {
        return (type.charAt(0) << 24) | (type.charAt(1) << 16) | (type.charAt(2) << 8) | type.charAt(3);
    }
}
