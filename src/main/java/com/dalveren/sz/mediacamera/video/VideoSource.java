/*
 * Pushes each preview frame through a render pipeline and, while started, queues the result for a
 * producer thread. That thread stamps each frame with an audio clock and hands it to the listener.
 * process fills one reused RenderFrame, runs it through addFrame and removeFrame, enqueues a
 * SourceFrame when running, and then drains tasks posted by postToRenderThread. start clears the
 * queue and launches the producer; pause stops it with a null-buffer sentinel, joins it, and
 * queues a pipeline flush. release frees the pipeline and the frame's lock and executor.
 */
package com.dalveren.sz.mediacamera.video;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediacamera.apis.internal.FeatureEventDispatcher;
import com.dalveren.sz.mediacamera.audio.utils.AudioClock;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.config.EncodeParams;
import com.dalveren.sz.mediacamera.contracts.SourceFrame;
import com.dalveren.sz.mediacamera.contracts.VideoFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderHooks;
import com.dalveren.sz.mediacamera.contracts.render.RenderTarget;
import com.dalveren.sz.mediacamera.contracts.render.Renderer;
import com.dalveren.sz.mediacamera.contracts.source.SourceDefaults;
import com.dalveren.sz.mediacamera.video.renders.MmcBeautyRender;
import com.dalveren.sz.mediacamera.video.renders.RenderPipeline;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoSource implements com.dalveren.sz.mediacamera.contracts.source.VideoSource, Renderer {

    /**
     * Built in the constructor; set to null by release.
     */
    public RenderPipeline renderer;
    public EncodeParams config;
    /**
     * One RenderFrame reused for every process call, so its fields describe only the latest frame.
     */
    public RenderFrame renderState;
    public SourceListener listener;
    /**
     * Filled from any thread and drained on the thread calling process, after the frame is
     * rendered; guarded by synchronizing on the list itself.
     */
    public final LinkedList<Runnable> pendingTasks;
    public final Object frameLock = new Object();

    /**
     * Handoff from process to the thread created in start; unbounded, so add never blocks.
     */
    public LinkedBlockingQueue<SourceFrame> frameQueue = new LinkedBlockingQueue<>();
    public final AudioClock clock = new AudioClock();
    public Thread producerThread;
    /**
     * Read by process and by the producer thread; volatile so that the write in pause is seen by
     * both.
     */
    public volatile boolean running;

    public VideoSource(Context context, FeatureEventDispatcher controller, EncodeParams config) {
        this.config = config;
        pendingTasks = new LinkedList<>();
        renderer = new RenderPipeline(context, config, controller);
        renderState = new RenderFrame();
    }

    @Override
    public void configure(CaptureConfig cc, EncodeParams ep) {
        // Only the encode parameters are kept, and the capture config is ignored. Later process
        // calls compute the buffer length from this value.
        config = ep;
    }

    @Override
    public void prepare() {
        RenderHooks.attachRenderer(this);
    }

    @Override
    public void setListener(SourceListener listener) {
        this.listener = listener;
    }

    @Override
    public int process(VideoFrame vf, int width, int height) {
        // Read once so that the frame's released flag and the queueing branch agree even if pause
        // runs at the same time.
        boolean running = this.running;
        renderState.source = vf;
        renderState.width = width;
        renderState.height = height;
        renderState.textureId = vf.textureId;
        renderState.frameWidth = vf.width;
        renderState.frameHeight = vf.getHeight();
        renderState.orientation = vf.getOrientation();
        renderState.sequence = vf.sequence;

        // A frame's own matrix is used as is. A byte frame without one resets the reused matrix to
        // identity and, for bufferType 1, flips y by -1 before adjustOrigin. Otherwise the
        // previous frame's matrix stays.
        SSZMatrix4 transform = renderState.textureMatrix;
        if (vf.transformMatrix != null) {
            transform = vf.transformMatrix;
        } else if (vf.data != null) {
            transform.idt();
            if (vf.bufferType == 1) {
                transform.scale(1, -1, 1);
                transform.adjustOrigin();
            }
        }
        renderState.transformMatrix = transform;
        // Cleared before the pipeline runs, so the buffer read below comes from this frame's pass
        // or is null.
        renderState.buffer = null;
        renderState.released = running;
        renderState.pixels = vf.data;
        renderState.ready = false;
        renderer.addFrame(renderState);
        renderer.removeFrame(renderState);
        if (running) {
            LinkedBlockingQueue<SourceFrame> q = frameQueue;
            ByteBuffer buffer = renderState.buffer;
            // sampleRate × channels × 3, then halved, because >> binds looser than *: for example
            // 44100 × 1 × 3 = 132300, shifted right by one to 66150.
            int length = config.sampleRate * config.channels * 3 >> 1;
            long timestamp = SystemClock.elapsedRealtime();
            int colorType = renderState.bufferSize;
            Log.i("SSZMediaVideoSource", "get media color type: " + colorType);
            // map the codec color format to the frame's image format
            if(colorType == 19){
                colorType = 17;
            } else if(colorType == 21) {
                colorType = 8;
            } else {
                colorType = -1;
            }
            // The elapsedRealtime timestamp set here is overwritten by the producer thread with
            // the audio clock's value.
            SourceFrame frame = new SourceFrame(2, buffer, 0, length, timestamp, colorType);
            q.add(frame);
            synchronized (frameLock) {
                frameLock.notifyAll();
            }
        }
        // Tasks run while the list lock is held, so postToRenderThread from another thread blocks
        // until draining ends; a task posted by a running task runs in the same loop.
        synchronized (pendingTasks) {
            while (!pendingTasks.isEmpty())
                pendingTasks.removeFirst().run();
        }
        // Returns the frame's own width, not the width argument.
        return renderState.frameWidth;
    }

    @Override
    public void draw() {
        // Releases every MmcBeautyRender in the pipeline and draws nothing; null entries are
        // skipped.
        int count = renderer.renders.size();
        //尝试销毁所有的美颜render
        for (int i = 0; i < count; i++ ) {
            RenderTarget target = renderer.renders.get(i);
            if (target != null) {
                if(target instanceof MmcBeautyRender) {
                    target.release();
                }
            }
        }
    }

    @Override
    public void start() {
        MediaUtils.logInfo("SSZMediaVideoSource", "Start produce");
        // Producer loop: blocks on take, stamps the frame from the clock, delivers it, and exits
        // after a frame once running is false, or when interrupted.
        producerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                clock.updateRate();
                while (!Thread.interrupted()) {
                    SourceFrame frame = null;
                    try {
                        frame = frameQueue.take();
                    } catch (InterruptedException e) {
                        MediaUtils.logInfo("SSZMediaVideoSource", "Cant take video frame from cache: " + e.getMessage());
                        // Restores the interrupt flag so the loop condition ends the thread; frame
                        // stays null and this pass is skipped.
                        Thread.currentThread().interrupt();
                    }
                    clock.updateTimestamp();
                    long timestamp = clock.timestamp;
                    if(null==frame)
                        continue;
                    frame.timestamp = timestamp;
                    // Frames with a null buffer, such as the pause sentinel, are never
                    // delivered.
                    if (frame.buffer != null && listener != null) listener.onStarted(frame);
                    // Checked after delivery, so the sentinel queued by pause wakes the blocked
                    // take and lets the thread exit.
                    if(!running)
                        break;
                }
            }
        });
        // The queue is cleared before the thread starts. running turns true only after that, so
        // frames processed in between are not queued.
        frameQueue.clear();
        producerThread.start();
        running = true;
    }

    /**
     * The task is not run now; it runs at the end of the next process call, on that call's thread.
     */
    public void postToRenderThread(Runnable task) {
        synchronized (pendingTasks) {
            pendingTasks.addLast(task);
        }
    }

    @Override
    public void release() {
        MediaUtils.logInfo("SSZMediaVideoSource", "release");
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        if (null != renderState) {
            renderState.syncLock.release();
            // The executor is nulled after shutdown, so a second release skips it.
            if (null != renderState.executor) {
                renderState.executor.shutdown();
                renderState.executor = null;
            }
        }
    }

    @Override
    public void stop() {
        SourceDefaults.stop(this);
    }

    @Override
    public Object invoke(int action, Object... params) {
        return SourceDefaults.invoke(this, action, params);
    }

    @Override
    public void pause() {
        MediaUtils.logInfo("SSZMediaVideoSource", "Stop produce");
        // running is cleared before the sentinel is queued, so the producer breaks after it;
        // clearing the queue drops frames not yet delivered.
        running = false;
        frameQueue.clear();
        if (producerThread != null) {
            try {
                // The null-buffer frame wakes the blocked take but is never delivered, and join
                // waits for the thread to exit. A failure is logged, and the reference is dropped
                // anyway.
                frameQueue.put(new SourceFrame(2,
                    null, 0, 0, 0, -1));
                producerThread.join();
            } catch (Exception e) {
                MediaUtils.logInfo("SSZMediaVideoSource", "Video cache put frame fail: " + e.getMessage());
            }
            producerThread = null;
        }
        if (renderer != null) {
            // The flush runs at the end of the next process call, not now.
            postToRenderThread(new Runnable() {
                @Override
                public void run() {
                    renderer.flush();
                }
            });
        }
    }
}
