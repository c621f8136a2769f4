package com.dalveren.videorecorder.sniff;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Looks at a media file's header to tell its container: 0 for an ISO base media file (mp4, mov,
 * 3gp: a "ftyp" box first), 1 for any other readable file, -1 when the file can't be read.
 * Callers treat every non-zero answer as a format that the engine does not take as it is.
 */
public final class MediaSniffer {

    public static final int CONTAINER_ISO_BMFF = 0;
    public static final int CONTAINER_OTHER = 1;
    public static final int CONTAINER_UNREADABLE = -1;

    private MediaSniffer() {
    }

    public static int sniff(String path) {
        if (path == null || path.isEmpty()) {
            return CONTAINER_UNREADABLE;
        }
        byte[] header = new byte[8];
        try (InputStream in = new FileInputStream(path)) {
            int read = 0;
            while (read < header.length) {
                int n = in.read(header, read, header.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            if (read < header.length) {
                return CONTAINER_OTHER;
            }
        } catch (IOException e) {
            return CONTAINER_UNREADABLE;
        }
        boolean ftyp = header[4] == 'f' && header[5] == 't' && header[6] == 'y' && header[7] == 'p';
        return ftyp ? CONTAINER_ISO_BMFF : CONTAINER_OTHER;
    }
}
