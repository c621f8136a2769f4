package com.dalveren.sz.videoengine.assetwriter;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import com.coremedia.iso.boxes.CompositionTimeToSample;
import com.coremedia.iso.boxes.CopyrightBox;
import com.coremedia.iso.boxes.DataEntryUrlBox;
import com.coremedia.iso.boxes.DataInformationBox;
import com.coremedia.iso.boxes.DataReferenceBox;
import com.coremedia.iso.boxes.DescriptionBox;
import com.coremedia.iso.boxes.FileTypeBox;
import com.coremedia.iso.boxes.HandlerBox;
import com.coremedia.iso.boxes.MediaBox;
import com.coremedia.iso.boxes.MediaHeaderBox;
import com.coremedia.iso.boxes.MediaInformationBox;
import com.coremedia.iso.boxes.MovieBox;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.SampleSizeBox;
import com.coremedia.iso.boxes.SampleTableBox;
import com.coremedia.iso.boxes.SampleToChunkBox;
import com.coremedia.iso.boxes.StaticChunkOffsetBox;
import com.coremedia.iso.boxes.SyncSampleBox;
import com.coremedia.iso.boxes.TimeToSampleBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.coremedia.iso.boxes.UserDataBox;
import com.mp4parser.iso14496.part15.AvcConfigurationBox;
import com.googlecode.mp4parser.util.Matrix;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.consts.VideoConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * @brief: Base class for MP4 writing, contains the common properties and methods for MP4 format writing.
 */
public abstract class BaseMp4Writer {

    // Queue for audio encoded samples
    public final LinkedBlockingQueue<EncodedSample> priorityQueue = new LinkedBlockingQueue<>();
    // Queue for the other (video) encoded samples
    public final LinkedBlockingQueue<EncodedSample> pendingQueue = new LinkedBlockingQueue<>();
    /**
     * Audio samples are matched to track key 101 and video samples to track key 100 when written.
     */
    public TrackSet trackSet = new TrackSet();  // Set of tracks being written
    public NalScanner nalScanner = new NalScanner();  // Utility for scanning NAL units

    public FileOutputStream outputStream = null;  // Output stream to write the MP4 file
    public FileChannel fileChannel = null;  // Channel for writing to the file

    /**
     * Counted from the start of the file, including ftyp and the mdat header, so sample offsets
     * taken from it are absolute file offsets as the chunk offset table needs.
     */
    public volatile long bytesWritten = 0L;  // Total bytes written to the file
    /**
     * Position of the mdat header; finishMovie seeks back here to write the final size.
     */
    public volatile long mdatOffset = 0L;  // Offset for the media data box (mdat)
    public volatile long unflushedBytes = 0L;  // Unflushed bytes written to the file

    public MediaDataBox mdatBox = null;  // Media data box (mdat)
    public MediaFormat audioFormat = null;  // Audio format for the MP4 file
    public MediaFormat videoFormat = null;  // Video format for the MP4 file
    public File outputFile;  // Output file for the MP4

    /**
     * @brief: Returns the log tag used for logging purposes.
     */
    public abstract String getLogTag();

    /**
     * @brief: Called when an I/O error occurs while creating, writing or finishing the file.
     */
    public abstract void onWriteError(IOException e);

    /**
     * @brief: Returns the SDK version written into the copyright box.
     */
    public abstract String getSdkVersion();

    /**
     * @brief: Called after the movie has been finished, with its duration in milliseconds.
     */
    public void onProgress(long progress) {
        // Default implementation is empty, can be overridden by subclasses
    }

    /**
     * @brief: Clears all queued encoded samples.
     */
    public void clearQueues() {
        // Queued samples are dropped, not written.
        pendingQueue.clear();
        priorityQueue.clear();
    }

    /**
     * @brief: Creates a FileTypeBox for MP4 file.
     */
    public FileTypeBox createFileTypeBox() {
        // Log the creation of the FileTypeBox
        MediaUtils.logDebug(getLogTag(), "SSZMediaSdkMp4Writer create file type box");
        LinkedList<String> minorBrands = new LinkedList<String>();
        minorBrands.add("isom");
        minorBrands.add("iso2");
        minorBrands.add("avc1");
        minorBrands.add("mp42");

        return new FileTypeBox("isom", 0, minorBrands);
    }




    /**
     * @brief: Opens the output file and writes the file type box.
     */
    public boolean startMovie(File file) {
        try {
            MediaUtils.logInfo(getLogTag()," createMovie");
            // Opening without append truncates an existing file.
            outputStream = new FileOutputStream(file);
            fileChannel = outputStream.getChannel();
            // The mdat header is not written here; writeSample writes it before a sample while
            // mdatBox.headerPending is set.
            mdatBox = new MediaDataBox();
            mdatOffset = 0;
            FileTypeBox fileTypeBox = createFileTypeBox();
            fileTypeBox.getBox(fileChannel);
            // bytesWritten is added to, not reset, so it equals the ftyp size only if stopAndReset
            // ran before.
            bytesWritten += fileTypeBox.getSize();
            return true;
        } catch (IOException e) {
            MediaUtils.logInfo(getLogTag(),"SSZCameraMp4Muxer: createMovie fail: " + e.getMessage());
            e.printStackTrace();
            onWriteError(e);
            return false;
        }
    }


    /**
     * @brief: Creates the movie box for MP4 file, with all its track boxes.
     */
    public MovieBox createMovieBox(TrackSet trackSet) {
        MediaUtils.logDebug(getLogTag(), "SSZMediaSdkMp4Writer create movie box");
        MovieBox movieBox = new MovieBox();

        MediaUtils.logDebug(getLogTag(), "SSZMediaSdkMp4Writer create udta box");
        UserDataBox udta = new UserDataBox();
        CopyrightBox cpbox=new CopyrightBox();
        cpbox.setCopyright("All Rights Reserved, MediaSDK-Android-" + getSdkVersion());
        cpbox.setLanguage("eng");
        udta.addBox(cpbox);

        DescriptionBox descBox = new DescriptionBox();
        descBox.setDescription(Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.HARDWARE + " ,Android:" + Build.VERSION.SDK_INT + ",Version:" + VideoConstants.sdkVersion);
        descBox.setLanguage("eng");
        udta.addBox(descBox);

        movieBox.addBox(udta);
        MovieHeaderBox mvhd = new MovieHeaderBox();
        mvhd.setCreationTime(new Date());
        mvhd.setModificationTime(new Date());
        mvhd.setMatrix(Matrix.ROTATE_0);
        // Track durations are rescaled to this common timescale: timescales 44100 and 90000 give
        // 900, and a 900000-tick video duration (10 s) becomes 900000 * 900 / 90000 = 9000.
        long trackTimeScale = computeTimeScale(trackSet);
        long duration = 0;
        for (Track2 track : trackSet.tracks.values()) {
            // Find the longest track duration for movieBox
            duration = Math.max(duration, track.duration * trackTimeScale / track.timeScale);
        }
        mvhd.setDuration(duration);
        mvhd.setTimescale(trackTimeScale);
        int nextTrackNumber = trackSet.tracks.size() + 1;
        mvhd.setNextTrackId(nextTrackNumber);
        movieBox.addBox(mvhd);

        for (Track2 track : trackSet.tracks.values()) {

            TrackBox trackBox = new TrackBox();
            TrackHeaderBox tkhd = new TrackHeaderBox();
            tkhd.setEnabled(true);
            tkhd.setInMovie(true);
            tkhd.setInPreview(true);
            if (track.isAudio) {
                // audio track
                tkhd.setMatrix(Matrix.ROTATE_0);
            } else {
                // video track
                tkhd.setMatrix(trackSet.matrix);
            }

            tkhd.setAlternateGroup(0);
            tkhd.setCreationTime(track.creationTime);
            tkhd.setModificationTime(track.creationTime);
            // Same rescaling as the movie duration; mdhd below keeps the track's own timescale and
            // unscaled duration.
            tkhd.setDuration(track.duration * trackTimeScale / track.timeScale);
            tkhd.setHeight(track.height);
            tkhd.setWidth(track.width);
            tkhd.setLayer(0);
            tkhd.setModificationTime(new Date());
            tkhd.setTrackId(track.trackId + 1);
            tkhd.setVolume(track.volume);
            trackBox.addBox(tkhd);

            MediaBox mediaBox = new MediaBox();
            trackBox.addBox(mediaBox);
            MediaHeaderBox mdhd = new MediaHeaderBox();
            mdhd.setCreationTime(track.creationTime);
            mdhd.setModificationTime(track.creationTime);
            mdhd.setDuration(track.duration);
            mdhd.setTimescale(track.timeScale);
            mdhd.setLanguage("eng");
            mediaBox.addBox(mdhd);
            HandlerBox handlerBox = new HandlerBox();
            handlerBox.setName(track.isAudio ? "SoundHandle" : "VideoHandle");
            handlerBox.setHandlerType(track.handler);
            mediaBox.addBox(handlerBox);

            MediaInformationBox mini = new MediaInformationBox();
            mini.addBox(track.mediaHeaderBox);
            DataInformationBox dinf = new DataInformationBox();
            DataReferenceBox dref = new DataReferenceBox();
            dinf.addBox(dref);
            DataEntryUrlBox url = new DataEntryUrlBox();
            // Flag 1 marks the media data as held in this same file, so no URL string is written.
            url.setFlags(1);
            dref.addBox(url);
            mini.addBox(dinf);
            SampleTableBox stbl = new SampleTableBox();
            stbl.addBox(track.sampleDescriptionBox);

            // Run-length encodes sample durations; only adjacent equal deltas merge, so 3000,
            // 3000, 3000, 3001 gives entries (3, 3000) and (1, 3001).
            List<TimeToSampleBox.Entry> tts = new ArrayList<TimeToSampleBox.Entry>();
            TimeToSampleBox.Entry lastEntry = null;
            for (long delta : track.sampleDurations) {
                if (lastEntry != null && lastEntry.getDelta() == delta) {
                    lastEntry.setCount(lastEntry.getCount() + 1);
                } else {
                    lastEntry = new TimeToSampleBox.Entry(1, delta);
                    tts.add(lastEntry);
                }
            }
            TimeToSampleBox stts = new TimeToSampleBox();
            stts.setEntries(tts);
            stbl.addBox(stts);

            // With no sync samples recorded, stss is left out, and a track without stss counts
            // every sample as a sync sample.
            long[] sampleNumbers = null;
            if (track.syncSamples != null && !track.syncSamples.isEmpty()) {
                sampleNumbers = new long[track.syncSamples.size()];
                for (int i = 0; i < sampleNumbers.length; i++) {
                    sampleNumbers[i] = track.syncSamples.get(i);
                }
            }
            if (sampleNumbers != null && sampleNumbers.length > 0) {
                SyncSampleBox stss = new SyncSampleBox();
                stss.setSampleNumber(sampleNumbers);
                stbl.addBox(stss);
            }


            // Only video tracks get ctts, written even when every offset is equal, and run-length
            // encoded like stts.
            if (!track.isAudio) {
                List<CompositionTimeToSample.Entry> ctts = new ArrayList<CompositionTimeToSample.Entry>();
                CompositionTimeToSample.Entry lastEntryCTS = null;

                for (int delta : track.sampleCompositionOffsets) {

                    if (lastEntryCTS != null && lastEntryCTS.getOffset() == delta) {
                        lastEntryCTS.setCount(lastEntryCTS.getCount() + 1);
                    } else {
                        lastEntryCTS = new CompositionTimeToSample.Entry(1, delta);
                        ctts.add(lastEntryCTS);
                    }
                }
                CompositionTimeToSample composition = new CompositionTimeToSample();
                composition.setEntries(ctts);
                stbl.addBox(composition);
            }


            // A chunk is a run of samples stored back to back in the file; writeSample interleaves
            // tracks, so a sample of the other track in between ends a chunk, and the last sample
            // always ends one. An entry is added only when the samples per chunk change: chunks of
            // 2, 2 and 1 samples give (1, 2, 1) and (3, 1, 1).
            SampleToChunkBox stsc = new SampleToChunkBox();
            stsc.setEntries(new LinkedList<SampleToChunkBox.Entry>());
            int numchunk = 1;
            int numsample = 0;
            int size = track.samples.size();
            int last = -1;
            for (int inthis = 0; inthis < size; inthis++) {
                SampleRecord thisSample = track.samples.get(inthis);
                long nextEndOffset = thisSample.offset + thisSample.size;
                numsample++;
                boolean endchunkhere;
                if (inthis == size - 1) {
                    endchunkhere = true;
                } else {
                    if (nextEndOffset != track.samples.get(inthis + 1).offset) {
                        endchunkhere = true;
                    } else {
                        endchunkhere = false;
                    }
                }
                if (endchunkhere) {
                    if (last != numsample) {
                        stsc.getEntries().add(new SampleToChunkBox.Entry(numchunk, numsample, 1));
                        last = numsample;
                    }
                    numchunk++;
                    numsample = 0;
                }
            }
            stbl.addBox(stsc);
            SampleSizeBox stsz = new SampleSizeBox();
            List<SampleRecord> thisSnapshot = track.samples;
            long[] sizes = new long[thisSnapshot.size()];
            for (int sizecount = 0; sizecount < sizes.length; sizecount++) {
                sizes[sizecount] = thisSnapshot.get(sizecount).size;
            }
            stsz.setSampleSizes(sizes);
            stbl.addBox(stsz);
            // Uses the same back-to-back rule as stsc above, so chunk offsets line up one to one
            // with stsc chunk numbers.
            List<Long> chunks = new ArrayList<Long>();
            long lastStart = -1;
            for (SampleRecord thisSample : track.samples) {
                long thisStart = thisSample.offset;
                // A new chunk starts where a sample does not follow the previous one directly
                if (lastStart != -1 && lastStart != thisStart)
                    lastStart = -1;
                if (lastStart == -1) {
                    chunks.add(thisStart);
                }
                lastStart = thisStart + thisSample.size;
            }
            long[] chunksNative = new long[chunks.size()];

            for (int e = 0; e < chunksNative.length; e++) {
                chunksNative[e] = chunks.get(e);
            }
            StaticChunkOffsetBox stco = new StaticChunkOffsetBox();
            stco.setChunkOffsets(chunksNative);
            stbl.addBox(stco);
            mini.addBox(stbl);
            mediaBox.addBox(mini);
            movieBox.addBox(trackBox);
        }
        return movieBox;
    }



    /**
     * @brief: Computes the movie time scale as the greatest common divisor of the track time scales.
     */
    public long computeTimeScale(TrackSet trackSet) {
        // With no tracks the result is 0. Otherwise the first track's scale is folded with every
        // track by gcd, so one track keeps its own scale and 44100 with 90000 gives 900.
        long timeScale = 0;
        if (!trackSet.tracks.isEmpty()) {  // 检查是否为空.
            timeScale = trackSet.tracks.values().iterator().next().timeScale;
        }
        for (Track2 track : trackSet.tracks.values()) {
            timeScale = com.googlecode.mp4parser.util.Math.gcd(track.timeScale, timeScale);
        }
        MediaUtils.logDebug(getLogTag(), "SSZMediaSdkMp4Writer get time scale: " + timeScale);

        return timeScale;
    }

    /**
     * @brief: Finishes writing the movie and closes the file.
     */

    public boolean finishMovie() {
        try {
            MediaUtils.logInfo(getLogTag(), "Finish movie");
            if (unflushedBytes > 0) {
                outputStream.flush();
                unflushedBytes = 0;
            }

            if (mdatBox != null && mdatBox.getSize() != 0) {
                // Rewrite the mdat header with the final data size
                long oldPos = fileChannel.position();
                long newPos = mdatOffset;
                fileChannel.position(newPos);
                // Payload size is everything after the header: mdatOffset 32, an 8-byte header and
                // bytesWritten 10040 give 10000.
                mdatBox.dataSize = (bytesWritten - mdatBox.header.limit() - mdatOffset);
                mdatBox.getBox(fileChannel);
                // Back to the end of the media data so moov is appended after it rather than over
                // it.
                fileChannel.position(oldPos);
                mdatBox.dataSize = 0;
                outputStream.flush();
            }
            // Computed before the tracks are cleared below, and kept in locals so they outlive
            // stopAndReset.
            long trackTimeScale = computeTimeScale(trackSet);
            long duration = 0;
            for (Track2 track : trackSet.tracks.values()) {
                // Find the longest track duration for progress
                duration = Math.max(duration, track.duration * trackTimeScale / track.timeScale);
            }
            // moov goes after mdat because the sample tables need every sample's final offset.
            MovieBox moov = createMovieBox(trackSet);
            moov.getBox(fileChannel);
            outputStream.flush();

            // Once the tracks are cleared, writeSample drops any later sample because its track
            // key is missing.
            trackSet.tracks.clear();

            // Closes the file without deleting it.
            stopAndReset(false);
            // Milliseconds: 9000 ticks at timescale 900 give 10000. With no tracks the timescale
            // is 0, 0.0F / 0 is NaN, and NaN casts to 0.
            onProgress((long) (duration * 1000.0F / trackTimeScale));
            return true;
        } catch (IOException e) {
            MediaUtils.logInfo(getLogTag(), "Finish movie fail: " + e.getMessage());
            onWriteError(e);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return false;
    }

    /**
     * @brief: Resets the writer state and closes the streams, optionally deleting the output file.
     */
   public void stopAndReset(boolean deleteFile) {
        MediaUtils.logInfo(getLogTag(), "SSZCameraMp4Muxer Stop and reset");
        // Only writer state and streams are reset; queued samples and trackSet are left as they
        // are.
        audioFormat = null;
        videoFormat = null;
        mdatBox = null;
        bytesWritten = 0;
        mdatOffset = 0;
        unflushedBytes = 0;
        try {
            if (outputStream != null) {
                // Closing the stream also closes its channel, and closing that channel again below
                // has no effect.
                outputStream.close();
                outputStream = null;
            }
            if (fileChannel != null) {
                fileChannel.close();
                fileChannel = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The file is deleted only when asked; outputFile is forgotten either way.
        if (deleteFile && outputFile != null && outputFile.exists()) {
            boolean isSuccess = outputFile.delete();
            if (isSuccess) {
                MediaUtils.logInfo(getLogTag(), "File delete Success.");
            } else {
                MediaUtils.logInfo(getLogTag(), "File delete Failed.");
            }
        }
        outputFile = null;
    }

    /**
     * Audio goes to priorityQueue, everything else to pendingQueue. Both queues have no capacity
     * bound, so put does not wait for space; on interrupt the sample is dropped and the interrupt
     * status restored.
     */
    public void enqueueSample(EncodedSample sample) {
        try {
            if (sample.isAudio()) {
                priorityQueue.put(sample);
            } else {
                pendingQueue.put(sample);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }


    /**
     * Blocks until a non-audio sample arrives and never returns audio. On interrupt it returns
     * null without restoring the interrupt status, and the write loop takes null as the end of
     * writing.
     */
    public EncodedSample takeSample() {
        try {
            return pendingQueue.take();
        } catch (InterruptedException e) {
            return null;
        }
    }


    /**
     * Drains one queue only: priorityQueue when flushAudio is true, pendingQueue otherwise.
     * Samples added while draining are written too.
     */
    public void flushQueues(boolean flushAudio) {
        if (flushAudio) {
            while (!priorityQueue.isEmpty()) {
                EncodedSample sample = priorityQueue.poll();
                writeSample(sample.data, sample.info, sample.isAudio(), sample.inputPts);
            }
        } else {
            while (!pendingQueue.isEmpty()) {
                EncodedSample sample = pendingQueue.poll();
                MediaUtils.logInfo(getLogTag(), "Clear the video cache and write to file");
                if (sample != null&&sample.data!=null) {
                    writeSample(sample.data, sample.info, sample.isAudio(), sample.inputPts);
                }
            }
        }
    }


    /**
     * writeH264Frame calls this with track index 100, the video key writeSample uses.
     */
    public abstract void writeFrame(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo bufferInfo, boolean isKeyFrame, long timestamp);

    /**
     * @brief: Write an encoded sample to the MP4 file.
     * @how is used: Audio samples go to track 101, video samples to track 100; the 4 bytes in front of
     *               a video sample are replaced by its length.
     */
    public void writeSample(ByteBuffer data, MediaCodec.BufferInfo bufferInfo, boolean isAudio, long timestamp) {
        int trackIndex = isAudio ? 101 : 100;
        if (!trackSet.tracks.containsKey(trackIndex)) {
            MediaUtils.logInfo(getLogTag(), "The mp4 do not have trackID: " + trackIndex + " or do not open file stream");
            return;
        }
        try {
            // The mdat header is written with size 0 just before the first sample; mdatOffset
            // keeps its position so finishMovie can write the real size there.
            if (mdatBox != null && mdatBox.headerPending) {
                // New mdat box
                mdatBox.dataSize = 0;
                mdatBox.getBox(fileChannel);
                mdatOffset = bytesWritten;
                bytesWritten += mdatBox.header.limit();
                mdatBox.headerPending = false;
            }
            // Add the current packet sample to the track set
            trackSet.addSample(trackIndex, bytesWritten, bufferInfo, timestamp);

            ((Buffer) data).position(bufferInfo.offset + (isAudio ? 0 : 4));
            ((Buffer) data).limit(bufferInfo.offset + bufferInfo.size);

            // Write the sample length
            if (!isAudio) {
                // A video sample is stored with a 4-byte big-endian length in place of the
                // buffer's first 4 bytes, matching lengthSizeMinusOne 3 in avcC: a 1204-byte
                // buffer is stored as length 1200 plus 1200 bytes, 1204 in all. The offset
                // recorded by addSample points at this length field.
                ByteBuffer lengthBuffer = ByteBuffer.allocateDirect(4);
                ((Buffer) lengthBuffer).position(0);
                lengthBuffer.putInt(bufferInfo.size - 4);
                ((Buffer) lengthBuffer).position(0);
                // The second rewind is needed because putInt left the position at 4; without it
                // nothing would be written.
                bytesWritten += fileChannel.write(lengthBuffer);
            }

            // Write the content of the sample
            int bytesWrittenNow = fileChannel.write(data);
            // The caller's buffer keeps the changed position and limit after this write.
            bytesWritten += bytesWrittenNow;
            // Counts only payload bytes, not the length prefix or the mdat header.
            unflushedBytes += bytesWrittenNow;

            // Reduce flush frequency
            if (unflushedBytes > 64 * 1024) {
                outputStream.flush();
                unflushedBytes = 0;
            }
        } catch (IOException e) {
            MediaUtils.logDebug(getLogTag(), "SSZMediaSdkMp4Writer write sample to file fail: " + e.getMessage());
            onWriteError(e);
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Handles an encoded H264 buffer. Coded slices are passed on directly; other buffers are split
     * into NAL units, where SPS and PPS are collected for the AVC configuration box and IDR slices
     * are passed on as key frames.
     *
     * @param videoEncData  The encoded video data as a ByteBuffer.
     * @param videoEncInfo  The information about the encoded video frame, including size and presentation time.
     * @param timestamp     Passed on together with the frames that are written.
     */
    public void writeH264Frame(ByteBuffer videoEncData, MediaCodec.BufferInfo videoEncInfo, long timestamp) {
        // Buffers smaller than 4 bytes are ignored.
        if (videoEncInfo.size < 4) {
            return;
        }

        // Index 4 is read absolutely, so the data is expected to start at index 0 with a 4-byte
        // start code. The low 5 bits of the NAL header are its type: 0x65 gives 5, 0x67 gives 7.
        int videoDataByeType = videoEncData.get(4) & 0x1F;

        // Coded slices of an IDR picture (NAL type 5) or a non-IDR picture (NAL type 1)
        // are written directly.
        if (videoDataByeType == 5 || videoDataByeType == 1) {
            // The key-frame flag comes from the codec flags, not from the NAL type.
            writeFrame(100, videoEncData, videoEncInfo, (videoEncInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0, timestamp);
            return;
        }

        // Initialize variables to hold the SPS (Sequence Parameter Set) and PPS (Picture Parameter Set) data.
        ByteBuffer sps = null;
        ByteBuffer pps = null;
        NalUnitInfo spsPpsInfo = null;
        // Begin iterating through the ByteBuffer to parse NAL units (SPS, PPS, key frames).
        while (videoEncData.position() < videoEncInfo.size) {
            ByteBuffer nalHead;
            int nalUnitLen;

            // Find the next NAL unit; nalHead stays null when the end of the data is reached first.
            while (true) {
                // The scan compares the position with videoEncInfo.size, so it expects
                // bufferInfo.offset to be 0.
                if (videoEncData.position() >= videoEncInfo.size) {
                    nalHead = null;
                    nalUnitLen = 0;
                    break;
                }
                spsPpsInfo = nalScanner.findNextNal(videoEncData, videoEncInfo);

                // Skip unless a start code of at least 3 bytes was found.
                if (!spsPpsInfo.found || spsPpsInfo.startCodeLength < 3) {
                    continue;
                }

                ByteBuffer nalUnitBuffer = videoEncData.slice();

                // Skip the start code.
                for (int i = 0; i < spsPpsInfo.startCodeLength; i++) {
                    videoEncData.get();
                }

                // Slice a portion of the buffer that starts with the current NAL unit's data.
                nalHead = videoEncData.slice();
                // nalHead shares content with videoEncData but has its own position, starting at
                // the NAL header byte.
                int nalStartPos = videoEncData.position();
                int nalEndPos;

                // Keep scanning through the buffer until the next NAL unit is found.
                while (videoEncData.position() < videoEncInfo.size) {
                    // This NAL ends where the scanner next reports a start code, or at the end of
                    // the data; the position is not moved past that start code here.
                    spsPpsInfo = nalScanner.findNextNal(videoEncData, videoEncInfo);
                    if (spsPpsInfo.found) {
                        break;
                    }
                    videoEncData.get();
                }

                // Calculate the length of the current NAL unit.
                nalEndPos = videoEncData.position();
                // The start code is excluded: a header at 30 and the next start code at 1030 give
                // 1000.
                nalUnitLen = nalEndPos - nalStartPos;
                break;
            }

            // Check if the NAL unit is an SPS (NAL type 7).
            if (nalUnitLen >= 1 && (nalHead.get(0) & 0x1F) == 7) {
                // Copied into an array of exactly nalUnitLen bytes, so sps does not depend on
                // videoEncData afterwards.
                if (!nalHead.equals(sps)) {
                    MediaUtils.logDebug(getLogTag(), "SSZMediaSdkMp4Writer write sps frame");
                    byte[] spsBuffer = new byte[nalUnitLen];
                    nalHead.get(spsBuffer);
                    sps = ByteBuffer.wrap(spsBuffer);
                }
                // Check if the NAL unit is a PPS (NAL type 8).
            } else if (nalUnitLen >= 1 && (nalHead.get(0) & 0x1F) == 8) {
                if (!nalHead.equals(pps)) {
                    MediaUtils.logDebug(getLogTag(), "SSZMediaSdkMp4Writer write pps frame");
                    byte[] ppsBuffer = new byte[nalUnitLen];
                    nalHead.get(ppsBuffer);
                    pps = ByteBuffer.wrap(ppsBuffer);
                }
                // Check if the NAL unit is an IDR slice (NAL type 5).
            } else if ((nalHead.get(0) & 0x1F) == 5) {
                // A 1000-byte IDR NAL ending at 1030 is written from 26 as 1004 bytes, and
                // writeSample swaps those first 4 bytes for the length. writeBuf starts at that
                // prefix, so writeInfo's offset is 0, and the position is restored afterwards so
                // scanning goes on after this NAL.
                int nextPos = videoEncData.position();
                if (nextPos >= (nalUnitLen + 4)) {  // Include the 4 bytes in front of the NAL unit.
                    ((Buffer) videoEncData).position(nextPos - nalUnitLen - 4);
                    ByteBuffer writeBuf = videoEncData.slice();
                    MediaCodec.BufferInfo writeInfo = new MediaCodec.BufferInfo();

                    // Set the buffer information for the key frame and write it to the file.
                    writeInfo.set(0, nalUnitLen + 4, videoEncInfo.presentationTimeUs, MediaCodec.BUFFER_FLAG_KEY_FRAME);
                    writeFrame(100, writeBuf, writeInfo, true, timestamp);
                    ((Buffer) videoEncData).position(nextPos);
                }
            }
        }

        // If both SPS and PPS have been found, process and configure the AVC (Advanced Video Coding) box.
        if (sps != null && pps != null) {
            // sps and pps are locals, so avcC is updated only when both appear in this one buffer,
            // and only if track 100 exists and its sample entry holds an avcC box.
            Track2 videoTrack = null;
            int trackId = 100;

            if (trackSet.tracks.containsKey(trackId)) { // Check if the track exists in the TrackSet.
                videoTrack = trackSet.tracks.get(trackId);
            }

            if (videoTrack != null) {
                // Retrieve the AVC configuration box associated with the video track.
                List<AvcConfigurationBox> listAvc = videoTrack.sampleDescriptionBox.getSampleEntry().getBoxes(AvcConfigurationBox.class);


                AvcConfigurationBox avcC;

                if (listAvc != null && listAvc.size() >= 1) {
                    avcC = listAvc.get(0);

                    // Configure the AVC box with SPS and PPS information.
                    avcC.setAvcProfileIndication(sps.get(1));
                    // In the SPS, byte 0 is the NAL header, byte 1 the profile_idc and byte 3 the
                    // level_idc.
                    avcC.setProfileCompatibility(0x00);  // No special profile compatibility.
                    avcC.setAvcLevelIndication(sps.get(3));
                    // 4-byte NAL lengths, matching the length prefix writeSample writes.
                    avcC.setLengthSizeMinusOne(3);  // NAL unit length size minus one.

                    // Write SPS data to the AVC box.
                    int remaining = sps.remaining();
                    // The absolute gets above leave sps at position 0, so this copies the whole
                    // NAL, header byte included.
                    byte[] spsArray = new byte[remaining];
                    sps.get(spsArray);
                    List<byte[]> ppsListSps = new ArrayList<byte[]>();
                    ppsListSps.add(spsArray);
                    // Each call replaces the lists, so only the latest SPS and PPS are kept.
                    avcC.setSequenceParameterSets(ppsListSps);

                    // Write PPS data to the AVC box.
                    remaining = pps.remaining();
                    byte[] ppsArrays = new byte[remaining];
                    pps.get(ppsArrays);
                    List<byte[]> ppsListPps = new ArrayList<byte[]>();
                    ppsListPps.add(ppsArrays);
                    avcC.setPictureParameterSets(ppsListPps);
                }
            }
        }
    }

}
