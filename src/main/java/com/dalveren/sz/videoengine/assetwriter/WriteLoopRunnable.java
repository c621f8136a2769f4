package com.dalveren.sz.videoengine.assetwriter;

/**
 * @brief: This class runs the write loop of the MP4 writer.
 * @how is used: It takes encoded samples from the queues and writes them to the file until writing stops.
 */
public class WriteLoopRunnable implements Runnable {

    /**
     * Reference to the Mp4RecordingWriter instance to access video writing functionality.
     */
    public final Mp4RecordingWriter writer;

    /**
     * @brief: Creates an instance of WriteLoopRunnable with the provided Mp4RecordingWriter.
     */
    public WriteLoopRunnable(Mp4RecordingWriter muxer) {
        this.writer = muxer;
    }

    /**
     * @brief: The main logic for the write loop.
     * @how is used: Video samples are taken from the queue and written; after each one, queued audio samples
     *               up to its presentation time are written. When writing stops, the remaining queued samples are flushed.
     */
    @Override
    public void run() {
        // Mark the loop as started while writing is active
        if (writer.isWriting && !Thread.currentThread().isInterrupted()) {
            // isInterrupted() leaves the interrupt status set, so an interrupt seen here is
            // seen again by the loop condition below.
            writer.writeLoopStarted.set(true);
        }

        // Wake up threads waiting for the loop to start
        synchronized (writer.writeLoopLock) {
            // Waiters are woken even when the flag was not set, so they have to check
            // writeLoopStarted themselves.
            writer.writeLoopLock.notifyAll();
        }

        // Main write loop
        while (!Thread.interrupted()) {
            // With both tracks, pendingQueue sets the pace: takeSample blocks on video, and audio
            // is written only alongside it.
            if (writer.hasVideoTrack && writer.hasAudioTrack) {  // Both audio and video tracks are present

                // Retrieve the next sample from the queue (video sample)
                EncodedSample videoSample = writer.takeSample();
                if (videoSample != null && videoSample.data != null) {
                    // Write video sample to file
                    writer.writeSample(
                            videoSample.data,
                            videoSample.info,
                            videoSample.isAudio(),
                            videoSample.inputPts
                    );

                    // Process corresponding audio samples
                    take_sample:
                    while (true) {

                        EncodedSample audioSample = null;

                        // Take audio samples from the priority queue up to the video sample's presentation time
                        if (videoSample.isVideo()) {
                            EncodedSample nextAudioSample = writer.priorityQueue.peek();
                            // Audio is interleaved up to the video time: video at 33000 µs with
                            // audio queued at 21000 and 42000 writes 21000 and leaves 42000
                            // queued.
                            if (nextAudioSample != null && nextAudioSample.info.presentationTimeUs <= videoSample.info.presentationTimeUs) {
                                // If the next audio sample has an earlier or equal timestamp, take it
                                audioSample = writer.priorityQueue.poll();
                            }
                        }

                        if (audioSample == null) break take_sample;  // No more audio samples to write, exit loop

                        // Write audio sample to file
                        writer.writeSample(
                                audioSample.data,
                                audioSample.info,
                                audioSample.isAudio(),
                                audioSample.inputPts
                        );
                    }

                } else {
                    // If no video sample is available, stop the loop
                    writer.isWriting = false;
                }
            } else {  // Not both tracks present
                // Retrieve the next sample from the queue
                EncodedSample sample = writer.takeSample();
                // Only pendingQueue is read here, so with a single track the samples handled are
                // non-audio ones.
                if (sample != null && sample.data != null) {
                    // Write the sample to the file
                    writer.writeSample(
                            sample.data,
                            sample.info,
                            sample.isAudio(),
                            sample.inputPts
                    );
                } else {
                    // If no samples are available, stop the loop
                    writer.isWriting = false;
                }
            }

            // If the loop is stopped, flush the queues and exit
            if (!writer.isWriting) {
                // Flush the queues (priority queue first, then pending queue)
                if (writer.hasAudioTrack && writer.hasVideoTrack) {

                    // Remaining audio is written before the remaining video.
                    writer.flushQueues(true);
                }

                writer.flushQueues(false);
                break;
            }
        }
    }
}
