package com.dalveren.videorecorder.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recorder's fast-start rewrite (RecordDirector.stop): the moov atom moves in front of the
 * media data and the chunk offsets follow the data. A sticker's frame sequence shows its frame
 * again after its renderer is set up anew.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void movesMoovBeforeMdatAndShiftsChunkOffsets() throws Exception {
        byte[] ftyp = atom("ftyp", "isom\0\0\0\0".getBytes(StandardCharsets.US_ASCII));
        byte[] mdat = atom("mdat", "ABCD".getBytes(StandardCharsets.US_ASCII));
        // one chunk, at the start of mdat's payload: 16 (ftyp) + 8 (mdat header)
        byte[] stco = atom("stco", ByteBuffer.allocate(12).putInt(0).putInt(1).putInt(24).array());
        byte[] moov = atom("moov", atom("trak", atom("mdia", atom("minf", atom("stbl", stco)))));
        File in = folder.newFile("in.mp4");
        File out = new File(folder.getRoot(), "out.mp4");
        Files.write(in.toPath(), concat(ftyp, mdat, moov));

        assertEquals(0, VideoFileUtils.makeFaststart(in, out));

        byte[] result = Files.readAllBytes(out.toPath());
        assertEquals(ftyp.length + moov.length + mdat.length, result.length);
        assertEquals("moov", new String(result, ftyp.length + 4, 4, StandardCharsets.US_ASCII));
        int offset = ByteBuffer.wrap(result).getInt(ftyp.length + moov.length - 4);
        assertEquals(24 + moov.length, offset);
        byte[] data = new byte[4];
        System.arraycopy(result, offset, data, 0, 4);
        assertArrayEquals("ABCD".getBytes(StandardCharsets.US_ASCII), data);
        // already fast start: nothing to do
        assertEquals(1, VideoFileUtils.makeFaststart(out, new File(folder.getRoot(), "again.mp4")));
    }

    @Test
    public void stickerFrameIsDecodedAgainAfterItsBitmapWasRecycled() throws Exception {
        try (FileOutputStream out = new FileOutputStream(folder.newFile("f_0.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FrameSequence sequence = new FrameSequence("sticker",
                new File(folder.getRoot(), "f_%d.png").getPath(), 30, 1, 4, 4);
        sequence.loadFrame(0);
        assertNotNull(sequence.currentBitmap);

        // the renderer's cleanup recycles the bitmap; set up again, it shows frame 0 once more
        sequence.recycleBitmap();
        sequence.loadFrame(0);
        assertNotNull(sequence.currentBitmap);
    }

    private static byte[] atom(String type, byte[] payload) {
        return ByteBuffer.allocate(8 + payload.length).putInt(8 + payload.length)
                .put(type.getBytes(StandardCharsets.US_ASCII)).put(payload).array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            bytes.write(part, 0, part.length);
        }
        return bytes.toByteArray();
    }
}
